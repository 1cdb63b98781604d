// Stand-in for Minecraft's system toast.
package net.minecraft;

public class class_370 {

    public static class class_9037 {
    }

    /**
     * Ignores the id, which Minecraft uses to reuse a toast that is already shown.
     */
    public static void method_27024(class_374 toasts, class_9037 id, class_2561 title, class_2561 description) {
        toasts.show(title.getString() + ": " + description.getString());
    }
}
