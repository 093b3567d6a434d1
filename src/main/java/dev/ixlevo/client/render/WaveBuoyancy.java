/*
 * Computes a vertical visual offset that makes players and boats ride the water waves produced by
 * WaterWaveRenderer.getWaveRise. It also decides when a player's jump should be suppressed because
 * a wave is already lifting them. Both paths first require the entity to be in water within 1.5
 * blocks of a surface found by a short vertical search. For a player not in a boat, a per-entity
 * JumpBlend kept in a weak map subtracts the height actually gained from jumping from the wave
 * offset. Once jump input stops, it eases back to the full wave. A blocked jump, or losing the
 * surface, discards that blend state.
 */
package dev.ixlevo.client.render;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_2338;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_638;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class WaveBuoyancy {
	private static final int SURFACE_SEARCH_RANGE = 2;
	private static final double MAX_SURFACE_DISTANCE = 1.5d;
	private static final float MIN_WAVE_LIFT_TO_BLOCK_JUMP = 0.10f;
	private static final float JUMP_RETURN_DELAY_TICKS = 8.0f;
	private static final float WAVE_RETURN_TICKS = 10.0f;
	/**
	 * Weak keys let entities be collected without explicit removal; entries are also removed
	 * whenever the offset falls back to zero or a jump is blocked.
	 */
	private static final Map<class_1297, JumpBlend> JUMP_BLENDS = new WeakHashMap<>();

	private WaveBuoyancy() {
	}

	public static boolean shouldBlockJump(class_746 player) {
		if (player.method_5854() instanceof class_1690) {
			return false;
		}

		if (!(player.method_37908() instanceof class_638 world) || !player.method_5799() || !isNearWaterSurface(player, world)) {
			return false;
		}

		// Sampled with a partial tick of 0, at the player's current coordinates, so the decision
		// follows tick state rather than the interpolated frame position.
		float waveRise = WaterWaveRenderer.getWaveRise(
				(float) player.method_23317(),
				(float) player.method_23321(),
				WaterWaveRenderer.waveTime(world.method_8510(), 0.0f),
				world.method_8430(0.0f),
				world.method_8478(0.0f)
		);
		boolean blockJump = waveRise >= MIN_WAVE_LIFT_TO_BLOCK_JUMP;
		if (blockJump) {
			// A blocked jump never starts a blend, so a stale blend is dropped and the next frame
			// starts fresh from the current height.
			JUMP_BLENDS.remove(player);
		}
		return blockJump;
	}

	public static float getVisualOffset(class_1297 entity, float tickDelta) {
		class_1297 anchor = getWaveAnchor(entity);
		if (anchor == null || !(anchor.method_37908() instanceof class_638 world) || !anchor.method_5799() || !isNearWaterSurface(anchor, world)) {
			JUMP_BLENDS.remove(entity);
			return 0.0f;
		}

		// Position is interpolated between field_6014/field_5969 and the current coordinates by
		// tickDelta, matching where the entity is drawn this frame.
		float x = (float) class_3532.method_16436(tickDelta, anchor.field_6014, anchor.method_23317());
		float z = (float) class_3532.method_16436(tickDelta, anchor.field_5969, anchor.method_23321());
		float animationTime = world.method_8510() + tickDelta;
		// The wave takes only the remainder of its cycle; the jump blend below times itself on the
		// world time, which does not wrap.
		float waveTime = WaterWaveRenderer.waveTime(world.method_8510(), tickDelta);
		float rainGradient = world.method_8430(tickDelta);
		float thunderGradient = world.method_8478(tickDelta);

		float waveOffset = WaterWaveRenderer.getWaveRise(x, z, waveTime, rainGradient, thunderGradient);

		// Only a player that is its own anchor (not riding a boat) gets jump compensation; boats
		// and their riders use the raw wave.
		if (anchor == entity && entity instanceof class_746 player) {
			waveOffset = getJumpAdjustedOffset(player, animationTime, waveOffset);
		}

		return waveOffset;
	}

	private static float getJumpAdjustedOffset(class_746 player, float animationTime, float waveOffset) {
		boolean jumping = player.field_3913 != null && player.field_3913.field_3904;
		JumpBlend blend = JUMP_BLENDS.computeIfAbsent(player, ignored -> new JumpBlend(animationTime, player.method_23318()));
		return blend.adjust(waveOffset, player.method_23318(), jumping, animationTime);
	}

	/**
	 * Boats anchor themselves; players anchor to a boat they ride, otherwise to themselves. Any
	 * other entity returns null, which makes the offset 0.
	 */
	private static class_1297 getWaveAnchor(class_1297 entity) {
		if (entity instanceof class_1690) {
			return entity;
		}

		if (!(entity instanceof class_1657)) {
			return null;
		}

		class_1297 vehicle = entity.method_5854();
		return vehicle instanceof class_1690 ? vehicle : entity;
	}

	/**
	 * Searches from two blocks above to two below the entity for a water block with no water
	 * directly above, then adds that fluid's height from method_15763. For example, at y 63.2 with
	 * a top block at 63 of height 0.89, the surface is 63.89 and the distance 0.69 passes. No such
	 * block within those five levels returns false.
	 */
	private static boolean isNearWaterSurface(class_1297 entity, class_638 world) {
		int x = class_3532.method_15357(entity.method_23317());
		int z = class_3532.method_15357(entity.method_23321());
		int centerY = class_3532.method_15357(entity.method_23318());
		class_2338.class_2339 position = new class_2338.class_2339();

		for (int y = centerY + SURFACE_SEARCH_RANGE; y >= centerY - SURFACE_SEARCH_RANGE; --y) {
			position.method_10103(x, y, z);
			class_3610 fluid = world.method_8316(position);
			if (!fluid.method_15767(class_3486.field_15517) || world.method_8316(position.method_10084()).method_15767(class_3486.field_15517)) {
				continue;
			}

			double surfaceY = y + fluid.method_15763(world, position);
			return Math.abs(entity.method_23318() - surfaceY) <= MAX_SURFACE_DISTANCE;
		}

		return false;
	}

	@Environment(EnvType.CLIENT)
	private static final class JumpBlend {
		private boolean active;
		private double jumpStartY;
		private float lastJumpInputTime;

		private JumpBlend(float animationTime, double playerY) {
			this.jumpStartY = playerY;
			// Backdating by the full 18-tick delay plus return makes a new blend look as if any
			// earlier return had already finished.
			this.lastJumpInputTime = animationTime - JUMP_RETURN_DELAY_TICKS - WAVE_RETURN_TICKS;
		}

		private float adjust(float waveOffset, double playerY, boolean jumping, float animationTime) {
			if (jumping) {
				if (!this.active) {
					this.active = true;
					this.jumpStartY = playerY;
				}
				this.lastJumpInputTime = animationTime;
			}

			if (!this.active) {
				return waveOffset;
			}

			// Example: wave 0.3, jump started at 64.0, player now at 64.2, so the rise is 0.2 and
			// the offset drops to 0.1. Total lift therefore never exceeds the larger of the wave
			// and the real jump.
			float actualRise = (float) Math.max(0.0, playerY - this.jumpStartY);
			float compensatedOffset = Math.max(0.0f, waveOffset - actualRise);
			float returnStartTime = this.lastJumpInputTime + JUMP_RETURN_DELAY_TICKS;
			if (jumping || animationTime < returnStartTime) {
				return compensatedOffset;
			}

			// After input stops, the compensated offset is held for 8 ticks, then smoothstepped
			// over 10 ticks back to the full wave; at progress 0.5 it lies halfway. Reaching 1
			// clears active so later frames return the wave directly.
			float progress = class_3532.method_15363((animationTime - returnStartTime) / WAVE_RETURN_TICKS, 0.0f, 1.0f);
			float smoothProgress = progress * progress * (3.0f - 2.0f * progress);
			if (progress >= 1.0f) {
				this.active = false;
			}

			return class_3532.method_16439(smoothProgress, compensatedOffset, waveOffset);
		}
	}
}
