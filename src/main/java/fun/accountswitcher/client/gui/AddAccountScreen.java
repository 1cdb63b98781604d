/*
 * Lets the user type a name and adds it as an offline MinecraftAccount through the shared
 * AccountManager; the screen stays open so several names can be added in a row. A coloured status
 * line below the buttons reports success or an empty-name error. The back button and method_25419
 * both return to the parent screen.
 */
package fun.accountswitcher.client.gui;

import fun.accountswitcher.client.AccountSwitcherClient;
import fun.accountswitcher.client.auth.MinecraftAccount;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class AddAccountScreen extends class_437 {

    private final class_437 parent;
    private class_342 nameField;
    private class_2561 statusText = class_2561.method_43473();
    private int statusColor = 0xFFFFFF;

    public AddAccountScreen(class_437 parent) {
        super(class_2561.method_43471("accountswitcher.add.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        nameField = new class_342(this.field_22793, centerX - 100, this.field_22790 / 2 - 20, 200, 20,
                class_2561.method_43471("accountswitcher.add.offline_name"));
        // Caps input at 16 characters.
        nameField.method_1880(16);
        this.method_37063(nameField);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("accountswitcher.add.offline"), btn -> {
            addOfflineAccount();
        }).method_46434(centerX - 100, this.field_22790 / 2 + 10, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), btn -> {
            class_310.method_1551().method_1507(parent);
        }).method_46434(centerX - 46, this.field_22790 / 2 + 50, 100, 20).method_46431());
    }

    private void addOfflineAccount() {
        // Spaces at either end are trimmed before the empty check, so a name of only spaces is
        // rejected; names already in the list are not checked and are added again.
        String name = nameField.method_1882().trim();
        if (name.isEmpty()) {
            statusText = class_2561.method_43471("accountswitcher.offline.empty");
            statusColor = 0xFF5555;
            return;
        }

        // With an empty UUID and token, switchToAccount later uses a random UUID and an empty
        // token, and "offline" selects field_1990.
        MinecraftAccount account = new MinecraftAccount(name, "", "", "", "offline", 0L);
        AccountSwitcherClient.getAccountManager().addAccount(account);

        statusText = class_2561.method_43469("accountswitcher.offline.success", name);
        statusColor = 0x55FF55;
        // The field is cleared so the next name can be typed straight away, while the success
        // message stays visible.
        nameField.method_1852("");
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43471("accountswitcher.add.offline_name"),
                this.field_22789 / 2, this.field_22790 / 2 - 35, 0xAAAAAA);
        // Nothing is drawn while the status text is empty, as it is before the first add attempt.
        if (!statusText.getString().isEmpty()) {
            graphics.method_27534(this.field_22793, statusText, this.field_22789 / 2, this.field_22790 / 2 + 80, statusColor);
        }
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
