/*
 * Starts a game whose saved file has activeIndex 0 but no accounts list. The user stays the
 * default "Player", and after one account is added the file holds one account with activeIndex -1.
 */
package fun.accountswitcher;

import static fun.accountswitcher.Game.client;
import static fun.accountswitcher.Game.run;
import static fun.accountswitcher.Game.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SavedFileTest {

    @Test
    void fileWithoutAccountsStartsEmptyWithNoActiveAccount() throws Exception {
        Game.fresh("no-accounts");
        Game.start("{\"activeIndex\": 0}");
        assertEquals("Player", client().user().name);
        run("click Accounts", "click Add", "type Bob", "click Add Offline");
        assertEquals(-1, saved().get("activeIndex").getAsInt());
        assertEquals(1, saved().getAsJsonArray("accounts").size());
    }
}
