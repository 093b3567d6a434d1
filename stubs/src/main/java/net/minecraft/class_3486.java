package net.minecraft;

/** Stand-in for Minecraft's FluidTags (class_3486): field_15517 is the water tag, the one fluid the stand-in has. */
public final class class_3486 {
	public static final class_3486 field_15517 = new class_3486();

	private class_3486() {
	}
}
