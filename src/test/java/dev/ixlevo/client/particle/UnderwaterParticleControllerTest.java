/*
 * Runs sixty ticks in a fresh lake for each setup and compares the set of particle kinds added,
 * splashes aside, with what the camera's depth, the time of day and the settings allow.
 */
package dev.ixlevo.client.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixlevo.Scene;
import dev.ixlevo.client.config.IxleVoConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class UnderwaterParticleControllerTest {
	/**
	 * Leaves the defaults that Scene.world sets untouched.
	 */
	private static final Consumer<IxleVoConfig> DEFAULTS = config -> { };

	@Test
	void underWaterAtNoonBubblesGlowMotesAndLightShaftsAppearAsTheSettingsAllow() {
		assertEquals(Set.of("bubble", "glow", "dust"), particlesOver60Ticks(61.0D, 6000L, DEFAULTS));
		assertTrue(particlesOver60Ticks(61.0D, 6000L, config -> config.particleAmount = IxleVoConfig.ParticleAmount.OFF).isEmpty());
		assertTrue(particlesOver60Ticks(70.0D, 6000L, DEFAULTS).isEmpty(), "camera out of water");
		// At time 18000 dust drops out while bubbles and glow remain.
		assertEquals(Set.of("bubble", "glow"), particlesOver60Ticks(61.0D, 18000L, DEFAULTS), "night");
		assertEquals(Set.of("glow", "dust"), particlesOver60Ticks(61.0D, 6000L, config -> config.bubbles = false));
	}

	/** The kinds of underwater particle added in a lake around the player, whose feet are at y; the shore's splashes aside. */
	private static Set<String> particlesOver60Ticks(double y, long time, Consumer<IxleVoConfig> settings) {
		// Settings are applied after Scene.world, which resets them, and before the ticks that
		// spawn particles.
		Scene.world(0.5D, y, 0.5D).time = time;
		settings.accept(IxleVoConfig.get());
		Scene.lake(12, 5);
		Scene.tick(60);
		Set<String> kinds = new HashSet<>(Scene.particles().keySet());
		kinds.remove("splash");
		return kinds;
	}
}
