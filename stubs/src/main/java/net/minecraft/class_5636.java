package net.minecraft;

/** Stand-in for Minecraft's CameraSubmersionType (class_5636): field_27886 is WATER. */
public enum class_5636 {
	field_27886,
	NONE
}
