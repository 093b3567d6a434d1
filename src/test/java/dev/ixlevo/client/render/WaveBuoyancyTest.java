package dev.ixlevo.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixlevo.Scene;

import java.util.function.Predicate;
import java.util.stream.LongStream;

import net.minecraft.class_1297;
import net.minecraft.class_1690;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class WaveBuoyancyTest {
	/** The lake's surface: a source block at y 64 is 8/9 full. */
	private static final double SURFACE_Y = 64.0D + 8.0D / 9.0D;
	/** Where the swimmer floats: over a cycle, the wave there runs from under 0.10 to over 0.6. */
	private static final double X = 2.5D;

	@Test
	void aRisingWaveHoldsBackASwimmersJumpNearTheSurfaceOnly() {
		class_638 world = lake();
		class_746 player = Scene.CLIENT.field_1724;
		// The first tick from noon with a rise at X of at least 0.10.
		world.time = timeWhenRise(rise -> rise >= 0.10F);
		assertTrue(WaveBuoyancy.shouldBlockJump(player));

		// 3 below the surface is too deep for the hold.
		player.setPos(X, SURFACE_Y - 3.0D, 0.5D);
		assertFalse(WaveBuoyancy.shouldBlockJump(player), "away from the surface");
		player.setPos(X, SURFACE_Y - 0.3D, 0.5D);
		// Riding a vehicle turns the hold off.
		player.setVehicle(new class_1690(world));
		assertFalse(WaveBuoyancy.shouldBlockJump(player), "in a boat");
		player.setVehicle(null);
		world.time = timeWhenRise(rise -> rise < 0.10F);
		assertFalse(WaveBuoyancy.shouldBlockJump(player), "a low wave");
	}

	@Test
	void boatsAndTheirPassengersRideTheWaveAndOtherEntitiesDoNot() {
		class_638 world = lake();
		class_1690 boat = new class_1690(world);
		boat.setPos(X, SURFACE_Y, 0.5D);
		class_746 player = Scene.CLIENT.field_1724;
		player.setVehicle(boat);
		player.setPos(X + 3.0D, SURFACE_Y, 0.5D);
		class_1297 other = new class_1297(world);
		other.setPos(X, SURFACE_Y, 0.5D);

		// A tickDelta of 1.0 reads the rise one whole tick ahead, at time + 1.
		assertTrue(rise(world.time + 1L) > 0.0F);
		assertEquals(rise(world.time + 1L), WaveBuoyancy.getVisualOffset(boat, 1.0F));
		// The passenger takes the boat's rise at X, though the player stands 3 blocks away.
		assertEquals(rise(world.time + 1L), WaveBuoyancy.getVisualOffset(player, 1.0F));
		// A plain entity at the same spot stays unraised.
		assertEquals(0.0F, WaveBuoyancy.getVisualOffset(other, 1.0F));
		player.setVehicle(null);
		player.setPos(X, 70.0D, 0.5D);
		assertEquals(0.0F, WaveBuoyancy.getVisualOffset(player, 1.0F), "out of water");
	}

	@Test
	void aJumpTakesTheHeightGainedOffTheWaveThenEasesBackAfterEightTicksOverTen() {
		class_638 world = lake();
		class_746 player = Scene.CLIENT.field_1724;
		// One tick before the rise first passes 0.6.
		long start = timeWhenRise(rise -> rise > 0.6F) - 1L;
		world.time = start;
		player.field_3913.field_3904 = true;
		// With the jump input held but no height gained yet, the full rise still shows.
		assertEquals(rise(start + 1L), WaveBuoyancy.getVisualOffset(player, 1.0F));

		// Jumping, the player has gained 0.3 by the next tick.
		player.setPos(X, SURFACE_Y, 0.5D);
		world.time = start + 1L;
		assertEquals(lowered(start + 2L), WaveBuoyancy.getVisualOffset(player, 1.0F), 1.0E-5F);

		// The last jump input was at start + 2, so the return runs from start + 10 to start + 20.
		player.field_3913.field_3904 = false;
		world.time = start + 8L;
		assertEquals(lowered(start + 9L), WaveBuoyancy.getVisualOffset(player, 1.0F), 1.0E-5F);
		world.time = start + 14L;
		// start + 15 is halfway through the return from 10 to 20, so the offset is midway between
		// the lowered and the full rise.
		assertEquals((lowered(start + 15L) + rise(start + 15L)) / 2.0F, WaveBuoyancy.getVisualOffset(player, 1.0F), 1.0E-5F);
		world.time = start + 19L;
		// start + 19 plus one tick is start + 20, the end of the return: the full rise.
		assertEquals(rise(start + 20L), WaveBuoyancy.getVisualOffset(player, 1.0F), 1.0E-5F);

		// A last input at tick 117 of the 120-tick wave cycle eases back just the same.
		start = 6115L;
		world.time = start;
		player.setPos(X, SURFACE_Y - 0.3D, 0.5D);
		player.field_3913.field_3904 = true;
		// This call only records the input; its result is not checked.
		WaveBuoyancy.getVisualOffset(player, 1.0F);
		player.setPos(X, SURFACE_Y, 0.5D);
		world.time = start + 1L;
		WaveBuoyancy.getVisualOffset(player, 1.0F);
		player.field_3913.field_3904 = false;
		world.time = start + 19L;
		assertEquals(rise(start + 20L), WaveBuoyancy.getVisualOffset(player, 1.0F), 1.0E-5F);
	}

	private static float lowered(long time) {
		// Lowered by the 0.3 gained, but never below 0.
		return Math.max(0.0F, rise(time) - 0.3F);
	}

	/** A lake with the player swimming just under its surface at X. */
	private static class_638 lake() {
		class_638 world = Scene.world(X, SURFACE_Y - 0.3D, 0.5D);
		Scene.lake(8, 5);
		return world;
	}

	private static float rise(long time) {
		// Both weather arguments are 0, clear weather, whose peak is 1.5.
		return WaterWaveRenderer.getWaveRise((float) X, 0.5F, time, 0.0F, 0.0F);
	}

	/** The first time in a wave cycle from noon when the rise at the swimmer is as wanted. */
	private static long timeWhenRise(Predicate<Float> wanted) {
		// Scans one 120-tick cycle from 6000; orElseThrow fails the test if no tick matches.
		return LongStream.range(6000L, 6120L).filter(time -> wanted.test(rise(time))).findFirst().orElseThrow();
	}
}
