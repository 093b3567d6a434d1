/*
 * Shows a centered column of buttons that edit the shared IxleVoConfig instance in place. Each
 * click changes one value, saves the file at once and rebuilds that button's label from the new
 * value. The wave-distance button also calls WaterWaveRenderer.requestRescan after saving. The
 * Done button and method_25419 save again and hand the parent passed to the constructor to
 * method_1507.
 */
package dev.ixlevo.client.gui;

import dev.ixlevo.client.config.IxleVoConfig;
import dev.ixlevo.client.render.WaterWaveRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Option screen for the wave distance and underwater particle settings,
 * laid out as a single vertical list of buttons.
 */
@Environment(EnvType.CLIENT)
public final class ParticleSettingsScreen extends class_437 {
	private static final int BUTTON_WIDTH = 220;
	private static final int BUTTON_HEIGHT = 20;
	private static final int BUTTON_SPACING = 24;

	private final class_437 parent;
	private final IxleVoConfig config;

	public ParticleSettingsScreen(class_437 parent) {
		super(class_2561.method_43471("screen.ixlevo.particle_settings"));
		this.parent = parent;
		this.config = IxleVoConfig.get();
	}

	@Override
	protected void method_25426() {
		// Centers a 220-wide column on half of field_22789, with rows 24 apart starting from a
		// quarter of field_22790. The Done button sits in slot 6, leaving slot 5 empty as a gap.
		int left = field_22789 / 2 - BUTTON_WIDTH / 2;
		int top = field_22790 / 4;

		method_37063(class_4185.method_46430(waveDistanceText(), button -> {
			// Cycling steps by 4 chunks and wraps past the maximum, e.g. 28, 32, then 36 is reset
			// to 4. The label is rebuilt only after the change, so it shows the new value.
			config.cycleWaveRenderDistance();
			config.save();
			WaterWaveRenderer.requestRescan();
			button.method_25355(waveDistanceText());
		}).method_46434(left, top, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

		method_37063(class_4185.method_46430(amountText(), button -> {
			// next() wraps by ordinal, so HIGH is followed by OFF.
			config.particleAmount = config.particleAmount.next();
			config.save();
			button.method_25355(amountText());
		}).method_46434(left, top + BUTTON_SPACING, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

		method_37063(class_4185.method_46430(toggleText("option.ixlevo.bubbles", config.bubbles), button -> {
			config.bubbles = !config.bubbles;
			config.save();
			button.method_25355(toggleText("option.ixlevo.bubbles", config.bubbles));
		}).method_46434(left, top + BUTTON_SPACING * 2, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

		method_37063(class_4185.method_46430(toggleText("option.ixlevo.light_motes", config.lightMotes), button -> {
			config.lightMotes = !config.lightMotes;
			config.save();
			button.method_25355(toggleText("option.ixlevo.light_motes", config.lightMotes));
		}).method_46434(left, top + BUTTON_SPACING * 3, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

		method_37063(class_4185.method_46430(toggleText("option.ixlevo.light_shafts", config.lightShafts), button -> {
			config.lightShafts = !config.lightShafts;
			config.save();
			button.method_25355(toggleText("option.ixlevo.light_shafts", config.lightShafts));
		}).method_46434(left, top + BUTTON_SPACING * 4, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());

		method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
				.method_46434(left, top + BUTTON_SPACING * 6, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// method_25420 runs before the super call, and the two centered text lines are drawn after
		// it at y offsets 28 and 48.
		method_25420(context);
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_27534(field_22793, field_22785, field_22789 / 2, 28, 0xFFFFFF);
		context.method_27534(
			field_22793,
			class_2561.method_43471("screen.ixlevo.particle_settings.hint"),
			field_22789 / 2,
			48,
			0xA8EFFF
		);
	}

	@Override
	public void method_25419() {
		// Saves once more even though each button already saved; method_1507 receives the parent
		// only when field_22787 is non-null.
		config.save();
		if (field_22787 != null) {
			field_22787.method_1507(parent);
		}
	}

	private class_2561 amountText() {
		return class_2561.method_43469(
			"option.ixlevo.value",
			class_2561.method_43471("option.ixlevo.amount"),
			class_2561.method_43471(config.particleAmount.translationKey())
		);
	}

	private class_2561 waveDistanceText() {
		return class_2561.method_43469(
			"option.ixlevo.value",
			class_2561.method_43471("option.ixlevo.wave_distance"),
			class_2561.method_43469("option.ixlevo.wave_distance.chunks", config.waveRenderDistanceChunks)
		);
	}

	/**
	 * Shared by the three toggle buttons; the same option.ixlevo.value pattern pairs a label key
	 * with options.on or options.off.
	 */
	private static class_2561 toggleText(String labelKey, boolean enabled) {
		return class_2561.method_43469(
			"option.ixlevo.value",
			class_2561.method_43471(labelKey),
			class_2561.method_43471(enabled ? "options.on" : "options.off")
		);
	}
}
