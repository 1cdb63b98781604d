// Stand-in for Minecraft's client player: its profile, custom name and the chat it is sent.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class class_746 {

    private final GameProfile profile;
    public class_2561 customName;
    public final List<String> chat = new ArrayList<>();

    public class_746(GameProfile profile) { this.profile = profile; }

    public GameProfile method_7334() { return profile; }
    public void method_5665(class_2561 name) { customName = name; }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
        System.out.println("chat: " + message.getString());
    }
}
