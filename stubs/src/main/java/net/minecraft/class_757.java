package net.minecraft;

/** Stand-in for Minecraft's GameRenderer (class_757): the camera and the shaders, known here by their names. */
public class class_757 {
	private final class_4184 camera;

	class_757(class_310 client) {
		this.camera = new class_4184(client);
	}

	public class_4184 method_19418() {
		return camera;
	}

	/** The POSITION_COLOR_TEXTURE shader. */
	public static String method_34541() {
		return "position_color_tex";
	}

	/** The POSITION_TEXTURE_COLOR shader. */
	public static String method_34543() {
		return "position_tex_color";
	}
}
