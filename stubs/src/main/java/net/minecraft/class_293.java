package net.minecraft;

/** Stand-in for Minecraft's VertexFormat (class_293), known by its name, and its DrawMode (class_5596). */
public final class class_293 {
	private final String name;

	class_293(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public enum class_5596 {
		field_27382
	}
}
