package net.minecraft;

/** Stand-in for Minecraft's BlockRenderView (class_1920): a view of blocks and fluids by position. */
public interface class_1920 {
	class_2680 method_8320(class_2338 pos);

	class_3610 method_8316(class_2338 pos);
}
