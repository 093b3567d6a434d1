package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * Stand-in for Blaze3D's RenderSystem: it draws nothing and keeps the state that was set, for the
 * draws and the host to read.
 */
public final class RenderSystem {
	public static boolean blend;
	public static boolean depthTest;
	public static boolean depthMask = true;
	public static boolean cull = true;
	public static String shader;
	public static class_2960 shaderTexture;

	private RenderSystem() {
	}

	public static void enableBlend() {
		blend = true;
	}

	public static void disableBlend() {
		blend = false;
	}

	/**
	 * The body is empty in this stub; in Blaze3D this call sets the standard alpha blend function.
	 */
	public static void defaultBlendFunc() {
	}

	public static void enableDepthTest() {
		depthTest = true;
	}

	public static void depthMask(boolean mask) {
		depthMask = mask;
	}

	public static void enableCull() {
		cull = true;
	}

	public static void disableCull() {
		cull = false;
	}

	public static void setShader(Supplier<String> shaderSupplier) {
		shader = shaderSupplier.get();
	}

	public static void setShaderTexture(int unit, class_2960 texture) {
		shaderTexture = texture;
	}
}
