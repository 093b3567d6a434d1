package dev.ixlevo;

import dev.ixlevo.client.config.IxleVoConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The stand-in game as the tests share it: the mod started once, as the loader starts it, in a
 * temporary game folder, and a new world for each scene.
 */
public final class Scene {
	/**
	 * Taken once, as the class loads, and shared by every test.
	 */
	public static final class_310 CLIENT = class_310.method_1551();
	public static final Path GAME_DIR;

	static {
		try {
			GAME_DIR = Files.createTempDirectory("ixlevo-game");
			// IxleVoConfig reads its file from here when it is first loaded, so this comes first.
			FabricLoader.getInstance().setGameDir(GAME_DIR);
			// Runs once for the whole test run, so mod state carries over from test to test.
			FabricLoader.getInstance().initializeClients();
		} catch (IOException | ReflectiveOperationException exception) {
			// After this error every later use of Scene fails with NoClassDefFoundError, so the
			// first failure is the one to read.
			throw new ExceptionInInitializerError(exception);
		}
	}

	private Scene() {
	}

	/** A new empty world at noon with the player at x y z, no screen open and the settings at their defaults. */
	public static class_638 world(double x, double y, double z) {
		class_638 world = new class_638();
		CLIENT.field_1687 = world;
		CLIENT.field_1724 = new class_746(world);
		CLIENT.field_1724.setPos(x, y, z);
		// Clears any screen a previous test left open.
		CLIENT.field_1755 = null;
		// These settings outlast a world, so each is reset here; a change one test made would
		// otherwise reach the next.
		IxleVoConfig config = IxleVoConfig.get();
		config.particleAmount = IxleVoConfig.ParticleAmount.NORMAL;
		config.bubbles = true;
		config.lightMotes = true;
		config.lightShafts = true;
		config.waveRenderDistanceChunks = IxleVoConfig.DEFAULT_WAVE_DISTANCE_CHUNKS;
		return world;
	}

	public static void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
		CLIENT.field_1687.fill(x1, y1, z1, x2, y2, z2, state);
	}

	/** Water up to y 64, depth blocks deep, within radius of 0 0, in stone whose banks rise to the water's level. */
	public static void lake(int radius, int depth) {
		// Stone runs 4 blocks past the water on each side and up to y 64; e.g. radius 12, depth 5
		// gives stone over x -16 to 16, y 59 to 64.
		fill(-radius - 4, 64 - depth, -radius - 4, radius + 4, 64, radius + 4, class_2680.STONE);
		// Water starts at 65 - depth, so the stone layer at 64 - depth stays as its floor; for
		// depth 5 the water fills y 60 to 64.
		fill(-radius, 65 - depth, -radius, radius, 64, radius, class_2680.WATER);
	}

	public static void tick(int ticks) {
		for (int tick = 0; tick < ticks; ++tick) {
			CLIENT.tick();
		}
	}

	/** One frame: its draws, by shader. */
	public static Map<String, class_286.Draw> render() {
		// Cleared first, so only this frame's draws are returned.
		class_286.DRAWS.clear();
		CLIENT.render(0.0F);
		// toMap throws on a second draw with the same shader.
		return class_286.DRAWS.stream().collect(Collectors.toMap(class_286.Draw::shader, Function.identity()));
	}

	/** The particles added since the world was made, counted by kind. */
	public static Map<String, Long> particles() {
		// Counts all particles since the world was made, not since the last call.
		return CLIENT.field_1687.particles.stream()
			.collect(Collectors.groupingBy(particle -> particle.effect().toString(), Collectors.counting()));
	}
}
