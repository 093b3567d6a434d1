package dev.ixlevo.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Small local configuration store for client options.
 *
 * <p>Bubbles, motes and light shafts are purely cosmetic particles, so these
 * values are kept on the client only.</p>
 */
@Environment(EnvType.CLIENT)
public final class IxleVoConfig {
	public static final int MIN_WAVE_DISTANCE_CHUNKS = 4;
	public static final int MAX_WAVE_DISTANCE_CHUNKS = 32;
	public static final int DEFAULT_WAVE_DISTANCE_CHUNKS = 16;
	public static final int WAVE_DISTANCE_STEP_CHUNKS = 4;

	private static final Logger LOGGER = LoggerFactory.getLogger("ixlevo-config");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("ixlevo.json");
	/**
	 * This must stay after CONFIG_PATH and GSON, because static initializers run in order and
	 * load() reads them.
	 */
	private static final IxleVoConfig INSTANCE = load();

	/** Overall particle multiplier used by the underwater particle systems. */
	public ParticleAmount particleAmount = ParticleAmount.NORMAL;

	/** Rising bubbles emitted while the camera is submerged. */
	public boolean bubbles = true;

	/** Glow motes drifting around the camera underwater. */
	public boolean lightMotes = true;

	/** Vertical light-shaft particle columns beneath water surfaces open to the sky. */
	public boolean lightShafts = true;

	/**
	 * Surface-wave render distance in chunks.
	 *
	 * <p>Values outside the allowed range are reset to the default on load.</p>
	 */
	public int waveRenderDistanceChunks = DEFAULT_WAVE_DISTANCE_CHUNKS;

	public static IxleVoConfig get() {
		return INSTANCE;
	}

	/**
	 * A failed write is only logged, and the in-memory values stay as they are.
	 */
	public void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException exception) {
			LOGGER.error("Could not save BetterWater config", exception);
		}
	}

	private static IxleVoConfig load() {
		// A missing file gives defaults without creating one; the file is first written on save().
		if (!Files.isRegularFile(CONFIG_PATH)) {
			return new IxleVoConfig();
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			IxleVoConfig config = GSON.fromJson(reader, IxleVoConfig.class);
			// Gson returns null for an empty file.
			if (config == null) {
				return new IxleVoConfig();
			}
			// Gson skips the constructor defaults for fields absent from the JSON or set to
			// unknown enum names, so they are restored here.
			if (config.particleAmount == null) {
				config.particleAmount = ParticleAmount.NORMAL;
			}
			// An out-of-range value goes back to 16, not to the nearest limit.
			if (config.waveRenderDistanceChunks < MIN_WAVE_DISTANCE_CHUNKS
					|| config.waveRenderDistanceChunks > MAX_WAVE_DISTANCE_CHUNKS) {
				config.waveRenderDistanceChunks = DEFAULT_WAVE_DISTANCE_CHUNKS;
			}
			return config;
		} catch (Exception exception) {
			LOGGER.warn("Could not load BetterWater config; using defaults", exception);
			return new IxleVoConfig();
		}
	}

	/**
	 * Steps through 4, 8, ... 32 and then wraps to 4. A loaded value off the step, such as 30,
	 * becomes 34 and so wraps straight to 4.
	 */
	public void cycleWaveRenderDistance() {
		waveRenderDistanceChunks += WAVE_DISTANCE_STEP_CHUNKS;
		if (waveRenderDistanceChunks > MAX_WAVE_DISTANCE_CHUNKS) {
			waveRenderDistanceChunks = MIN_WAVE_DISTANCE_CHUNKS;
		}
	}

	@Environment(EnvType.CLIENT)
	public enum ParticleAmount {
		OFF(0.0F, "option.ixlevo.amount.off"),
		LOW(0.40F, "option.ixlevo.amount.low"),
		NORMAL(1.0F, "option.ixlevo.amount.normal"),
		HIGH(1.80F, "option.ixlevo.amount.high");

		private final float multiplier;
		private final String translationKey;

		ParticleAmount(float multiplier, String translationKey) {
			this.multiplier = multiplier;
			this.translationKey = translationKey;
		}

		public float multiplier() {
			return multiplier;
		}

		public String translationKey() {
			return translationKey;
		}

		/**
		 * Wraps from HIGH back to OFF. Inserting a constant changes the cycle order.
		 */
		public ParticleAmount next() {
			ParticleAmount[] values = values();
			return values[(ordinal() + 1) % values.length];
		}
	}
}
