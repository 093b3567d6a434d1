package net.minecraft;

/** Stand-in for Minecraft's SoundCategory (class_3419): field_15256 is AMBIENT. */
public enum class_3419 {
	field_15256
}
