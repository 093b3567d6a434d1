/*
 * Registers a key binding defaulting to GLFW B when the class is first initialized. At the end of
 * each client tick it opens a ParticleSettingsScreen, passing the current screen in as its parent.
 */
package dev.ixlevo.client.input;

import dev.ixlevo.client.gui.ParticleSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Registers BetterWater's key binding that opens the particle settings screen.
 */
@Environment(EnvType.CLIENT)
public final class IxleVoKeyBindings {
	private static final class_304 OPEN_PARTICLE_SETTINGS = KeyBindingHelper.registerKeyBinding(new class_304(
		"key.ixlevo.open_particle_settings",
		class_3675.class_307.field_1668,
		GLFW.GLFW_KEY_B,
		"key.categories.ixlevo"
	));

	private IxleVoKeyBindings() {
	}

	public static void initialize() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Loops while method_1436 reports true; the instanceof test keeps later passes from
			// stacking a second settings screen on the first.
			while (OPEN_PARTICLE_SETTINGS.method_1436()) {
				if (!(client.field_1755 instanceof ParticleSettingsScreen)) {
					client.method_1507(new ParticleSettingsScreen(client.field_1755));
				}
			}
		});
	}
}
