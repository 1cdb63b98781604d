/*
 * Exposes a setter for the target's "user" field so another class_320 value can be swapped in at
 * runtime.
 */
package fun.accountswitcher.mixin;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftAccessor {
    /**
     * Mutable lets this generated setter write the field even though it is declared final.
     */
    @Mutable
    @Accessor("user")
    void setUser(class_320 user);
}
