package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's DrawContext (class_332): it records each text drawn, in order. */
public class class_332 {
	public final List<String> texts = new ArrayList<>();

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		texts.add(text.getString());
	}
}
