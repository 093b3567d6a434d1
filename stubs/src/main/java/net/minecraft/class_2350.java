package net.minecraft;

/** Stand-in for Minecraft's Direction (class_2350), with the one direction that the mod names: field_11036, UP. */
public enum class_2350 {
	field_11036(0, 1, 0);

	final int offsetX;
	final int offsetY;
	final int offsetZ;

	class_2350(int offsetX, int offsetY, int offsetZ) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}
}
