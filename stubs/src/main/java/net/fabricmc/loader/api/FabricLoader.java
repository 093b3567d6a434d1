package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

/**
 * Stand-in for Fabric Loader: it finds the mods by their fabric.mod.json on the classpath and runs
 * their client entrypoints, as the loader does before the game starts. It applies no mixins.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private Path gameDir = Path.of("");
	private List<JsonObject> mods;

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	/** Host control: the game folder, set by the start's --gameDir or by a test. */
	public void setGameDir(Path gameDir) {
		this.gameDir = gameDir;
	}

	/** Host control: each mod's fabric.mod.json on the classpath, read once. */
	public List<JsonObject> getMods() {
		if (mods == null) {
			List<JsonObject> found = new ArrayList<>();
			try {
				for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
					try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
						found.add(JsonParser.parseReader(reader).getAsJsonObject());
					}
				}
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
			mods = found;
		}
		return mods;
	}

	/** Host control: creates and calls every client entrypoint that the mods name, in order. */
	public void initializeClients() throws ReflectiveOperationException {
		for (JsonObject mod : getMods()) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has("client")) {
				continue;
			}
			for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
				// An entry is a class name, or an object whose value is one.
				String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
				// Only a plain class name works here; Fabric Loader also takes member references
				// and language adapters.
				Class<?> type = Class.forName(className, true, FabricLoader.class.getClassLoader());
				((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
			}
		}
	}
}
