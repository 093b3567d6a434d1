/*
 * Spawns cosmetic particles near the player at the end of every client tick, but only while the
 * tick's checks pass. Each enabled effect adds its rate times the configured multiplier to a
 * static budget and spawns one particle per whole unit, carrying the fraction forward. Failed
 * checks or a zero multiplier reset all three budgets. Bubbles and motes use random water
 * positions around the eye; light shafts find a water column, its surface and a sky check before
 * stacking particles.
 */
package dev.ixlevo.client.particle;

import dev.ixlevo.client.config.IxleVoConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_5636;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.joml.Vector3f;

/**
 * Spawns cosmetic bubbles, glow motes and light-shaft particles around the
 * camera while it is submerged in water.
 *
 * <p>Each effect accumulates a fractional budget per tick and spawns one
 * particle for every whole unit reached.</p>
 */
@Environment(EnvType.CLIENT)
public final class UnderwaterParticleController {
	private static final class_2390 LIGHT_SHAFT_PARTICLE =
		new class_2390(new Vector3f(0.62F, 0.94F, 1.0F), 0.65F);
	private static final class_5819 RANDOM = class_5819.method_43047();
	private static final int MAX_SURFACE_SEARCH = 32;
	/**
	 * Fractional carry-over per effect; bubbles at NORMAL add 0.22 per tick, roughly one every
	 * fifth tick, while HIGH adds 0.396.
	 */
	private static float bubbleBudget;
	private static float moteBudget;
	private static float shaftBudget;
	/**
	 * Counts only ticks that pass the checks and sets the sway phase of light shafts.
	 */
	private static int animationTicks;

	private UnderwaterParticleController() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(UnderwaterParticleController::tick);
	}

	private static void tick(class_310 client) {
		if (client.field_1687 == null || client.field_1724 == null || client.method_1493()
			|| client.field_1773.method_19418().method_19334() != class_5636.field_27886) {
			resetBudgets();
			return;
		}

		IxleVoConfig config = IxleVoConfig.get();
		float multiplier = config.particleAmount.multiplier();
		// OFF has multiplier 0, so it returns here and clears the budgets.
		if (multiplier <= 0.0F) {
			resetBudgets();
			return;
		}

		animationTicks++;
		if (config.bubbles) {
			bubbleBudget += 0.22F * multiplier;
			while (bubbleBudget >= 1.0F) {
				spawnBubble(client.field_1687, client.field_1724.method_33571());
				bubbleBudget -= 1.0F;
			}
		}

		if (config.lightMotes) {
			moteBudget += 0.18F * multiplier;
			while (moteBudget >= 1.0F) {
				spawnLightMote(client.field_1687, client.field_1724.method_33571());
				moteBudget -= 1.0F;
			}
		}

		// Shafts accrue only while method_23783(1.0F) exceeds 0.28; below that, shaftBudget is
		// kept rather than reset.
		if (config.lightShafts && client.field_1687.method_23783(1.0F) > 0.28F) {
			shaftBudget += 0.06F * multiplier;
			while (shaftBudget >= 1.0F) {
				spawnLightShaft(client.field_1687, client.field_1724.method_24515(), multiplier);
				shaftBudget -= 1.0F;
			}
		}
	}

	private static void spawnBubble(class_638 world, class_243 center) {
		class_243 pos = randomWaterPosition(world, center, 6.0D, 3.5D);
		if (pos == null) {
			return;
		}

		world.method_8406(
			class_2398.field_11247,
			pos.field_1352,
			pos.field_1351,
			pos.field_1350,
			randomVelocity(0.008D),
			0.018D + RANDOM.method_43058() * 0.018D,
			randomVelocity(0.008D)
		);
	}

	private static void spawnLightMote(class_638 world, class_243 center) {
		class_243 pos = randomWaterPosition(world, center, 8.0D, 4.5D);
		if (pos == null) {
			return;
		}

		world.method_8406(
			class_2398.field_28479,
			pos.field_1352,
			pos.field_1351,
			pos.field_1350,
			randomVelocity(0.004D),
			-0.001D + RANDOM.method_43058() * 0.005D,
			randomVelocity(0.004D)
		);
	}

	/**
	 * Tries up to six random points in the box and returns null if none is water. The caller then
	 * skips the spawn, so that budget unit is spent with no particle.
	 */
	private static class_243 randomWaterPosition(class_638 world, class_243 center, double horizontalRadius, double verticalRadius) {
		for (int attempt = 0; attempt < 6; attempt++) {
			double x = center.field_1352 + randomSigned(horizontalRadius);
			double y = center.field_1351 + randomSigned(verticalRadius);
			double z = center.field_1350 + randomSigned(horizontalRadius);
			if (world.method_8316(class_2338.method_49637(x, y, z)).method_15767(class_3486.field_15517)) {
				return new class_243(x, y, z);
			}
		}

		return null;
	}

	private static void spawnLightShaft(class_638 world, class_2338 playerPos, float multiplier) {
		int x = playerPos.method_10263() + RANDOM.method_39332(-8, 8);
		int z = playerPos.method_10260() + RANDOM.method_39332(-8, 8);
		class_2338.class_2339 waterPos = findNearbyWater(world, x, playerPos.method_10264(), z);
		if (waterPos == null) {
			return;
		}

		// Must be read before findWaterSurface, which moves this same mutable position upward.
		int shaftCenterY = waterPos.method_10264();
		int surfaceY = findWaterSurface(world, waterPos);
		class_2338 skyCheckPos = new class_2338(x, surfaceY, z);
		if (!world.method_8311(skyCheckPos)) {
			return;
		}

		// The shaft's bottom is at most 7 below the found water and 18 below the surface. For
		// example, water at 50 with the surface at 62 gives max(43, 44) = 44 and a height of 18.
		double bottomY = Math.max(shaftCenterY - 7.0D, surfaceY - 18.0D);
		double height = surfaceY - bottomY;
		// At least three particles: LOW gives round(2.4) = 2, raised to 3; NORMAL gives 6; HIGH
		// gives round(10.8) = 11.
		int particleCount = Math.max(3, Math.round(6.0F * multiplier));
		for (int index = 0; index < particleCount; index++) {
			// Each particle falls in its own slice, from index/count up to (index + 0.7)/count of
			// the height, spreading them along the column.
			double progress = (index + RANDOM.method_43058() * 0.7D) / particleCount;
			double y = bottomY + height * progress;
			// The phase shifts by 3 ticks per particle, and z moves opposite to x at 0.6 of the
			// 0.09 amplitude.
			double sway = Math.sin((animationTicks + index * 3) * 0.15D) * 0.09D;
			double particleX = x + 0.5D + sway;
			double particleZ = z + 0.5D - sway * 0.6D;

			if (world.method_8316(class_2338.method_49637(particleX, y, particleZ)).method_15767(class_3486.field_15517)) {
				world.method_8466(LIGHT_SHAFT_PARTICLE, true, particleX, y, particleZ, 0.0D, -0.002D, 0.0D);
			}
		}
	}

	private static class_2338.class_2339 findNearbyWater(class_638 world, int x, int centerY, int z) {
		class_2338.class_2339 mutable = new class_2338.class_2339();
		// Searches outward up to 5 blocks, checking above before below at each offset; offset 0
		// checks the same block twice. It returns the mutable itself, which the caller then moves.
		for (int offset = 0; offset <= 5; offset++) {
			int upperY = centerY + offset;
			mutable.method_10103(x, upperY, z);
			if (world.method_8316(mutable).method_15767(class_3486.field_15517)) {
				return mutable;
			}

			int lowerY = centerY - offset;
			mutable.method_10103(x, lowerY, z);
			if (world.method_8316(mutable).method_15767(class_3486.field_15517)) {
				return mutable;
			}
		}

		return null;
	}

	private static int findWaterSurface(class_638 world, class_2338.class_2339 waterPos) {
		int lastWaterY = waterPos.method_10264();
		// Climbs at most 32 blocks. The result is one above the highest contiguous water block,
		// e.g. water from 50 to 55 gives 56.
		for (int step = 0; step < MAX_SURFACE_SEARCH; step++) {
			waterPos.method_10098(class_2350.field_11036);
			if (!world.method_8316(waterPos).method_15767(class_3486.field_15517)) {
				break;
			}

			lastWaterY = waterPos.method_10264();
		}

		return lastWaterY + 1;
	}

	private static double randomSigned(double radius) {
		return (RANDOM.method_43058() * 2.0D - 1.0D) * radius;
	}

	private static double randomVelocity(double maximum) {
		return (RANDOM.method_43058() * 2.0D - 1.0D) * maximum;
	}

	private static void resetBudgets() {
		bubbleBudget = 0.0F;
		moteBudget = 0.0F;
		shaftBudget = 0.0F;
	}
}
