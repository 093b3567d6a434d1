package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's BufferRenderer (class_286): a draw is recorded with the render state it
 * meets. A texture outside the block atlas is looked up as a classpath resource; one that is not
 * found is marked so, where the game would show its missing-texture pattern.
 */
public final class class_286 {
	/** Host control: the draws since the host last cleared the list. */
	public static final List<Draw> DRAWS = new ArrayList<>();

	private class_286() {
	}

	public static void method_43433(class_287.class_7433 buffer) {
		class_2960 texture = RenderSystem.shaderTexture;
		boolean found = class_1059.field_5275.equals(texture)
			|| texture != null && class_286.class.getClassLoader().getResource(texture.resourcePath()) != null;
		DRAWS.add(new Draw(buffer, RenderSystem.shader, texture, found));
	}

	public record Draw(class_287.class_7433 buffer, String shader, class_2960 texture, boolean textureFound) {
	}
}
