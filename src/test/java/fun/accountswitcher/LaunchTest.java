/*
 * Checks what survives a restart by using two JVMs on the same game directory. The child is
 * started with this JVM's -javaagent argument and class path, gets its console commands on stdin,
 * and ends with quit. The test then edits its saved file and starts this JVM's game on the result.
 * The tests check that the saved active account is applied at start but not again when the title
 * screen reopens, and that an msa entry switches to an msa user with its uuid.
 */
package fun.accountswitcher;

import static fun.accountswitcher.Game.client;
import static fun.accountswitcher.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A first launch, in a JVM of its own, adds Alice, switches to her and quits. This JVM is the second launch in the
 * same game directory; an msa account is added to the saved file in between.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LaunchTest {

    static final String MSA_UUID = "0f6b2e0a-5c8d-4e0b-9a3e-2f1d6c7b8a90";

    @BeforeAll
    static void launchTwice() throws Exception {
        Path dir = Game.fresh("launch");
        // The child needs the same -javaagent so that the mod's mixins apply there too;
        // orElseThrow stops the setup when this JVM was started without one.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        Process first = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", dir.toString())
                .redirectErrorStream(true).start();
        first.getOutputStream().write("click Accounts\nclick Add\ntype Alice\nclick Add Offline\nclick Back\nrow 0\nclick Switch\nquit\n".getBytes());
        first.getOutputStream().close();
        // readAllBytes returns only once the child closes its output, so the toast line is checked
        // after it has quit.
        assertTrue(new String(first.getInputStream().readAllBytes()).contains("toast: Account switched"));
        JsonObject saved = Game.saved();
        // Mia carries only name, uuid and type, with no tokens or expiry time.
        saved.getAsJsonArray("accounts").add(JsonParser.parseString("{\"name\": \"Mia\", \"uuid\": \"" + MSA_UUID + "\", \"type\": \"msa\"}"));
        Game.start(saved.toString());
    }

    @Test
    @Order(1)
    void savedAccountIsAppliedOncePerLaunch() {
        assertEquals("Alice", client().user().name);
        UUID applied = client().user().uuid;
        // Opening and leaving the account screen must keep the user's uuid unchanged, so the saved
        // account is not applied a second time.
        run("click Accounts", "click Back");
        assertTrue(client().screen instanceof class_442);
        assertEquals(applied, client().user().uuid);
    }

    @Test
    @Order(2)
    void msaAccountSwitchesToTheMsaType() {
        run("click Accounts", "row 1", "click Switch");
        assertEquals("msa", client().user().type.toString());
        assertEquals(MSA_UUID, client().user().uuid.toString());
    }
}
