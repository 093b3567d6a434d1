/*
 * Checks the mod wired in from the entrypoint its loader metadata names: twenty ticks in a lake
 * add bubbles, one frame draws, and B opens the settings screen.
 */
package dev.ixlevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixlevo.client.gui.ParticleSettingsScreen;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class IxleVoClientTest {
	@Test
	void theEntrypointThatFabricModJsonNamesHooksTheModIntoTicksFramesAndKeyB() {
		Scene.world(0.5D, 61.0D, 0.5D);
		assertEquals("dev.ixlevo.IxleVoClient", FabricLoader.getInstance().getMods().get(0)
			.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString());

		Scene.lake(12, 5);
		Scene.tick(20);
		assertTrue(Scene.particles().containsKey("bubble"));
		// Scene.render maps draws by shader and Collectors.toMap throws on a repeated key, so this
		// means exactly two draws with distinct shaders.
		assertEquals(2, Scene.render().size());

		class_304.press(GLFW.GLFW_KEY_B);
		Scene.tick(1);
		assertInstanceOf(ParticleSettingsScreen.class, Scene.CLIENT.field_1755);
	}
}
