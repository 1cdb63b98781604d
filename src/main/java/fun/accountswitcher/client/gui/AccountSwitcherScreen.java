/*
 * Shows the stored accounts in a scrolling class_4280 list, with buttons to add, switch, remove
 * and go back. Selecting an entry stores its position in selectedIndex and enables switch and
 * remove. Switching and removing go through AccountSwitcherClient and its AccountManager, then
 * rebuild the list so the active marker and positions match the new state. A quick second click on
 * an entry also switches. The manager's live list is read each time; the screen keeps no copy of
 * the accounts.
 */
package fun.accountswitcher.client.gui;

import fun.accountswitcher.client.AccountSwitcherClient;
import fun.accountswitcher.client.auth.AccountManager;
import fun.accountswitcher.client.auth.MinecraftAccount;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public class AccountSwitcherScreen extends class_437 {

    private static final int LIST_WIDTH = 220;
    private static final int LIST_TOP = 50;
    private static final int ITEM_HEIGHT = 24;

    private final class_437 parent;
    private AccountList accountList;
    private class_4185 switchButton;
    private class_4185 removeButton;
    /**
     * Position of the selected entry in the manager's list, or -1; AccountList.method_25313 keeps
     * it in step with whether switchButton and removeButton are enabled.
     */
    private int selectedIndex = -1;

    public AccountSwitcherScreen(class_437 parent) {
        super(class_2561.method_43471("accountswitcher.gui.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Leaves 95 pixels at the bottom for two rows of buttons; e.g. a height of 300 gives
        // listBottom 205, a first row at 213 and the back button at 239.
        int listBottom = this.field_22790 - 95;

        AccountManager mgr = AccountSwitcherClient.getAccountManager();
        accountList = new AccountList(mgr.getAccounts(), listBottom);
        accountList.method_46421(centerX - LIST_WIDTH / 2);
        this.method_37063(accountList);

        int buttonY = listBottom + 8;

        // Add, switch and remove form one row of 100-wide buttons 4 pixels apart, starting at
        // centerX - 154, - 50 and + 54.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("accountswitcher.gui.add"), btn -> {
            class_310.method_1551().method_1507(new AddAccountScreen(this));
        }).method_46434(centerX - 154, buttonY, 100, 20).method_46431());

        switchButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("accountswitcher.gui.switch"), btn -> doSwitch())
                .method_46434(centerX - 50, buttonY, 100, 20).method_46431());
        // Disabled until an entry is selected, since switch and remove both act on selectedIndex.
        switchButton.field_22763 = false;

        removeButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("accountswitcher.gui.remove"), btn -> doRemove())
                .method_46434(centerX + 54, buttonY, 100, 20).method_46431());
        removeButton.field_22763 = false;

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), btn -> {
            class_310.method_1551().method_1507(parent);
        }).method_46434(centerX - 50, buttonY + 26, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);

        // The title is drawn at y 20 and the green active-account line at y 38, just above the
        // list top at 50.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

        MinecraftAccount active = AccountSwitcherClient.getAccountManager().getActiveAccount();
        if (active != null) {
            String activeText = class_2561.method_43469("accountswitcher.gui.active", active.getName()).getString();
            graphics.method_25300(this.field_22793, activeText, this.field_22789 / 2, 38, 0x55FF55);
        }
    }

    private void doSwitch() {
        // Returns early when nothing is selected or the stored position is past the end of the
        // list.
        if (selectedIndex < 0) return;
        AccountManager mgr = AccountSwitcherClient.getAccountManager();
        List<MinecraftAccount> accounts = mgr.getAccounts();
        if (selectedIndex >= accounts.size()) return;

        MinecraftAccount acc = accounts.get(selectedIndex);
        // The active index is saved only when the switch succeeds, so a failed switch leaves the
        // stored active account unchanged.
        if (AccountSwitcherClient.switchToAccount(acc)) {
            mgr.setActiveIndex(selectedIndex);
            rebuildList();
        }
    }

    private void doRemove() {
        if (selectedIndex < 0) return;
        // removeAccount shifts the stored active index; the selection is cleared because its old
        // position now names another account or none.
        AccountSwitcherClient.getAccountManager().removeAccount(selectedIndex);
        selectedIndex = -1;
        switchButton.field_22763 = false;
        removeButton.field_22763 = false;
        rebuildList();
    }

    /**
     * Replaces the list widget instead of updating it, because each Entry fixes its position and
     * active flag when built. The x, (width - 220) / 2, matches the one used in method_25426, and
     * the old selection is restored only while it is still in range.
     */
    private void rebuildList() {
        this.method_37066(accountList);
        AccountManager mgr = AccountSwitcherClient.getAccountManager();
        int listBottom = this.field_22790 - 95;
        accountList = new AccountList(mgr.getAccounts(), listBottom);
        accountList.method_46421((this.field_22789 - LIST_WIDTH) / 2);
        this.method_37063(accountList);
        if (selectedIndex >= 0 && selectedIndex < mgr.getAccounts().size()) {
            accountList.method_64847(selectedIndex);
        }
    }

    private class AccountList extends class_4280<AccountList.Entry> {

        /**
         * Builds one Entry per account and marks the one whose position equals the active index;
         * the height is listBottom - 50, e.g. 155 for a listBottom of 205.
         */
        public AccountList(List<MinecraftAccount> accounts, int listBottom) {
            super(AccountSwitcherScreen.this.field_22787, LIST_WIDTH, listBottom - LIST_TOP, LIST_TOP, ITEM_HEIGHT, 0);
            AccountManager mgr = AccountSwitcherClient.getAccountManager();
            for (int i = 0; i < accounts.size(); i++) {
                this.method_25321(new Entry(i, accounts.get(i), i == mgr.getActiveIndex()));
            }
        }

        @Override
        public void method_25313(Entry entry) {
            super.method_25313(entry);
            if (entry != null) {
                selectedIndex = entry.index;
                switchButton.field_22763 = true;
                removeButton.field_22763 = true;
            } else {
                selectedIndex = -1;
                switchButton.field_22763 = false;
                removeButton.field_22763 = false;
            }
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        class Entry extends class_4280.class_4281<Entry> {

            final int index;
            final MinecraftAccount account;
            final boolean isActive;
            /**
             * Milliseconds of the previous click, or 0 before any click and after a double-click
             * switch.
             */
            private long lastClickTime;

            Entry(int index, MinecraftAccount account, boolean isActive) {
                this.index = index;
                this.account = account;
                this.isActive = isActive;
            }

            // A second click within 300 ms switches to the account
            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                long now = System.currentTimeMillis();
                // Example: clicks at t and t + 250 ms switch. Resetting to 0 makes a third quick
                // click start a new pair. doSwitch acts on selectedIndex, not on this entry's
                // index.
                if (now - lastClickTime < 300) {
                    doSwitch();
                    lastClickTime = 0;
                    return true;
                }
                lastClickTime = now;
                return true;
            }

            @Override
            public void method_25343(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                String display = account.getName();
                if (isActive) {
                    display += " " + class_2561.method_43471("accountswitcher.gui.active_tag").getString();
                }
                int color = isActive ? 0x55FF55 : 0xFFFFFF;
                graphics.method_25303(AccountSwitcherScreen.this.field_22793, display, x + 5, y + 4, color);
                // Every entry is labelled "Offline" whatever the account's type, drawn 40 pixels
                // in from its right edge.
                graphics.method_25303(AccountSwitcherScreen.this.field_22793, "Offline", x + entryWidth - 40, y + 4, 0xAAAAAA);
            }

            @Override
            public class_2561 method_37006() {
                return class_2561.method_43470(account.getName());
            }
        }
    }
}
