package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft's Random (class_5819), backed by java.util.Random. */
public final class class_5819 {
	private final Random random = new Random();

	private class_5819() {
	}

	public static class_5819 method_43047() {
		return new class_5819();
	}

	public double method_43058() {
		return random.nextDouble();
	}

	public float method_43057() {
		return random.nextFloat();
	}

	/** Both ends are included. */
	public int method_39332(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
