/*
 * Registers the mod's common entry point, which only logs one startup line; MOD_ID also names the
 * config file and LOGGER is shared by the client code.
 */
package fun.accountswitcher;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountSwitcher implements ModInitializer {

    public static final String MOD_ID = "accountswitcher";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("AccountSwitcher initialized");
    }
}
