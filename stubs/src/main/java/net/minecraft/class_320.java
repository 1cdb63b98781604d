// Stand-in for Minecraft's user: the name, UUID and account type the client plays as.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_320 {

    public enum class_321 {
        field_1990("legacy"), field_34962("msa");

        private final String label;

        class_321(String label) { this.label = label; }

        @Override
        public String toString() { return label; }
    }

    public final String name;
    public final UUID uuid;
    public final class_321 type;

    /**
     * The access token, xuid and client id are dropped here; Minecraft's user keeps them.
     */
    public class_320(String name, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId, class_321 type) {
        this.name = name;
        this.uuid = uuid;
        this.type = type;
    }

    @Override
    public String toString() { return name + " " + uuid + " " + type; }
}
