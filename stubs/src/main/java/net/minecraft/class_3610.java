package net.minecraft;

/**
 * Stand-in for Minecraft's FluidState (class_3610): empty, or water with a level, 8 for a source and
 * 1 to 7 for flowing water.
 */
public final class class_3610 {
	static final class_3610 EMPTY = new class_3610(0);

	private final int level;

	class_3610(int level) {
		this.level = level;
	}

	public boolean method_15767(class_3486 tag) {
		return level > 0 && tag == class_3486.field_15517;
	}

	public boolean method_15769() {
		return level == 0;
	}

	public boolean method_15771() {
		return level == 8;
	}

	/** As in the game: a full block under more water, else level / 9. */
	public float method_15763(class_1920 world, class_2338 pos) {
		if (level == 0) {
			return 0.0F;
		}
		return world.method_8316(pos.method_10084()).method_15767(class_3486.field_15517) ? 1.0F : level / 9.0F;
	}
}
