package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Stand-in for Fabric API's KeyBindingHelper. */
public final class KeyBindingHelper {
	private KeyBindingHelper() {
	}

	/** The binding becomes live: presses of its key reach it from then on. */
	public static class_304 registerKeyBinding(class_304 binding) {
		class_304.addLive(binding);
		return binding;
	}
}
