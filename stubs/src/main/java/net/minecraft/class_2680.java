package net.minecraft;

import java.util.Map;

/**
 * Stand-in for Minecraft's BlockState (class_2680), for the block kinds the stand-in knows: air,
 * stone (full and solid), a bottom slab (solid, but its top face is not full), water (a source) and
 * flowing water (level 1 to 7).
 */
public final class class_2680 {
	public static final class_2680 AIR = new class_2680("air", false, false, class_3610.EMPTY);
	public static final class_2680 STONE = new class_2680("stone", true, true, class_3610.EMPTY);
	public static final class_2680 SLAB = new class_2680("slab", true, false, class_3610.EMPTY);
	public static final class_2680 WATER = new class_2680("water", false, false, new class_3610(8));
	private static final Map<String, class_2680> BY_NAME =
		Map.of("air", AIR, "stone", STONE, "slab", SLAB, "water", WATER, "flowing_water", flowingWater(7));

	private final String name;
	private final boolean solid;
	private final boolean fullTopFace;
	private final class_3610 fluid;

	private class_2680(String name, boolean solid, boolean fullTopFace, class_3610 fluid) {
		this.name = name;
		this.solid = solid;
		this.fullTopFace = fullTopFace;
		this.fluid = fluid;
	}

	/** Host control: flowing water of a level from 1 to 7. */
	public static class_2680 flowingWater(int level) {
		return new class_2680("flowing_water", false, false, new class_3610(level));
	}

	/** Host control: a block kind by its name, flowing_water at level 7; null for an unknown name. */
	public static class_2680 byName(String name) {
		return BY_NAME.get(name);
	}

	public boolean method_26215() {
		return this == AIR;
	}

	/** UP is the one direction the stand-in has, so this asks for a full top face. */
	public boolean method_26206(class_1920 world, class_2338 pos, class_2350 direction) {
		return fullTopFace;
	}

	/** Host control: whether the block stops sky light. */
	public boolean isSolid() {
		return solid;
	}

	public class_3610 getFluidState() {
		return fluid;
	}

	@Override
	public String toString() {
		return name;
	}
}
