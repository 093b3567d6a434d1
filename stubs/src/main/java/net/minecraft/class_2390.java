package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft's DustParticleEffect (class_2390); its colour and scale only tint what the game draws. */
public class class_2390 extends class_2394 {
	public class_2390(Vector3f color, float scale) {
		super("dust");
	}
}
