package net.minecraft;

/** Stand-in for Minecraft's BoatEntity (class_1690). */
public class class_1690 extends class_1297 {
	public class_1690(class_638 world) {
		super(world);
	}
}
