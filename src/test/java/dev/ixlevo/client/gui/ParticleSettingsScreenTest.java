/*
 * Opens the settings screen with B from a fresh world and checks its six button labels in order.
 * It then presses each of the first five once, checking that the label changes and that
 * config/ixlevo.json in the game folder, read back with Gson, already holds the new value before
 * the next press.
 */
package dev.ixlevo.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.ixlevo.Scene;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ParticleSettingsScreenTest {
	@Test
	void eachOptionButtonChangesItsSettingAndLabelAndSavesAtOnce() throws IOException {
		Scene.world(0.5D, 70.0D, 0.5D);
		class_304.press(GLFW.GLFW_KEY_B);
		Scene.tick(1);
		List<class_4185> buttons = Scene.CLIENT.field_1755.buttons();
		assertEquals(List.of("Wave Distance: 16 chunks", "Particle Amount: Normal", "Bubbles: ON", "Light Motes: ON",
			"Light Shafts: ON", "Done"), buttons.stream().map(button -> button.method_25369().getString()).toList());

		// Each row is the label expected after one press, then the JSON key and its saved value as
		// a string; row order follows button order.
		String[][] changes = {
			{"Wave Distance: 20 chunks", "waveRenderDistanceChunks", "20"},
			{"Particle Amount: High", "particleAmount", "HIGH"},
			{"Bubbles: OFF", "bubbles", "false"},
			{"Light Motes: OFF", "lightMotes", "false"},
			{"Light Shafts: OFF", "lightShafts", "false"},
		};
		for (int index = 0; index < changes.length; ++index) {
			buttons.get(index).press();
			assertEquals(changes[index][0], buttons.get(index).method_25369().getString());
			JsonObject saved = JsonParser.parseString(Files.readString(Scene.GAME_DIR.resolve("config/ixlevo.json"))).getAsJsonObject();
			assertEquals(changes[index][2], saved.get(changes[index][1]).getAsString());
		}
	}
}
