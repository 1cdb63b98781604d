// Stand-in for Minecraft's pause screen: back to the world, or leave it for the title screen.
package net.minecraft;

public class class_433 extends class_437 {

    public class_433() { super(class_2561.method_43470("Game Menu")); }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 102;
        button("Back to Game", b -> field_22787.method_1507(null), x, field_22790 / 4 + 24, 204);
        button("Save and Quit to Title", b -> {
            field_22787.field_1724 = null;
            field_22787.method_1507(null);
        }, x, field_22790 / 4 + 48, 204);
    }
}
