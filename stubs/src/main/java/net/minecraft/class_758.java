package net.minecraft;

/** Stand-in for Minecraft's BackgroundRenderer (class_758), only as the target of the mod's mixin; the stand-in draws no fog. */
public class class_758 {
}
