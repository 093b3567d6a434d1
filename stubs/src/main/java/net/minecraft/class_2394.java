package net.minecraft;

/** Stand-in for Minecraft's ParticleEffect (class_2394): a particle kind, known here by its name. */
public class class_2394 {
	private final String name;

	protected class_2394(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
