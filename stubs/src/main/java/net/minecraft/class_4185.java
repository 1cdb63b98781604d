// Stand-in for Minecraft's button: a click presses it while it is active.
package net.minecraft;

public class class_4185 implements class_364, class_4068, class_6379 {

    public interface Press {
        void onPress(class_4185 button);
    }

    public final class_2561 message;
    private final Press press;
    private int x;
    private int y;
    private int width = 150;
    private int height = 20;
    public boolean field_22763 = true;

    private class_4185(class_2561 message, Press press) {
        this.message = message;
        this.press = press;
    }

    public static Builder method_46430(class_2561 message, Press press) {
        return new Builder(new class_4185(message, press));
    }

    public int method_46427() { return y; }
    public int method_25364() { return height; }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The mouse position and the button are ignored here, so any click presses an active
        // button; Minecraft's button also needs the mouse inside it and a valid mouse button.
        if (!field_22763) return false;
        press.onPress(this);
        return true;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.line("[" + message.getString() + "] at " + x + "," + y + " w" + width + (field_22763 ? "" : " inactive"));
    }

    public static class Builder {

        private final class_4185 button;

        private Builder(class_4185 button) { this.button = button; }

        public Builder method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() { return button; }
    }
}
