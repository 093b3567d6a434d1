package net.minecraft;

/** Stand-in for Minecraft's Camera (class_4184): first person, at the player's eye. */
public class class_4184 {
	private final class_310 client;

	class_4184(class_310 client) {
		this.client = client;
	}

	public class_243 method_19326() {
		return client.field_1724.method_33571();
	}

	/** Under water when the eye is in a water block, below its fluid height. */
	public class_5636 method_19334() {
		class_243 eye = method_19326();
		class_2338 pos = class_2338.method_49637(eye.field_1352, eye.field_1351, eye.field_1350);
		class_3610 fluid = client.field_1687.method_8316(pos);
		boolean submerged = fluid.method_15767(class_3486.field_15517)
			&& eye.field_1351 < pos.method_10264() + fluid.method_15763(client.field_1687, pos);
		return submerged ? class_5636.field_27886 : class_5636.NONE;
	}
}
