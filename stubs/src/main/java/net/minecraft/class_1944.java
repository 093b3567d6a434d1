package net.minecraft;

/** Stand-in for Minecraft's LightType (class_1944): field_9284 is SKY. */
public enum class_1944 {
	field_9284,
	BLOCK
}
