// Stand-in for Minecraft's element: something that can take a mouse click.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
}
