/*
 * Keeps the ordered account list and the index of the active account, loading both from a
 * pretty-printed JSON file in the Fabric config directory when constructed and rewriting that file
 * after each change. The active account is stored only as a position in the list, so removeAccount
 * shifts the index to keep naming the same account. getAccounts returns the live list, so callers
 * that change it directly skip saving.
 */
package fun.accountswitcher.client.auth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fun.accountswitcher.AccountSwitcher;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class AccountManager {

    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve(AccountSwitcher.MOD_ID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final List<MinecraftAccount> accounts = new ArrayList<>();
    /**
     * -1 means no active account; out-of-range values are kept as they are, and getActiveAccount
     * then returns null.
     */
    private int activeIndex = -1;

    public AccountManager() {
        load();
    }

    private void load() {
        // With no file, the manager starts with an empty list and no active account.
        if (!Files.exists(CONFIG_PATH)) return;
        try {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                JsonObject obj = GSON.fromJson(reader, JsonObject.class);
                // An empty file parses to null, which leaves the manager empty.
                if (obj == null) return;
                // A missing "activeIndex" reads as none. A missing "accounts" key throws here; the
                // catch then empties the list and keeps the unread file as accountswitcher.json.bak.
                activeIndex = obj.has("activeIndex") ? obj.get("activeIndex").getAsInt() : -1;
                JsonArray arr = obj.getAsJsonArray("accounts");
                for (JsonElement el : arr) {
                    accounts.add(GSON.fromJson(el, MinecraftAccount.class));
                }
            }
        } catch (Exception e) {
            AccountSwitcher.LOGGER.error("Could not read " + CONFIG_PATH + ", keeping it as .bak", e);
            // Resets partly read state, so a file that fails halfway never leaves only some
            // accounts loaded.
            activeIndex = -1;
            accounts.clear();
            try {
                // The copy keeps the unreadable file as accountswitcher.json.bak; the original
                // stays in place and is overwritten by the next save.
                Files.copy(CONFIG_PATH, CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e2) {
                AccountSwitcher.LOGGER.error("Could not keep " + CONFIG_PATH, e2);
            }
        }
    }

    /**
     * Rewrites the whole file each time. Failures are only logged, so callers cannot tell whether
     * the save succeeded.
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            JsonObject obj = new JsonObject();
            obj.addProperty("activeIndex", activeIndex);
            JsonArray arr = new JsonArray();
            for (MinecraftAccount acc : accounts) {
                arr.add(GSON.toJsonTree(acc));
            }
            obj.add("accounts", arr);
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(obj, writer);
            }
        } catch (Exception e) {
            AccountSwitcher.LOGGER.error("Could not save " + CONFIG_PATH, e);
        }
    }

    public List<MinecraftAccount> getAccounts() { return accounts; }
    public int getActiveIndex() { return activeIndex; }
    /**
     * Returns null both when no account is active and when the index is past the list, e.g. index
     * 3 with only two accounts.
     */
    public MinecraftAccount getActiveAccount() {
        if (activeIndex >= 0 && activeIndex < accounts.size()) {
            return accounts.get(activeIndex);
        }
        return null;
    }

    /**
     * No range check is made: any index is stored and saved as given.
     */
    public void setActiveIndex(int index) {
        this.activeIndex = index;
        save();
    }

    public void addAccount(MinecraftAccount account) {
        accounts.add(account);
        save();
    }

    /**
     * Out-of-range indexes are ignored and nothing is saved. Example: with A, B and C and C active
     * at 2, removing B at 1 moves the active index to 1 so it still names C; removing the active
     * account clears it to -1.
     */
    public void removeAccount(int index) {
        if (index >= 0 && index < accounts.size()) {
            accounts.remove(index);
            if (activeIndex == index) {
                activeIndex = -1;
            } else if (activeIndex > index) {
                activeIndex--;
            }
            save();
        }
    }
}
