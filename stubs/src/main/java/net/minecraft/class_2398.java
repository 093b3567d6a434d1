package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes (class_2398): BUBBLE, GLOW and SPLASH. */
public final class class_2398 {
	public static final class_2394 field_11247 = new class_2394("bubble");
	public static final class_2394 field_28479 = new class_2394("glow");
	public static final class_2394 field_11202 = new class_2394("splash");

	private class_2398() {
	}
}
