/*
 * Tests IxleVoConfig's loading and cycling. The static load method is called by reflection so that
 * each file written into the shared game folder is read afresh, and the results show valid values
 * kept while a missing, empty, malformed or out-of-range file gives the defaults. The cycling test
 * checks the distance steps of 4 and both wraps.
 */
package dev.ixlevo.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.ixlevo.Scene;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class IxleVoConfigTest {
	private static final Path FILE = Scene.GAME_DIR.resolve("config/ixlevo.json");

	@Test
	void loadingKeepsWhatTheFileHoldsAndFallsBackWhereItCannot() throws Exception {
		// The shared GAME_DIR may already hold a file saved by another test, such as the settings
		// screen's, so it is removed first.
		Files.deleteIfExists(FILE);
		assertDefaults(load());
		assertFalse(Files.exists(FILE), "a missing file is not created by loading");

		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, "{\"particleAmount\": \"LOW\", \"bubbles\": false, \"waveRenderDistanceChunks\": 8}");
		IxleVoConfig config = load();
		assertEquals(IxleVoConfig.ParticleAmount.LOW, config.particleAmount);
		assertFalse(config.bubbles);
		assertEquals(8, config.waveRenderDistanceChunks);

		// Both values here are invalid, an unknown amount name and a distance past 32, so each
		// must fall back to its default.
		Files.writeString(FILE, "{\"particleAmount\": \"LOTS\", \"waveRenderDistanceChunks\": 40}");
		assertDefaults(load());
		Files.writeString(FILE, "");
		assertDefaults(load());
		Files.writeString(FILE, "{ not json");
		assertDefaults(load());
	}

	@Test
	void theDistanceStepsUpTo32AndWrapsTo4AndTheAmountWrapsFromHighToOff() {
		IxleVoConfig config = new IxleVoConfig();
		config.waveRenderDistanceChunks = 4;
		for (int expected : new int[] {8, 12, 16, 20, 24, 28, 32, 4}) {
			config.cycleWaveRenderDistance();
			assertEquals(expected, config.waveRenderDistanceChunks);
		}
		// A value off the steps of 4, such as 30, also wraps to 4 rather than stepping up to 32.
		config.waveRenderDistanceChunks = 30;
		config.cycleWaveRenderDistance();
		assertEquals(4, config.waveRenderDistanceChunks);
		assertEquals(IxleVoConfig.ParticleAmount.OFF, IxleVoConfig.ParticleAmount.HIGH.next());
	}

	/** The game loads its config once, as the class loads; here each file is loaded by that same method. */
	private static IxleVoConfig load() throws ReflectiveOperationException {
		Method load = IxleVoConfig.class.getDeclaredMethod("load");
		load.setAccessible(true);
		return (IxleVoConfig) load.invoke(null);
	}

	private static void assertDefaults(IxleVoConfig config) {
		assertEquals(IxleVoConfig.ParticleAmount.NORMAL, config.particleAmount);
		assertEquals(IxleVoConfig.DEFAULT_WAVE_DISTANCE_CHUNKS, config.waveRenderDistanceChunks);
	}
}
