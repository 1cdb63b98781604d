// Stand-in for Minecraft's text renderer: there is no renderer, so it holds nothing.
package net.minecraft;

public class class_327 {
}
