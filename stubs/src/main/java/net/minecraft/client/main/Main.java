// Stand-in for Minecraft's client main: loads the mods as Fabric Loader does, opens the title screen and takes typed commands.
package net.minecraft.client.main;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_746;

/**
 * Drives the game from a console instead of a window. start builds the client, launches the mods,
 * loads the en_us language tables for minecraft and for each mod, and then shows the title screen.
 * After that, each stdin line runs one command and prints the frame drawn after it, until running
 * turns false or input ends.
 */
public final class Main {

    public static void main(String[] args) throws Exception {
        start(args);
        System.out.print(frame());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (class_310.method_1551().running && (line = in.readLine()) != null) {
            System.out.print(command(line));
        }
    }

    /**
     * Starts the game with --username NAME (default Player) and --gameDir DIR (default the working directory).
     */
    public static void start(String... args) throws Exception {
        List<String> options = List.of(args);
        String name = options.contains("--username") ? options.get(options.indexOf("--username") + 1) : "Player";
        Path gameDir = Path.of(options.contains("--gameDir") ? options.get(options.indexOf("--gameDir") + 1) : "");
        class_310 client = new class_310(new class_320(name, UUID.randomUUID(), "", Optional.empty(), Optional.empty(), class_320.class_321.field_1990));
        FabricLoader.launch(gameDir);
        loadLanguage("minecraft");
        for (JsonObject mod : FabricLoader.getInstance().mods) loadLanguage(mod.get("id").getAsString());
        client.method_1507(null);
    }

    private static void loadLanguage(String id) throws Exception {
        JsonObject lang = FabricLoader.resource("assets/" + id + "/lang/en_us.json");
        if (lang != null) lang.entrySet().forEach(e -> class_2561.TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
    }

    /**
     * Runs one console line and returns the frame drawn after it.
     */
    public static String command(String line) {
        class_310 client = class_310.method_1551();
        class_437 screen = client.screen;
        String verb = line.split(" ", 2)[0];
        String arg = line.substring(Math.min(line.length(), verb.length() + 1));
        String note = "";
        switch (verb) {
            case "click" -> {
                class_4185 found = null;
                for (class_364 child : screen == null ? List.<class_364>of() : screen.method_25396()) {
                    if (child instanceof class_4185 button && button.field_22763 && button.message.getString().equals(arg)) found = button;
                }
                if (found == null) note = "no active button \"" + arg + "\"\n";
                else found.method_25402(0, 0, 0);
            }
            case "type" -> {
                class_342 field = find(screen, class_342.class);
                if (field == null) note = "no text field\n";
                else field.method_1852(field.method_1882() + arg);
            }
            case "row" -> {
                class_4280<?> list = find(screen, class_4280.class);
                if (list == null || !list.clickRow(Integer.parseInt(arg.trim()))) note = "no such row\n";
            }
            case "esc" -> {
                if (screen != null) screen.method_25419();
                else if (client.field_1724 != null) client.method_1507(new class_433());
            }
            case "quit" -> {
                client.running = false;
                return "";
            }
            default -> note = "unknown command: " + line + "\n";
        }
        return note + frame();
    }

    private static <T> T find(class_437 screen, Class<T> type) {
        if (screen != null) {
            for (class_364 child : screen.method_25396()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        return null;
    }

    /**
     * A header with the user and, in a world, the player; then what the open screen draws.
     */
    public static String frame() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_332 graphics = new class_332();
        graphics.line("== user " + client.user() + (player == null ? "" : " | player " + player.method_7334().getName()
                + (player.customName == null ? "" : " named " + player.customName.getString())));
        if (client.screen == null) graphics.line("in world, no screen open");
        else {
            graphics.line("screen " + client.screen.getClass().getSimpleName());
            client.screen.method_25394(graphics, 0, 0, 0);
        }
        return graphics.frame.toString();
    }
}
