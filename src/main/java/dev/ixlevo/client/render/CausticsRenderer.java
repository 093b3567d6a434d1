/*
 * Draws animated caustic light patterns on the floors of nearby water as a client-side overlay. A
 * tick listener rescans a disc of columns around the player on a countdown and replaces the shared
 * SURFACES list with one entry per column. Each entry holds the floor block and a base opacity
 * derived from water depth and sky light. A world-render listener reads that list each frame and
 * emits one textured, tinted quad per entry. The quad's texture offset drifts over time and its
 * alpha is scaled by daylight and a per-block pulse. Leaving or changing worlds empties the list
 * so stale floors are never drawn.
 */
package dev.ixlevo.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class CausticsRenderer {
	private static final class_2960 CAUSTICS_TEXTURE = new class_2960("ixlevo", "textures/misc/caustics.png");
	private static final int SCAN_INTERVAL_TICKS = 10;
	private static final int HORIZONTAL_RADIUS = 28;
	private static final int DOWNWARD_SCAN_RANGE = 36;
	private static final int UPWARD_SCAN_RANGE = 12;
	private static final int MAX_WATER_DEPTH = 24;
	private static final float TEXTURE_SCALE = 0.13f;
	private static final float SURFACE_OFFSET = 0.006f;
	/**
	 * Written only by the tick path (cleared, or swapped wholesale after a scan) and read by
	 * render. An empty list makes render return before touching any render state.
	 */
	private static final List<CausticSurface> SURFACES = new ArrayList<>();

	/**
	 * Compared by identity against the client's current world; a mismatch forces an immediate
	 * rescan.
	 */
	private static class_638 cachedWorld;
	/**
	 * Counts down one per tick and a scan runs at zero, so scans are 11 ticks apart: after a scan
	 * at tick 0 it is 10, ticks 1 to 10 bring it to 0, and tick 11 scans again.
	 */
	private static int ticksUntilScan;

	private CausticsRenderer() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(CausticsRenderer::onEndClientTick);
		WorldRenderEvents.BEFORE_ENTITIES.register(CausticsRenderer::render);
	}

	private static void onEndClientTick(class_310 client) {
		if (client.field_1687 == null || client.field_1724 == null) {
			cachedWorld = null;
			SURFACES.clear();
			return;
		}

		if (cachedWorld != client.field_1687) {
			cachedWorld = client.field_1687;
			// Zeroing the countdown makes the new world scan in this same tick instead of waiting
			// out the old interval.
			ticksUntilScan = 0;
			SURFACES.clear();
		}

		if (ticksUntilScan > 0) {
			--ticksUntilScan;
			return;
		}

		ticksUntilScan = SCAN_INTERVAL_TICKS;
		scanWaterFloor(client.field_1687, client.field_1724.method_24515());
	}

	/**
	 * Visits every column within a circle of radius 28 around the center. Each column is walked
	 * from top to bottom, and the first floor with water above it is recorded, so each column
	 * yields at most one surface.
	 */
	private static void scanWaterFloor(class_638 world, class_2338 center) {
		List<CausticSurface> updatedSurfaces = new ArrayList<>();
		int minimumY = Math.max(world.method_31607(), center.method_10264() - DOWNWARD_SCAN_RANGE);
		int maximumY = Math.min(world.method_31600() - 2, center.method_10264() + UPWARD_SCAN_RANGE);
		int radiusSquared = HORIZONTAL_RADIUS * HORIZONTAL_RADIUS;
		class_2338.class_2339 mutable = new class_2338.class_2339();

		for (int x = center.method_10263() - HORIZONTAL_RADIUS; x <= center.method_10263() + HORIZONTAL_RADIUS; ++x) {
			int deltaX = x - center.method_10263();

			for (int z = center.method_10260() - HORIZONTAL_RADIUS; z <= center.method_10260() + HORIZONTAL_RADIUS; ++z) {
				int deltaZ = z - center.method_10260();

				if (deltaX * deltaX + deltaZ * deltaZ > radiusSquared) {
					continue;
				}

				// Top-down order means the highest matching floor wins, and break stops the column
				// there.
				for (int y = maximumY; y >= minimumY; --y) {
					mutable.method_10103(x, y, z);
					class_2680 floorState = world.method_8320(mutable);
					class_3610 fluidAbove = world.method_8316(mutable.method_10084());

					if (!fluidAbove.method_15767(class_3486.field_15517)
							|| !floorState.method_26206(world, mutable, class_2350.field_11036)) {
						continue;
					}

					int waterDepth = measureWaterDepth(world, mutable);
					int skyLight = world.method_8314(class_1944.field_9284, mutable.method_10084());
					// Deeper water dims the pattern, with the result capped at 0.62: depth 0 gives
					// 0.72, clamped to 0.62, and the full 24 gives 0.288. The sky factor runs from
					// 0.25 in darkness to 1.0 at light 15, so depth 10 under full sky gives 0.54 ×
					// 1.0 = 0.54.
					float depthFade = class_3532.method_15363(0.72f - waterDepth * 0.018f, 0.18f, 0.62f);
					float skyFade = 0.25f + (skyLight / 15.0f) * 0.75f;
					updatedSurfaces.add(new CausticSurface(mutable.method_10062(), depthFade * skyFade));
					break;
				}
			}
		}

		// Replacing the whole list drops floors that have left the radius or dried up since the
		// last scan.
		SURFACES.clear();
		SURFACES.addAll(updatedSurfaces);
	}

	/**
	 * Counts water blocks stacked directly above the floor, stopping at the first non-water block
	 * or at 24.
	 */
	private static int measureWaterDepth(class_638 world, class_2338 floorPos) {
		class_2338.class_2339 mutable = floorPos.method_25503();
		int depth = 0;

		while (depth < MAX_WATER_DEPTH) {
			mutable.method_10098(class_2350.field_11036);
			if (!world.method_8316(mutable).method_15767(class_3486.field_15517)) {
				break;
			}
			++depth;
		}

		return depth;
	}

	private static void render(WorldRenderContext context) {
		class_638 world = context.world();
		class_4587 matrices = context.matrixStack();

		if (world == null || matrices == null || SURFACES.isEmpty()) {
			return;
		}

		// Maps sky brightness so that the night's 0.2 becomes 0 and 1.0 stays 1; below 0.02 nothing
		// is drawn at all.
		float daylight = class_3532.method_15363((world.method_23783(context.tickDelta()) - 0.2f) / 0.8f, 0.0f, 1.0f);
		if (daylight <= 0.02f) {
			return;
		}

		class_243 cameraPos = context.camera().method_19326();
		matrices.method_22903();
		// Translating by the negated camera position lets the vertices use absolute block
		// coordinates; the pop at the end undoes it.
		matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
		Matrix4f positionMatrix = matrices.method_23760().method_23761();

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		// Depth is tested but not written, so the translucent overlay does not hide anything drawn
		// after it. Culling is off so the quads show from either side.
		RenderSystem.depthMask(false);
		RenderSystem.disableCull();
		RenderSystem.setShader(class_757::method_34541);
		RenderSystem.setShaderTexture(0, CAUSTICS_TEXTURE);

		class_287 buffer = class_289.method_1348().method_1349();
		buffer.method_1328(class_293.class_5596.field_27382, class_290.field_20887);

		float animationTime = world.method_8510() + context.tickDelta();
		// A slow linear drift plus a small sine wobble of amplitude 0.035 scrolls the texture. The
		// u and v offsets use different rates so the motion does not run along a diagonal.
		float uOffset = animationTime * 0.0016f + class_3532.method_15374(animationTime * 0.018f) * 0.035f;
		float vOffset = animationTime * 0.0011f + class_3532.method_15362(animationTime * 0.015f) * 0.035f;

		for (CausticSurface surface : SURFACES) {
			drawSurface(buffer, positionMatrix, surface, daylight, animationTime, uOffset, vOffset);
		}

		class_286.method_43433(buffer.method_1326());
		RenderSystem.depthMask(true);
		RenderSystem.enableCull();
		RenderSystem.disableBlend();
		matrices.method_22909();
	}

	private static void drawSurface(
			class_287 buffer,
			Matrix4f positionMatrix,
			CausticSurface surface,
			float daylight,
			float animationTime,
			float uOffset,
			float vOffset
	) {
		class_2338 pos = surface.pos();
		float x = pos.method_10263();
		// The quad sits 0.006 above the floor block's top face so it does not z-fight with it.
		float y = pos.method_10264() + 1.0f + SURFACE_OFFSET;
		float z = pos.method_10260();
		// UVs come from world x and z, so adjacent quads continue the same image, which repeats
		// about every 7.7 blocks (1 / 0.13).
		float u = x * TEXTURE_SCALE + uOffset;
		float v = z * TEXTURE_SCALE + vOffset;
		// Pulse swings between 0.76 and 1.0, with its phase shifted by x and z so neighbouring
		// blocks flicker out of step. For example, surface alpha 0.54, daylight 1 and pulse 1 give
		// round(137.7) = 138.
		float pulse = 0.88f + class_3532.method_15374(animationTime * 0.035f + x * 0.31f + z * 0.23f) * 0.12f;
		int alpha = class_3532.method_15340(Math.round(surface.alpha() * daylight * pulse * 255.0f), 0, 255);

		vertex(buffer, positionMatrix, x, y, z, u, v, alpha);
		vertex(buffer, positionMatrix, x, y, z + 1.0f, u, v + TEXTURE_SCALE, alpha);
		vertex(buffer, positionMatrix, x + 1.0f, y, z + 1.0f, u + TEXTURE_SCALE, v + TEXTURE_SCALE, alpha);
		vertex(buffer, positionMatrix, x + 1.0f, y, z, u + TEXTURE_SCALE, v, alpha);
	}

	private static void vertex(
			class_287 buffer,
			Matrix4f positionMatrix,
			float x,
			float y,
			float z,
			float u,
			float v,
			int alpha
	) {
		// The chained calls set position, colour and texture in that order for each vertex. All
		// vertices share the fixed tint 218, 250, 255, and only alpha varies.
		buffer.method_22918(positionMatrix, x, y, z)
				.method_1336(218, 250, 255, alpha)
				.method_22913(u, v)
				.method_1344();
	}

	@Environment(EnvType.CLIENT)
	private record CausticSurface(class_2338 pos, float alpha) {
	}
}
