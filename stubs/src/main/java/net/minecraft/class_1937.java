package net.minecraft;

/** Stand-in for Minecraft's World (class_1937); the client's world, class_638, holds the stand-in's work. */
public abstract class class_1937 implements class_1920 {
}
