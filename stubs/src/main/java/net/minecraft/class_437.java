// Stand-in for Minecraft's screen: its widgets, init, render and close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/**
 * Keeps one widget list, cleared and rebuilt on each init and drawn by render.
 */
public class class_437 {

    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /**
     * Lays the screen out anew, as each time it is opened, then fires AFTER_INIT.
     */
    public void init(class_310 client, int width, int height) {
        children.clear();
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        method_25426();
        // This stub fires AFTER_INIT from init itself, whereas in Fabric API the event comes from
        // Fabric's own hook into Screen, not from Screen's code.
        for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners()) {
            listener.afterInit(client, this, width, height);
        }
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) {
            if (child instanceof class_4068 drawable) drawable.method_25394(graphics, mouseX, mouseY, delta);
        }
    }

    public void method_25419() { field_22787.method_1507(null); }
    public List<class_364> method_25396() { return children; }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37066(class_364 widget) { children.remove(widget); }

    protected void button(String label, class_4185.Press press, int x, int y, int width) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), press).method_46434(x, y, width, 20).method_46431());
    }
}
