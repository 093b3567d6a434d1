package net.minecraft;

/** Stand-in for Minecraft's ClientChunkManager (class_631): it answers which chunks of its world are loaded. */
public final class class_631 {
	private final class_638 world;

	class_631(class_638 world) {
		this.world = world;
	}

	/** A loaded chunk gives its position, packed as a long; an unloaded one gives null and is never created here. */
	public Object method_2857(int chunkX, int chunkZ, class_2806 status, boolean create) {
		// Unlike the game's, create is ignored, so an unloaded chunk always gives null.
		return world.isChunkLoaded(chunkX, chunkZ) ? class_638.columnKey(chunkX, chunkZ) : null;
	}
}
