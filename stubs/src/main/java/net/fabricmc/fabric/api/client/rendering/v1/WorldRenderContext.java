package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;

/** Stand-in for Fabric API's WorldRenderContext: what one frame hands to its listeners. */
public record WorldRenderContext(class_638 world, class_4587 matrixStack, class_4184 camera, float tickDelta) {
}
