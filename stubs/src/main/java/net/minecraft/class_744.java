package net.minecraft;

/** Stand-in for Minecraft's Input (class_744): field_3904 is whether jump is held; the host sets it. */
public class class_744 {
	public boolean field_3904;
}
