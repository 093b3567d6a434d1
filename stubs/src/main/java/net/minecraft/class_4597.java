package net.minecraft;

/** Stand-in for Minecraft's VertexConsumerProvider (class_4597), only for the signature of the mod's mixin. */
public interface class_4597 {
}
