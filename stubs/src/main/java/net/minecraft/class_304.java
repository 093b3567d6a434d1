package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's KeyBinding (class_304): presses of its key count up, and wasPressed counts down. */
public class class_304 {
	private static final List<class_304> LIVE = new ArrayList<>();

	private final int code;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		// The key and category are dropped; the game's constructor registers the binding itself,
		// here addLive does.
		this.code = code;
	}

	/** Host control, used by Fabric's helper: the binding hears presses from then on. */
	public static void addLive(class_304 binding) {
		LIVE.add(binding);
	}

	/** Host control: a press of the key with this GLFW code, for every live binding of it. */
	public static void press(int code) {
		for (class_304 binding : LIVE) {
			if (binding.code == code) {
				++binding.timesPressed;
			}
		}
	}

	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		--timesPressed;
		return true;
	}
}
