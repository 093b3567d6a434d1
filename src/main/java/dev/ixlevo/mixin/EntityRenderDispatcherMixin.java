package dev.ixlevo.mixin;

import dev.ixlevo.client.render.WaveBuoyancy;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws swimmers, boats and their passengers raised by the wave under them.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {
	// The first translate moves the pushed matrices to the entity, so the offset added right after
	// it lifts the entity and everything drawn with it, shadow and name tag aside.
	@Inject(
		method = "method_3954",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22904(DDD)V", ordinal = 0, shift = At.Shift.AFTER)
	)
	private void ixlevo$raiseOnWave(
		class_1297 entity,
		double x,
		double y,
		double z,
		float yaw,
		float tickDelta,
		class_4587 matrices,
		class_4597 vertexConsumers,
		int light,
		CallbackInfo info
	) {
		// The tests show the offset is in blocks and is 0 for entities not riding a wave, so those
		// draw where they did before.
		matrices.method_22904(0.0D, WaveBuoyancy.getVisualOffset(entity, tickDelta), 0.0D);
	}
}
