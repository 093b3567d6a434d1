package dev.ixlevo.mixin;

import dev.ixlevo.client.color.IxleVoColors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Brightens the underwater fog colour before it is cleared to.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public abstract class BackgroundRendererMixin {
	@Shadow
	private static float field_4034;
	@Shadow
	private static float field_4033;
	@Shadow
	private static float field_4032;

	// The clear colour's arguments are already loaded when the call is reached, so they are changed
	// here, and the static fields with them, since the game's fog shader later reads those.
	@ModifyArgs(
		method = "method_3210",
		at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;clearColor(FFFF)V")
	)
	private static void ixlevo$brightenUnderwaterFog(
		Args args,
		class_4184 camera,
		float tickDelta,
		class_638 world,
		int viewDistance,
		float skyDarkness
	) {
		// Only this one submersion case changes the colour; for any other the clear colour and the
		// static fields stay as the game set them.
		if (camera.method_19334() != class_5636.field_27886) {
			return;
		}

		// Each channel is scaled to 0 to 255, rounded and packed with the first field in the top
		// byte; e.g. 0.5 gives 127.5, which rounds to 128, or 0x80.
		int color = IxleVoColors.brightenFogColor(
			Math.round(field_4034 * 255.0F) << 16 | Math.round(field_4033 * 255.0F) << 8 | Math.round(field_4032 * 255.0F)
		);
		// Unpacked the same way, so the fields and the arguments set below hold identical values.
		field_4034 = ((color >> 16) & 0xFF) / 255.0F;
		field_4033 = ((color >> 8) & 0xFF) / 255.0F;
		field_4032 = (color & 0xFF) / 255.0F;
		// Only the first three arguments are replaced; the fourth, alpha, passes through
		// unchanged.
		args.set(0, field_4034);
		args.set(1, field_4033);
		args.set(2, field_4032);
	}
}
