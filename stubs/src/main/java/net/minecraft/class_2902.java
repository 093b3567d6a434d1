package net.minecraft;

/** Stand-in for Minecraft's Heightmap (class_2902); the stand-in keeps one heightmap for both types. */
public final class class_2902 {
	private class_2902() {
	}

	public enum class_2903 {
		field_13202,
		field_13203
	}
}
