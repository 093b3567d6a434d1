package dev.ixlevo.mixin;

import dev.ixlevo.client.color.IxleVoColors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1163;
import net.minecraft.class_1920;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Brightens every biome water colour, so vanilla water and the wave renderer, which reads its
 * colours through the same method, share the brighter palette.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1163.class)
public abstract class BiomeColorsMixin {
	/**
	 * At RETURN the method has already computed its colour, so the brightening applies to that
	 * result on every call.
	 */
	@Inject(method = "method_4961", at = @At("RETURN"), cancellable = true)
	private static void ixlevo$brightenWaterColor(class_1920 world, class_2338 pos, CallbackInfoReturnable<Integer> info) {
		// Any alpha bits in the value are dropped by the brightening, as the colour test shows.
		info.setReturnValue(IxleVoColors.brightenSurfaceColor(info.getReturnValueI()));
	}
}
