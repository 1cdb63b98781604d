// Stand-in for Minecraft's draw context: with no renderer, each draw adds one line to the frame.
package net.minecraft;

public class class_332 {

    public final StringBuilder frame = new StringBuilder();

    public void line(String text) { frame.append(text).append('\n'); }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        line(String.format("\"%s\" centered at %d,%d #%06X", text, centerX, y, color));
    }

    public void method_25303(class_327 font, String text, int x, int y, int color) {
        line(String.format("\"%s\" at %d,%d #%06X", text, x, y, color));
    }
}
