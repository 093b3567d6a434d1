package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity (class_1657). */
public class class_1657 extends class_1309 {
	public class_1657(class_638 world) {
		super(world);
	}
}
