package net.minecraft;

/** Stand-in for Minecraft's VertexFormats (class_290). */
public final class class_290 {
	/**
	 * A format here is only its name, with no vertex elements.
	 */
	public static final class_293 field_1575 = new class_293("position_texture_color");
	public static final class_293 field_20887 = new class_293("position_color_texture");

	private class_290() {
	}
}
