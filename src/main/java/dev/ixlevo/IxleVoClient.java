package dev.ixlevo;

import dev.ixlevo.client.input.IxleVoKeyBindings;
import dev.ixlevo.client.particle.UnderwaterParticleController;
import dev.ixlevo.client.render.CausticsRenderer;
import dev.ixlevo.client.render.WaterWaveRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entry point. It initializes the water renderers, the underwater particle
 * controller and the key bindings.
 */
@Environment(EnvType.CLIENT)
public final class IxleVoClient implements ClientModInitializer {
	public static final String MOD_ID = "ixlevo";

	private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		// Each call registers its own hooks; the renderers come first, and the key bindings come
		// last because the settings screen they open reaches into the wave renderer and the
		// config.
		CausticsRenderer.initialize();
		WaterWaveRenderer.initialize();
		UnderwaterParticleController.initialize();
		IxleVoKeyBindings.initialize();
		// The log text says BetterWater while MOD_ID is "ixlevo"; both names appear
		// throughout this mod.
		LOGGER.info("BetterWater initialized: extended underwater visibility is enabled.");
	}
}
