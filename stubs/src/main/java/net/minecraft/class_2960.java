package net.minecraft;

/** Stand-in for Minecraft's Identifier (class_2960): namespace:path, equal by value. */
public final class class_2960 {
	private final String namespace;
	private final String path;

	public class_2960(String namespace, String path) {
		// No character check here; the game throws InvalidIdentifierException for a bad namespace
		// or path.
		this.namespace = namespace;
		this.path = path;
	}

	/** Host control: the classpath resource that a texture id names. */
	public String resourcePath() {
		return "assets/" + namespace + "/" + path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override
	public int hashCode() {
		return namespace.hashCode() * 31 + path.hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
