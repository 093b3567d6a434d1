package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Minecraft's Text (class_2561), translatable ones: the key's English text, from
 * assets/NAMESPACE/lang/en_us.json of minecraft and of each mod, with the arguments put in. An
 * unknown key stays as it is.
 */
public final class class_2561 {
	private static Map<String, String> english;

	private final String key;
	private final Object[] args;

	private class_2561(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, new Object[0]);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(key, args);
	}

	/** Host control: the text as the game would show it. */
	public String getString() {
		Object[] shown = new Object[args.length];
		for (int index = 0; index < args.length; index++) {
			shown[index] = args[index] instanceof class_2561 text ? text.getString() : String.valueOf(args[index]);
		}
		String format = english().get(key);
		// The arguments are already strings when String.format gets them, so a %d in the lang text
		// throws here; the game's own parser reads only %s forms.
		return format == null ? key : String.format(Locale.ROOT, format, shown);
	}

	@Override
	public String toString() {
		return getString();
	}

	private static Map<String, String> english() {
		if (english == null) {
			english = new HashMap<>();
			readLang("minecraft");
			for (JsonObject mod : FabricLoader.getInstance().getMods()) {
				readLang(mod.get("id").getAsString());
			}
		}
		return english;
	}

	private static void readLang(String namespace) {
		try (InputStream stream = class_2561.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
			if (stream != null) {
				JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()
					.entrySet().forEach(entry -> english.put(entry.getKey(), entry.getValue().getAsString()));
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
