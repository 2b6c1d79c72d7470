package net.gartario.fastclimbing.mixin;

import net.gartario.fastclimbing.FastClimbingMod;
import net.minecraft.class_1657;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class LocalPlayerMixin {
    // Runs at the start of the local player's movement tick
    @Inject(method = "method_6007", at = @At("HEAD"))
    private void fastclimbing$stabilizeClimbingInput(CallbackInfo ci) {
        // Runs before the movement tick so that tick works with the stabilized climbing input.
        FastClimbingMod.stabilizeClimbingInput((class_1657) (Object) this);
    }

    // Runs at the end of the local player's movement tick
    @Inject(method = "method_6007", at = @At("TAIL"))
    private void fastclimbing$adjustClimbingSpeed(CallbackInfo ci) {
        // Runs after the movement tick so the speed change acts on the motion that tick produced.
        FastClimbingMod.adjustClimbingSpeed((class_1657) (Object) this);
    }
}
