/*
 * Adds an accounts button to class_442 and class_433 screens after they initialise, and builds a
 * class_320 from a stored MinecraftAccount to replace the one held by class_310.method_1551(). On
 * the first class_442 screen it also applies the saved active account once; later switches go
 * through switchToAccount, which the account screen calls. Both paths map the stored UUID, token
 * and type the same way, but only switchToAccount falls back to reflection, renames the current
 * player and shows a class_370 notification. The AccountManager is created in onInitializeClient
 * and must exist before any screen callback or getAccountManager caller uses it.
 */
package fun.accountswitcher.client;

import com.mojang.authlib.GameProfile;

import fun.accountswitcher.AccountSwitcher;
import fun.accountswitcher.client.auth.AccountManager;
import fun.accountswitcher.client.auth.MinecraftAccount;
import fun.accountswitcher.client.gui.AccountSwitcherScreen;
import fun.accountswitcher.mixin.MinecraftAccessor;
import fun.accountswitcher.mixin.ScreenAccessor;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_364;
import net.minecraft.class_370;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;

public class AccountSwitcherClient implements ClientModInitializer {

    /**
     * Set once in onInitializeClient and null before that, so getAccountManager callers must run
     * after client initialisation.
     */
    private static AccountManager accountManager;

    public static AccountManager getAccountManager() {
        return accountManager;
    }

    @Override
    public void onInitializeClient() {
        accountManager = new AccountManager();

        // Runs after each screen's init; screens of any other type are left untouched.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_442) {
                applyActiveAccountOnStartup();
                addButtonToTitleScreen(screen);
            } else if (screen instanceof class_433) {
                addButtonToPauseScreen(screen);
            }
        });
    }

    /**
     * Guards applyActiveAccountOnStartup so that coming back to a class_442 screen later does not
     * overwrite a user chosen since startup.
     */
    private static boolean appliedOnStartup = false;

    private static void applyActiveAccountOnStartup() {
        if (appliedOnStartup) return;
        appliedOnStartup = true;

        MinecraftAccount active = accountManager.getActiveAccount();
        if (active == null) return;

        class_310 mc = class_310.method_1551();
        String name = active.getName();
        // A null or empty stored UUID gives a fresh random UUID on every call, so the same offline
        // account can get a different UUID each launch; a malformed string makes UUID.fromString
        // throw IllegalArgumentException.
        UUID uuid = active.getUuid() != null && !active.getUuid().isEmpty()
                ? UUID.fromString(active.getUuid())
                : UUID.randomUUID();
        String token = active.getAccessToken() != null
                ? active.getAccessToken()
                : "";
        // Only the exact string "msa" selects field_34962; "offline", any other value and null all
        // select field_1990.
        class_320.class_321 type = "msa".equals(active.getType())
                ? class_320.class_321.field_34962
                : class_320.class_321.field_1990;
        @SuppressWarnings("deprecation")
        class_320 newUser = new class_320(
                name,
                uuid,
                token,
                Optional.empty(),
                Optional.empty(),
                type
        );
        // On failure only a warning is logged and the previous user stays; appliedOnStartup is
        // already true, so this is not retried.
        try {
            ((MinecraftAccessor) mc).setUser(newUser);
        } catch (Exception e) {
            AccountSwitcher.LOGGER.warn("Could not apply active account on startup", e);
        }
    }

    private void addButtonToTitleScreen(class_437 screen) {
        int centerX = screen.field_22789 / 2;
        // Example: a height of 240 gives y = 60 + 192 = 252, and the 200-wide button is centred by
        // starting 100 left of centerX.
        int y = screen.field_22790 / 4 + 192;
        ((ScreenAccessor) screen).invokeAddRenderableWidget(
                class_4185.method_46430(
                        class_2561.method_43471("accountswitcher.gui.accounts"),
                        btn -> class_310.method_1551().method_1507(new AccountSwitcherScreen(screen))
                ).method_46434(centerX - 100, y, 200, 20).method_46431()
        );
    }

    private void addButtonToPauseScreen(class_437 screen) {
        int centerX = screen.field_22789 / 2;

        int lowestY = 0;
        // Finds the largest method_46427() + method_25364() among the class_4185 children so the
        // new button can sit under the lowest one.
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_4185 btn) {
                lowestY = Math.max(lowestY, btn.method_46427() + btn.method_25364());
            }
        }

        // Example: a largest sum of 140 gives y = 146; when no button is found the y falls back to
        // quarter height plus 170.
        int y = lowestY > 0 ? lowestY + 6 : screen.field_22790 / 4 + 170;
        ((ScreenAccessor) screen).invokeAddRenderableWidget(
                class_4185.method_46430(
                        class_2561.method_43471("accountswitcher.gui.accounts"),
                        btn -> class_310.method_1551().method_1507(new AccountSwitcherScreen(screen))
                ).method_46434(centerX - 102, y, 204, 20).method_46431()
        );
    }

    /**
     * Returns true once a new class_320 is installed on class_310.method_1551(), through
     * MinecraftAccessor or reflection; returns false only when both fail, after showing a red
     * notification. The UUID, token and type rules match applyActiveAccountOnStartup, and the
     * caller saves the active index only on true.
     */
    public static boolean switchToAccount(MinecraftAccount account) {
        class_310 mc = class_310.method_1551();
        String name = account.getName();
        UUID uuid = account.getUuid() != null && !account.getUuid().isEmpty()
                ? UUID.fromString(account.getUuid())
                : UUID.randomUUID();
        String token = account.getAccessToken() != null
                ? account.getAccessToken()
                : "";
        class_320.class_321 type = "msa".equals(account.getType())
                ? class_320.class_321.field_34962
                : class_320.class_321.field_1990;

        @SuppressWarnings("deprecation")
        class_320 newUser = new class_320(
                name,
                uuid,
                token,
                Optional.empty(),
                Optional.empty(),
                type
        );

        try {
            ((MinecraftAccessor) mc).setUser(newUser);
        } catch (Exception e) {
            // The fallback looks up a field declared on class_310 with the literal name "user", so
            // it can work only where that exact name is present at runtime.
            AccountSwitcher.LOGGER.error("Mixin accessor failed, trying reflection", e);
            try {
                Field userField = class_310.class.getDeclaredField("user");
                userField.setAccessible(true);
                userField.set(mc, newUser);
            } catch (Exception e2) {
                AccountSwitcher.LOGGER.error("Failed to switch account", e2);
                // The failure message is a literal string with a § colour code rather than a
                // translation key.
                class_370.method_27024(mc.method_1566(), new class_370.class_9037(),
                        class_2561.method_43470("§cFailed to switch account"), class_2561.method_43473());
                return false;
            }
        }

        // Try to update player name in-place via reflection on GameProfile
        tryUpdatePlayerName(mc, name);

        showSwitchNotification(mc, name);
        return true;
    }

    /**
     * Does nothing while mc.field_1724 is null. Otherwise it overwrites the private name field of
     * the GameProfile from method_7334() by reflection; if that fails it only warns and still sets
     * the custom name and posts the chat line.
     */
    private static void tryUpdatePlayerName(class_310 mc, String newName) {
        if (mc.field_1724 == null) return;

        try {
            Field nameField = GameProfile.class.getDeclaredField("name");
            nameField.setAccessible(true);
            nameField.set(mc.field_1724.method_7334(), newName);
        } catch (Exception e) {
            AccountSwitcher.LOGGER.warn("Could not update GameProfile name", e);
        }

        // Update the display name and announce the switch in chat
        mc.field_1724.method_5665(class_2561.method_43470(newName));
        mc.field_1724.method_7353(class_2561.method_43469("accountswitcher.switched.chat", newName), false);
    }

    /**
     * Shown after every successful switch, in addition to the chat line that tryUpdatePlayerName
     * posts when field_1724 is set.
     */
    private static void showSwitchNotification(class_310 mc, String name) {
        class_370.method_27024(
                mc.method_1566(),
                new class_370.class_9037(),
                class_2561.method_43471("accountswitcher.switched.title"),
                class_2561.method_43469("accountswitcher.switched.message", name)
        );
    }
}
