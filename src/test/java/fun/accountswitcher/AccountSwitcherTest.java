/*
 * Drives one game, started with no config file, through console commands sent by Game.run, and
 * checks the frames, the client's user, the toasts and the saved JSON after each step. All tests
 * share that game and its config file, so @Order fixes their sequence. The two accounts added in
 * test 2 are the ones switched, renamed and removed later, and each test begins on whatever screen
 * the previous one left open.
 */
package fun.accountswitcher;

import static fun.accountswitcher.Game.client;
import static fun.accountswitcher.Game.run;
import static fun.accountswitcher.Game.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import fun.accountswitcher.client.gui.AccountSwitcherScreen;

import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs in one game, in the order a player meets them; it starts with no config file.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AccountSwitcherTest {

    @BeforeAll
    static void start() throws Exception {
        Game.fresh("accounts");
        Game.start(null);
    }

    @Test
    @Order(1)
    void titleScreenButtonOpensAnEmptyAccountList() {
        // run() with no commands returns the current frame, so the title screen must already show
        // the Accounts button from the first start.
        assertTrue(run().contains("[Accounts] at 220,282 w200"));
        String frame = run("click Accounts");
        assertTrue(client().screen instanceof AccountSwitcherScreen);
        // The list writes one "row i" line per row, so no "row 0" means it starts with no
        // accounts.
        assertFalse(frame.contains("row 0"));
        run("click Back");
        // Back must return to the title screen, class_442, which the next test starts from.
        assertTrue(client().screen instanceof class_442);
    }

    @Test
    @Order(2)
    void addOfflineAccounts() throws Exception {
        // The name is typed with spaces around it, yet the toast reads "Added Alice", so the
        // spaces never reach the account; the field is emptied after a successful add.
        String frame = run("click Accounts", "click Add", "type   Alice  ", "click Add Offline");
        assertTrue(frame.contains("field \"\"") && frame.contains("\"Added Alice\""), frame);
        // An empty field only shows "Enter a name"; the count of 2 below proves that nothing is
        // added.
        assertTrue(run("click Add Offline").contains("\"Enter a name\""));
        // Nineteen letters are typed and sixteen are saved ("ABCDEFGHIJKLMNOP"), so names are cut
        // to their first 16 characters.
        run("type ABCDEFGHIJKLMNOPQRS", "click Add Offline");
        JsonArray accounts = saved().getAsJsonArray("accounts");
        assertEquals(2, accounts.size());
        assertEquals("Alice", accounts.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("offline", accounts.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("ABCDEFGHIJKLMNOP", accounts.get(1).getAsJsonObject().get("name").getAsString());
        // Back from the add view returns to the list, whose first row now draws Alice.
        assertTrue(run("click Back").contains("\"Alice\" at 215,54"));
    }

    @Test
    @Order(3)
    void switchWithTheButton() throws Exception {
        String frame = run();
        // With no row selected, Switch and Remove are both drawn inactive.
        assertTrue(frame.contains("[Switch] at 270,273 w100 inactive") && frame.contains("[Remove] at 374,273 w100 inactive"));
        frame = run("row 0", "click Switch");
        // An offline account switches the client to a user of type legacy, the label of
        // class_321's first constant.
        assertEquals("Alice", client().user().name);
        assertEquals("legacy", client().user().type.toString());
        assertEquals("Account switched: Now playing as Alice", client().method_1566().shown.get(0));
        assertEquals(0, saved().get("activeIndex").getAsInt());
        // The switched row gains the "[active]" suffix, and an "Active:" line names it.
        assertTrue(frame.contains("\"Alice [active]\"") && frame.contains("\"Active: Alice\""), frame);
    }

    @Test
    @Order(4)
    void switchWithADoubleClick() throws Exception {
        // Clicking row 1 twice switches to it without the Switch button, as the activeIndex moving
        // to 1 shows.
        run("row 1", "row 1");
        assertEquals("ABCDEFGHIJKLMNOP", client().user().name);
        assertEquals(1, saved().get("activeIndex").getAsInt());
    }

    @Test
    @Order(5)
    void pauseScreenButtonUnderTheLowestButton() {
        // From the list, Back goes to the title, then into a world, and esc opens the pause
        // screen; Accounts sits 26 below "Save and Quit to Title" (164 - 138), with the same x and
        // width.
        String frame = run("click Back", "click Singleplayer", "esc");
        assertTrue(frame.contains("[Save and Quit to Title] at 218,138 w204"));
        assertTrue(frame.contains("[Accounts] at 218,164 w204"), frame);
    }

    @Test
    @Order(6)
    void switchInAWorldRenamesThePlayer() {
        run("click Accounts", "row 0", "click Switch");
        // Inside a world, the switch also reaches field_1724: its profile name, its custom name
        // and a chat line all change.
        assertEquals("Alice", client().field_1724.method_7334().getName());
        assertEquals("Alice", client().field_1724.customName.getString());
        assertEquals("Switched to Alice", client().field_1724.chat.get(0));
    }

    @Test
    @Order(7)
    void removeKeepsTheActiveAccount() throws Exception {
        // Row 1 is made active first, so removing row 0 checks that the active index follows its
        // account from 1 down to 0.
        run("row 1", "click Switch");
        String frame = run("row 0", "click Remove");
        assertEquals(0, saved().get("activeIndex").getAsInt());
        assertEquals("ABCDEFGHIJKLMNOP", saved().getAsJsonArray("accounts").get(0).getAsJsonObject().get("name").getAsString());
        // Removal clears the selection, so both buttons become inactive again and no row is marked
        // selected.
        assertTrue(frame.contains("[Switch] at 270,273 w100 inactive") && frame.contains("[Remove] at 374,273 w100 inactive"));
        assertFalse(frame.contains("(selected)"));
        run("row 0", "click Remove");
        // Removing the active and last account leaves activeIndex at -1 and an empty list.
        assertEquals(-1, saved().get("activeIndex").getAsInt());
        assertEquals(0, saved().getAsJsonArray("accounts").size());
    }
}
