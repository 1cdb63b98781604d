/*
 * Lets outside code call addRenderableWidget on any class_437 instance by casting that instance to
 * this interface.
 */
package fun.accountswitcher.mixin;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenAccessor {
    /**
     * The generic return keeps the caller's concrete widget type, and T must meet all three
     * bounds.
     */
    @Invoker("addRenderableWidget")
    <T extends class_364 & class_4068 & class_6379> T invokeAddRenderableWidget(T widget);
}
