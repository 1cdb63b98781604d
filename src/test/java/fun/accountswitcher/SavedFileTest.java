package fun.accountswitcher;

import static fun.accountswitcher.Game.client;
import static fun.accountswitcher.Game.run;
import static fun.accountswitcher.Game.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;

import fun.accountswitcher.client.auth.AccountManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SavedFileTest {

    @BeforeAll
    static void start() throws Exception {
        Game.fresh("saved-file");
        Game.start("{\"activeIndex\": 0}");
    }

    @Test
    void fileWithoutAccountsStartsEmptyWithNoActiveAccount() throws Exception {
        assertEquals("Player", client().user().name);
        run("click Accounts", "click Add", "type Bob", "click Add Offline");
        assertEquals(-1, saved().get("activeIndex").getAsInt());
        assertEquals(1, saved().getAsJsonArray("accounts").size());
    }

    @Test
    void fileWithoutActiveIndexKeepsItsAccountsAndAnUnreadableFileIsKept() throws Exception {
        Path file = Game.dir.resolve("config/accountswitcher.json");
        Files.writeString(file, "{\"accounts\": [{\"name\": \"Alice\"}]}");
        assertEquals("Alice", new AccountManager().getAccounts().get(0).getName());
        Files.writeString(file, "{\"accounts\": [");
        new AccountManager().save();
        assertEquals("{\"accounts\": [", Files.readString(Game.dir.resolve("config/accountswitcher.json.bak")));
    }
}
