package dev.ixlevo.mixin;

import dev.ixlevo.client.render.WaveBuoyancy;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Holds back the local player's jump while a rising wave lifts a swimmer near the surface.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
	/**
	 * Injected at HEAD and cancellable, so a held jump skips the whole method for that call.
	 */
	@Inject(method = "method_6043", at = @At("HEAD"), cancellable = true)
	private void ixlevo$holdJumpOnRisingWave(CallbackInfo info) {
		// Other living entities jump as usual; only the local player's input is held back.
		if ((Object) this instanceof class_746 player && WaveBuoyancy.shouldBlockJump(player)) {
			// This cancels only this call; the next call is checked afresh.
			info.cancel();
		}
	}
}
