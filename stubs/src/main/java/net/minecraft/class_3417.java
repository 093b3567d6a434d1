package net.minecraft;

/** Stand-in for Minecraft's SoundEvents (class_3417): field_14876 is the player's high-speed splash. */
public final class class_3417 {
	public static final class_3414 field_14876 = new class_3414(new class_2960("minecraft", "entity.player.splash.high_speed"));

	private class_3417() {
	}
}
