package net.minecraft;

/** Stand-in for Minecraft's LivingEntity (class_1309), the target of the mod's jump mixin. */
public class class_1309 extends class_1297 {
	public class_1309(class_638 world) {
		super(world);
	}
}
