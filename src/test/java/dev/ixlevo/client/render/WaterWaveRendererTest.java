package dev.ixlevo.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixlevo.Scene;
import dev.ixlevo.client.config.IxleVoConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1059;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_304;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class WaterWaveRendererTest {
	private static final String WAVE_SHADER = "position_tex_color";

	@Test
	void aBroadLakeGetsWaveQuadsWithinTheConfiguredDistanceAndAPuddleGetsNone() {
		Scene.world(0.5D, 66.0D, 0.5D);
		// Radius 80, depth 1: water only at y 64, over stone at 63.
		Scene.lake(80, 1);
		// A one-block puddle in a stone island, and a broad sheet of flowing water.
		Scene.fill(20, 64, 20, 24, 64, 24, class_2680.STONE);
		Scene.CLIENT.field_1687.setBlock(new class_2338(22, 64, 22), class_2680.WATER);
		Scene.fill(-30, 64, 20, -20, 64, 30, class_2680.flowingWater(7));
		// 4 chunks are 64 blocks.
		IxleVoConfig.get().waveRenderDistanceChunks = 4;
		Scene.tick(1);

		class_286.Draw draw = Scene.render().get(WAVE_SHADER);
		assertEquals(class_1059.field_5275, draw.texture());
		List<class_287.Vertex> vertices = draw.buffer().vertices();
		assertEquals(0, vertices.size() % 4);
		// More than 12000 quads: a 64-block circle holds about 3.14 × 64² ≈ 12870 columns.
		assertTrue(vertices.size() > 4 * 12000);
		// Feet at 66 plus an eye height of 1.62; vertices are relative to the camera.
		double cameraY = 66.0D + 1.62D;
		Set<List<Integer>> quads = new HashSet<>();
		for (int index = 0; index < vertices.size(); index += 4) {
			// The camera's x and z are 0.5, so adding 0.5 gives world blocks, and floor gives the
			// column.
			quads.add(List.of((int) Math.floor(vertices.get(index).x() + 0.5F), (int) Math.floor(vertices.get(index).z() + 0.5F)));
		}
		assertTrue(quads.contains(List.of(0, 0)));
		// The one-block puddle and the flowing sheet get no quads.
		assertFalse(quads.contains(List.of(22, 22)));
		assertFalse(quads.contains(List.of(-25, 25)));
		for (class_287.Vertex vertex : vertices) {
			// The surface is at 64 + 8/9, a little above, plus at most the 1.5 rise of clear weather.
			assertTrue(vertex.y() + cameraY > 64.89D && vertex.y() + cameraY < 64.91D + 1.5D, "height " + vertex.y());
			// 64 blocks, plus 1.5 of slack.
			assertTrue(Math.hypot(vertex.x(), vertex.z()) < 4 * 16 + 1.5D, "beyond the distance");
		}

		// The screen's distance button asks for a rescan, so the next tick reaches 8 chunks.
		class_304.press(GLFW.GLFW_KEY_B);
		Scene.tick(1);
		// Button 0 is the distance; one press takes it from 4 to 8 chunks.
		Scene.CLIENT.field_1755.buttons().get(0).press();
		Scene.tick(1);
		assertTrue(Scene.render().get(WAVE_SHADER).buffer().vertices().stream()
			.anyMatch(vertex -> Math.hypot(vertex.x(), vertex.z()) > 4 * 16 + 1.5D));
	}

	@Test
	void aShoreWithin48BlocksPlaysTheSurfOnARisingSurgeWithSplashesThenWaitsOutItsCooldown() {
		class_638 world = Scene.world(0.5D, 65.0D, 0.5D);
		Scene.lake(12, 5);
		// 60 ticks reach the first rising surge at the shore.
		Scene.tick(60);
		assertEquals("minecraft:entity.player.splash.high_speed", world.sounds.get(0).sound().toString());
		assertEquals(1, world.sounds.size());
		// 14 splashes and 7 more for each block of the 1.5 peak, rounded.
		assertEquals(25L, Scene.particles().get("splash"));

		// Turned back 60 ticks, the surge rises again 60 ticks after the sound, within the 80-tick
		// cooldown, and again 120 ticks after it, past the cooldown.
		world.time -= 60L;
		Scene.tick(60);
		assertEquals(1, world.sounds.size());
		world.time -= 60L;
		Scene.tick(60);
		assertEquals(2, world.sounds.size());

		// From 70 blocks out the run-up is still scanned, but the shore lies beyond 48 blocks.
		world = Scene.world(70.5D, 65.0D, 0.5D);
		Scene.lake(12, 5);
		Scene.tick(120);
		assertTrue(world.sounds.isEmpty());
	}

	@Test
	void theWaveRiseStaysWithinZeroAndItsPeakOf1_5InClearWeatherAnd3_0AtFullStorm() {
		// Gradients past 1 are clamped, so they give the full storm's peak and no more.
		for (float[] weather : new float[][] {{0.0F, 0.0F, 1.5F}, {2.0F, 2.0F, 3.0F}}) {
			// Start at the opposite extremes, since every rise falls within 0 and the peak.
			float lowest = Float.MAX_VALUE;
			float highest = 0.0F;
			for (int x = 0; x < 64; ++x) {
				for (int time = 0; time < 120; ++time) {
					// 120 time steps cover one whole wave cycle at each of the 64 points.
					float rise = WaterWaveRenderer.getWaveRise(x * 0.7F, x * 1.3F, time, weather[0], weather[1]);
					lowest = Math.min(lowest, rise);
					highest = Math.max(highest, rise);
				}
			}
			// The lowest is within 2% of the peak above 0; the highest is within 5% under the
			// peak.
			assertTrue(lowest >= 0.0F && lowest < 0.02F * weather[2], "lowest " + lowest);
			assertTrue(highest <= weather[2] && highest > 0.95F * weather[2], "highest " + highest);
		}
	}
}
