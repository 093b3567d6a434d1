package net.minecraft;

/** Stand-in for Minecraft's SpriteAtlasTexture (class_1059): field_5275 is the block atlas. */
public final class class_1059 {
	public static final class_2960 field_5275 = new class_2960("minecraft", "textures/atlas/blocks.png");

	private class_1059() {
	}
}
