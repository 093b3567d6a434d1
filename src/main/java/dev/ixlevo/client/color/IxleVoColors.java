/*
 * Pulls a packed RGB color partway toward a fixed aqua or emerald target. Emerald is chosen when
 * the input's green channel clearly leads. Surface and fog colors each have their own target pair
 * and base strength, and darker inputs are blended harder.
 */
package dev.ixlevo.client.color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Blends water colors toward a brighter aqua or emerald palette.
 */
@Environment(EnvType.CLIENT)
public final class IxleVoColors {
	private static final int SURFACE_AQUA_BLUE = 0x6BEAF7;
	private static final int SURFACE_EMERALD_BLUE = 0x63EACD;
	private static final int FOG_AQUA_BLUE = 0x4ADDF4;
	private static final int FOG_EMERALD_BLUE = 0x42DEBD;
	private static final float SURFACE_BASE_BLEND = 0.55F;
	private static final float FOG_BASE_BLEND = 0.56F;

	private IxleVoColors() {
	}

	public static int brightenSurfaceColor(int originalColor) {
		return brighten(originalColor, SURFACE_AQUA_BLUE, SURFACE_EMERALD_BLUE, SURFACE_BASE_BLEND);
	}

	public static int brightenFogColor(int originalColor) {
		return brighten(originalColor, FOG_AQUA_BLUE, FOG_EMERALD_BLUE, FOG_BASE_BLEND);
	}

	/**
	 * Only the low 24 bits are read as three channels, and the result is rebuilt from them with a
	 * zero top byte.
	 */
	private static int brighten(int originalColor, int aquaTarget, int emeraldTarget, float baseBlend) {
		int red = (originalColor >> 16) & 0xFF;
		int green = (originalColor >> 8) & 0xFF;
		int blue = originalColor & 0xFF;
		int targetColor = prefersEmerald(red, green, blue) ? emeraldTarget : aquaTarget;
		float brightness = (red + green + blue) / 765.0F;
		// Worked example: pure black has brightness 0, so compensation is 0.261, clamped to 0.18.
		// That gives a blend of 0.73 for surface and 0.74 for fog. At brightness 0.58 or above it
		// adds nothing.
		float murkCompensation = clamp((0.58F - brightness) * 0.45F, 0.0F, 0.18F);
		float blend = Math.min(0.74F, baseBlend + murkCompensation);
		int brightRed = blendChannel(red, (targetColor >> 16) & 0xFF, blend);
		int brightGreen = blendChannel(green, (targetColor >> 8) & 0xFF, blend);
		int brightBlue = blendChannel(blue, targetColor & 0xFF, blend);
		return (brightRed << 16) | (brightGreen << 8) | brightBlue;
	}

	private static boolean prefersEmerald(int red, int green, int blue) {
		return green > red * 1.16F && green > blue * 0.76F;
	}

	private static int blendChannel(int start, int end, float amount) {
		return Math.round(start + (end - start) * amount);
	}

	private static float clamp(float value, float minimum, float maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}
}
