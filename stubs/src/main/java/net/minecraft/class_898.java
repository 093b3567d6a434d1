package net.minecraft;

/** Stand-in for Minecraft's EntityRenderDispatcher (class_898), only as the target of the mod's mixin; the stand-in draws no entities. */
public class class_898 {
}
