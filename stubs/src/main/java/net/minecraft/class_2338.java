package net.minecraft;

/** Stand-in for Minecraft's BlockPos (class_2338), with value semantics, and its Mutable (class_2339). */
public class class_2338 {
	protected int x;
	protected int y;
	protected int z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
	}

	public int method_10263() {
		return x;
	}

	public int method_10264() {
		return y;
	}

	public int method_10260() {
		return z;
	}

	public class_2338 method_10084() {
		return new class_2338(x, y + 1, z);
	}

	/**
	 * This always makes a new object, whereas in the game an immutable position returns itself.
	 */
	public class_2338 method_10062() {
		return new class_2338(x, y, z);
	}

	public class_2339 method_25503() {
		return new class_2339(x, y, z);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2338 pos && pos.x == x && pos.y == y && pos.z == z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	/**
	 * Gives "x y z", unlike the game's position, which labels each coordinate by name.
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}

	public static class class_2339 extends class_2338 {
		public class_2339() {
			super(0, 0, 0);
		}

		public class_2339(int x, int y, int z) {
			super(x, y, z);
		}

		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public class_2339 method_10098(class_2350 direction) {
			return method_10103(x + direction.offsetX, y + direction.offsetY, z + direction.offsetZ);
		}
	}
}
