// Stand-in for Minecraft's client: the user, the player in a world, the open screen and the toasts.
package net.minecraft;

public class class_310 {

    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    private static class_310 instance;

    private final class_320 field_1726;
    public class_746 field_1724;
    public class_437 screen;
    public boolean running = true;
    private final class_374 toasts = new class_374();

    public class_310(class_320 user) {
        this.field_1726 = user;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }
    public class_320 user() { return field_1726; }
    public class_374 method_1566() { return toasts; }

    /**
     * Opens and initialises the screen; no screen outside a world opens the title screen.
     */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1724 == null) screen = new class_442();
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
