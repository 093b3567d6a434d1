package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's WorldRenderEvents; the stand-in client fires both in each frame, in this order. */
public final class WorldRenderEvents {
	public static final Event<BeforeEntities> BEFORE_ENTITIES =
		new Event<>(listeners -> context -> listeners.forEach(listener -> listener.beforeEntities(context)));
	public static final Event<AfterTranslucent> AFTER_TRANSLUCENT =
		new Event<>(listeners -> context -> listeners.forEach(listener -> listener.afterTranslucent(context)));

	private WorldRenderEvents() {
	}

	@FunctionalInterface
	public interface BeforeEntities {
		void beforeEntities(WorldRenderContext context);
	}

	@FunctionalInterface
	public interface AfterTranslucent {
		void afterTranslucent(WorldRenderContext context);
	}
}
