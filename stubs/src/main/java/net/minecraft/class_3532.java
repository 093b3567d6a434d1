package net.minecraft;

/** Stand-in for Minecraft's MathHelper (class_3532): the math that the mod calls. */
public final class class_3532 {
	private class_3532() {
	}

	public static float method_15363(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static int method_15340(int value, int min, int max) {
		return value < min ? min : Math.min(value, max);
	}

	public static int method_15357(double value) {
		return (int) Math.floor(value);
	}

	public static int method_15375(float value) {
		return (int) Math.floor(value);
	}

	/**
	 * This uses exact Math.sin, and method_15362 uses Math.cos, where the game reads a lookup
	 * table, so results can differ slightly.
	 */
	public static float method_15374(float value) {
		return (float) Math.sin(value);
	}

	public static float method_15362(float value) {
		return (float) Math.cos(value);
	}

	public static double method_16436(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static float method_16439(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static float method_48781(float delta, int start, int end) {
		return start + delta * (end - start);
	}

	public static double method_33723(double value) {
		return value * value;
	}
}
