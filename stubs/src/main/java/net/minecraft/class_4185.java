package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget (class_4185): a message in its bounds, and an action that a press runs. */
public class class_4185 {
	private class_2561 message;
	private final class_4241 action;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	private class_4185(class_2561 message, class_4241 action, int x, int y, int width, int height) {
		this.message = message;
		this.action = action;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 action) {
		return new class_7840(message, action);
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public class_2561 method_25369() {
		return message;
	}

	/** Host control: a click on the button. */
	public void press() {
		action.onPress(this);
	}

	/**
	 * Only the message text is recorded, centred; the game also draws the button's background.
	 */
	void render(class_332 context, class_327 textRenderer) {
		context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
	}

	@FunctionalInterface
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static final class class_7840 {
		private final class_2561 message;
		private final class_4241 action;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private class_7840(class_2561 message, class_4241 action) {
			this.message = message;
			this.action = action;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(message, action, x, y, width, height);
		}
	}
}
