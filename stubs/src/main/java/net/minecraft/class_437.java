package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen (class_437): a title and the buttons that its init adds. */
public class class_437 {
	private final List<class_4185> children = new ArrayList<>();
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22789 = width;
		this.field_22790 = height;
		this.field_22793 = new class_327();
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_4185 button : children) {
			button.render(context, field_22793);
		}
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	/**
	 * This draws nothing, whereas the game fills the screen behind it.
	 */
	public void method_25420(class_332 context) {
	}

	protected <T extends class_4185> T method_37063(T child) {
		children.add(child);
		return child;
	}

	public class_2561 method_25440() {
		return field_22785;
	}

	/** Host control: the buttons, in the order they were added. */
	public List<class_4185> buttons() {
		return children;
	}
}
