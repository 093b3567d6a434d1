package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310). The host drives it: a tick moves the world
 * time on and fires Fabric's END_CLIENT_TICK; a frame fires BEFORE_ENTITIES, then AFTER_TRANSLUCENT;
 * a key press reaches the live key bindings.
 */
public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	/** The size of a 854 by 480 window at GUI scale 2. */
	private static final int SCREEN_WIDTH = 427;
	private static final int SCREEN_HEIGHT = 240;
	/** The block atlas is a grid of 64 by 64 sprites, placed in the order they are first asked for. */
	private static final int ATLAS_CELLS = 64;

	private final Map<class_2960, class_1058> sprites = new HashMap<>();
	public class_638 field_1687;
	public class_746 field_1724;
	public class_437 field_1755;
	public final class_757 field_1773 = new class_757(this);
	/** Host control: whether the game is paused. */
	public boolean paused;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public boolean method_1493() {
		return paused;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, SCREEN_WIDTH, SCREEN_HEIGHT);
		}
	}

	public Function<class_2960, class_1058> method_1549(class_2960 atlas) {
		// The atlas argument is ignored and any id gets a new cell; the game returns the missing
		// sprite for unknown ids.
		return id -> sprites.computeIfAbsent(id, ignored -> {
			int index = sprites.size();
			float minU = (index % ATLAS_CELLS) / (float) ATLAS_CELLS;
			float minV = (index / ATLAS_CELLS) / (float) ATLAS_CELLS;
			return new class_1058(minU, minU + 1.0F / ATLAS_CELLS, minV, minV + 1.0F / ATLAS_CELLS);
		});
	}

	/** Host control: one client tick. */
	public void tick() {
		if (field_1687 != null && !paused) {
			++field_1687.time;
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** Host control: one frame of the world, drawn from the camera. */
	public void render(float tickDelta) {
		WorldRenderContext context = new WorldRenderContext(field_1687, new class_4587(), field_1773.method_19418(), tickDelta);
		WorldRenderEvents.BEFORE_ENTITIES.invoker().beforeEntities(context);
		WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
	}
}
