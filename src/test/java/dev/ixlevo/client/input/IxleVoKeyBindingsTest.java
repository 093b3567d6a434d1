/*
 * Checks that B opens ParticleSettingsScreen over whatever screen is open, that more presses while
 * it is open keep the same instance, and that its sixth button, Done, returns to the screen
 * beneath.
 */
package dev.ixlevo.client.input;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.ixlevo.Scene;
import dev.ixlevo.client.gui.ParticleSettingsScreen;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class IxleVoKeyBindingsTest {
	@Test
	void keyBOpensTheSettingsOverTheOpenScreenOnceAndDoneGoesBackToIt() {
		Scene.world(0.5D, 70.0D, 0.5D);
		class_437 parent = new class_437(class_2561.method_43471("menu.game")) {
		};
		Scene.CLIENT.method_1507(parent);

		class_304.press(GLFW.GLFW_KEY_B);
		Scene.tick(1);
		class_437 settings = Scene.CLIENT.field_1755;
		assertInstanceOf(ParticleSettingsScreen.class, settings);
		// Two presses before a single tick must still not open a second settings screen.
		class_304.press(GLFW.GLFW_KEY_B);
		class_304.press(GLFW.GLFW_KEY_B);
		Scene.tick(1);
		assertSame(settings, Scene.CLIENT.field_1755);

		settings.buttons().get(5).press();
		assertSame(parent, Scene.CLIENT.field_1755);
	}
}
