package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft's ClientWorld (class_638): it answers from the blocks set in it, keeps a
 * heightmap per column, works out sky light and sky brightness, and records the particles and
 * sounds that are added, for the host to read.
 */
public class class_638 extends class_1937 {
	private static final int BOTTOM_Y = -64;
	private static final int TOP_Y = 320;

	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	/** The y above the highest non-air block of each column. */
	private final Map<Long, Integer> heights = new HashMap<>();
	private final Set<Long> loadedChunks = new HashSet<>();
	private final class_631 chunkManager = new class_631(this);

	/** Host controls: the world time in ticks, the weather gradients (0 to 1) and the biome water colour. */
	public long time = 6000L;
	public float rainGradient;
	public float thunderGradient;
	public int waterColor = 0x3F76E4;
	/** What the world was asked to add, in order. */
	public final List<Particle> particles = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();

	/** Host control: sets a block; its chunk is loaded from then on. */
	public void setBlock(class_2338 pos, class_2680 state) {
		int x = pos.method_10263();
		int y = pos.method_10264();
		int z = pos.method_10260();
		loadedChunks.add(columnKey(Math.floorDiv(x, 16), Math.floorDiv(z, 16)));
		long column = columnKey(x, z);
		int height = method_8624(class_2902.class_2903.field_13202, x, z);
		if (state.method_26215()) {
			blocks.remove(pos);
			// Removing the top block lowers the column to the next block beneath it.
			if (y == height - 1) {
				int top = y;
				while (top > BOTTOM_Y && !blocks.containsKey(new class_2338(x, top - 1, z))) {
					--top;
				}
				heights.put(column, top);
			}
		} else {
			blocks.put(new class_2338(x, y, z), state);
			heights.put(column, Math.max(height, y + 1));
		}
	}

	/** Host control: sets every block of the box between two corners, and gives their count. */
	public int fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
		int count = 0;
		for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); ++x) {
			for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); ++y) {
				for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); ++z) {
					setBlock(new class_2338(x, y, z), state);
					++count;
				}
			}
		}
		return count;
	}

	boolean isChunkLoaded(int chunkX, int chunkZ) {
		return loadedChunks.contains(columnKey(chunkX, chunkZ));
	}

	static long columnKey(int x, int z) {
		return ((long) x << 32) | (z & 0xFFFFFFFFL);
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2680.AIR);
	}

	@Override
	public class_3610 method_8316(class_2338 pos) {
		return method_8320(pos).getFluidState();
	}

	/** Both heightmap types give the y above the highest non-air block. */
	public int method_8624(class_2902.class_2903 type, int x, int z) {
		return heights.getOrDefault(columnKey(x, z), BOTTOM_Y);
	}

	public int method_31607() {
		return BOTTOM_Y;
	}

	public int method_31600() {
		return TOP_Y;
	}

	/** Sky light is 0 in or under a solid block, else 15 less one for each water block above. */
	public int method_8314(class_1944 type, class_2338 pos) {
		if (type != class_1944.field_9284 || method_8320(pos).isSolid()) {
			return 0;
		}
		int light = 15;
		int top = method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
		for (int y = pos.method_10264() + 1; y < top; ++y) {
			class_2680 state = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
			if (state.isSolid()) {
				return 0;
			}
			if (!state.getFluidState().method_15769()) {
				--light;
			}
		}
		return Math.max(light, 0);
	}

	public boolean method_8311(class_2338 pos) {
		return method_8314(class_1944.field_9284, pos) == 15;
	}

	/** 1.0 at noon (6000), 0.2 through the night, dimmed by rain and thunder, as the game works it out. */
	public float method_23783(float tickDelta) {
		double dayFraction = ((time + tickDelta) / 24000.0D - 0.25D) % 1.0D;
		float daylight = 1.0F - ((float) Math.cos(dayFraction * Math.PI * 2.0D) * 2.0F + 0.2F);
		daylight = 1.0F - class_3532.method_15363(daylight, 0.0F, 1.0F);
		daylight *= 1.0F - method_8430(tickDelta) * 5.0F / 16.0F;
		daylight *= 1.0F - method_8478(tickDelta) * 5.0F / 16.0F;
		return daylight * 0.8F + 0.2F;
	}

	public long method_8510() {
		return time;
	}

	/**
	 * The tick delta is ignored here, while the game blends last tick's gradient into this one.
	 */
	public float method_8430(float tickDelta) {
		return rainGradient;
	}

	public float method_8478(float tickDelta) {
		return thunderGradient;
	}

	public class_631 method_2935() {
		return chunkManager;
	}

	/**
	 * The call is only recorded: the velocity is dropped and no particle is made, unlike in the
	 * game.
	 */
	public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		particles.add(new Particle(effect, x, y, z));
	}

	public void method_8466(class_2394 effect, boolean alwaysSpawn, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		particles.add(new Particle(effect, x, y, z));
	}

	/**
	 * The call is only recorded: volume, pitch and distance are dropped and nothing is heard,
	 * unlike in the game.
	 */
	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
		sounds.add(new Sound(sound, x, y, z));
	}

	public record Particle(class_2394 effect, double x, double y, double z) {
	}

	public record Sound(class_3414 sound, double x, double y, double z) {
	}
}
