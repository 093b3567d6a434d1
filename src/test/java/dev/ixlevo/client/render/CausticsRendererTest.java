/*
 * Builds single water columns side by side and renders one frame to check the quads drawn with the
 * position_color_tex shader. Only a full stone floor under water gets a quad, its alpha falls with
 * depth and under a roof, its texture is the mod's caustics image, and at time 18000 nothing is
 * drawn.
 */
package dev.ixlevo.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixlevo.Scene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class CausticsRendererTest {
	private static final String CAUSTICS_SHADER = "position_color_tex";

	@Test
	void aWaterCoveredFullFloorGetsAQuadFainterWithDepthAndLessSkyLight() {
		class_638 world = Scene.world(0.5D, 62.0D, 0.5D);
		// Open water 3 deep, the same under a stone roof, 20 deep under a roof, a slab floor and a dry floor.
		column(2, 59, 3);
		column(4, 59, 3);
		Scene.fill(4, 63, 0, 4, 63, 0, class_2680.STONE);
		column(6, 40, 20);
		Scene.fill(6, 61, 0, 6, 61, 0, class_2680.STONE);
		Scene.fill(8, 59, 0, 8, 59, 0, class_2680.SLAB);
		Scene.fill(8, 60, 0, 8, 62, 0, class_2680.WATER);
		Scene.fill(10, 59, 0, 10, 59, 0, class_2680.STONE);
		Scene.tick(1);

		class_286.Draw draw = Scene.render().get(CAUSTICS_SHADER);
		assertEquals("ixlevo:textures/misc/caustics.png", draw.texture().toString());
		assertTrue(draw.textureFound());
		// After the frame, depth writing and culling must be on again, since RenderSystem keeps
		// whatever state was last set.
		assertTrue(RenderSystem.depthMask);
		assertTrue(RenderSystem.cull);

		Map<Integer, class_287.Vertex> quads = quadsByX(draw.buffer().vertices());
		assertEquals(List.of(2, 4, 6), quads.keySet().stream().sorted().toList());
		// Vertices are relative to the camera, so adding its field_1351 gives world height: the
		// top of the floor at 59 is 60, plus a lift of 0.006.
		assertEquals(60.006D, quads.get(2).y() + camera().field_1351, 1.0E-4D);
		assertTrue(quads.get(4).alpha() < quads.get(2).alpha(), "less sky light");
		assertTrue(quads.get(6).alpha() < quads.get(4).alpha(), "deeper");

		// Changing the time alone, with no tick, is enough to stop the caustics draw.
		world.time = 18000L;
		assertNull(Scene.render().get(CAUSTICS_SHADER));
	}

	private static void column(int x, int floorY, int depth) {
		Scene.fill(x, floorY, 0, x, floorY, 0, class_2680.STONE);
		Scene.fill(x, floorY + 1, 0, x, floorY + depth, 0, class_2680.WATER);
	}

	/** Each quad by the x of its first vertex, in world blocks. */
	private static Map<Integer, class_287.Vertex> quadsByX(List<class_287.Vertex> vertices) {
		// Each quad is four vertices; a second quad with the same x would mean a column drawn
		// twice.
		assertEquals(0, vertices.size() % 4);
		Map<Integer, class_287.Vertex> quads = new HashMap<>();
		for (int index = 0; index < vertices.size(); index += 4) {
			class_287.Vertex first = vertices.get(index);
			assertFalse(quads.containsKey((int) Math.round(first.x() + camera().field_1352)));
			quads.put((int) Math.round(first.x() + camera().field_1352), first);
		}
		return quads;
	}

	private static class_243 camera() {
		return Scene.CLIENT.field_1773.method_19418().method_19326();
	}
}
