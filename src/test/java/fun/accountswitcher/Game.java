package fun.accountswitcher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game, with the mod, in a fresh game directory under target/, and drives it as the console
 * does. One game a JVM: surefire forks one for each test class.
 */
final class Game {

    static Path dir;

    /**
     * Empties the game directory target/games/NAME.
     */
    static Path fresh(String name) throws IOException {
        dir = Path.of("target", "games", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(dir.resolve("config"));
        return dir;
    }

    /**
     * Starts the game, with CONFIG as its saved file when not null.
     */
    static void start(String config) throws Exception {
        if (config != null) Files.writeString(dir.resolve("config/accountswitcher.json"), config);
        Main.start("--gameDir", dir.toString());
    }

    /**
     * Runs the lines and returns the last frame.
     */
    static String run(String... lines) {
        String frame = Main.frame();
        for (String line : lines) frame = Main.command(line);
        return frame;
    }

    static class_310 client() { return class_310.method_1551(); }

    static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config/accountswitcher.json"))).getAsJsonObject();
    }
}
