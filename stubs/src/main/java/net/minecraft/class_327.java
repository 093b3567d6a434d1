package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (class_327); the stand-in draws no glyphs. */
public class class_327 {
}
