package net.minecraft;

/** Stand-in for Minecraft's BiomeColors (class_1163): the stand-in world has one biome and its water colour. */
public final class class_1163 {
	private class_1163() {
	}

	public static int method_4961(class_1920 world, class_2338 pos) {
		// Any view other than class_638 throws here; the game reads the water colour from any
		// view.
		return ((class_638) world).waterColor;
	}
}
