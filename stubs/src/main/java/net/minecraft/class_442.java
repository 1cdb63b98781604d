// Stand-in for Minecraft's title screen: enter a world, or quit.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Singleplayer builds a player from the session user, and Quit Game ends the console loop.
 */
public class class_442 extends class_437 {

    public class_442() { super(class_2561.method_43470("Title Screen")); }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        button("Singleplayer", b -> {
            class_320 user = field_22787.user();
            field_22787.field_1724 = new class_746(new GameProfile(user.uuid, user.name));
            field_22787.method_1507(null);
        }, x, field_22790 / 4 + 48, 200);
        button("Quit Game", b -> field_22787.running = false, x, field_22790 / 4 + 72, 200);
    }
}
