// Stand-in for Minecraft's selectable: a marker.
package net.minecraft;

public interface class_6379 {
}
