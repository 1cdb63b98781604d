// Stand-in for Fabric Loader: finds the mods on the class path, runs their entrypoints and names the config directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {

    private static FabricLoader instance;

    private final Path gameDir;
    public final List<JsonObject> mods;

    private FabricLoader(Path gameDir, List<JsonObject> mods) {
        this.gameDir = gameDir;
        this.mods = mods;
    }

    /**
     * Null until launch has run, whereas Fabric Loader's getInstance throws when it is called that
     * early.
     */
    public static FabricLoader getInstance() { return instance; }
    public Path getConfigDir() { return gameDir.resolve("config"); }

    /**
     * Runs every mod's main entrypoints, then every mod's client entrypoints.
     */
    public static void launch(Path gameDir) throws Exception {
        instance = new FabricLoader(gameDir, findMods());
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : instance.mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                    // Each entrypoint must be a plain class-name string here; Fabric also accepts
                    // objects with an adapter and Class::member references.
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
    }

    /**
     * Each fabric.mod.json on the class path.
     */
    public static List<JsonObject> findMods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return mods;
    }

    /**
     * A JSON resource from the class path, or null when there is none.
     */
    public static JsonObject resource(String name) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
