// Stand-in for Minecraft's text field.
package net.minecraft;

public class class_342 implements class_364, class_4068, class_6379 {

    private final int x;
    private final int y;
    private int maxLength = 32;
    private String text = "";

    /**
     * Width, height and message are ignored in this stub, whereas Minecraft's field keeps them.
     */
    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public String method_1882() { return text; }

    /**
     * Text past the max length is cut off.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.line("field \"" + text + "\" at " + x + "," + y);
    }
}
