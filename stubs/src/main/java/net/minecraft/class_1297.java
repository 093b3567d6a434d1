package net.minecraft;

/**
 * Stand-in for Minecraft's Entity (class_1297): a position that the host sets, in a world, maybe
 * riding a vehicle.
 */
public class class_1297 {
	private final class_638 world;
	private final class_5819 random = class_5819.method_43047();
	private double x;
	private double y;
	private double z;
	private class_1297 vehicle;
	public double field_6014;
	public double field_5969;

	public class_1297(class_638 world) {
		this.world = world;
	}

	/** Host control: moves the entity; the previous position is kept for interpolation. */
	public void setPos(double x, double y, double z) {
		this.field_6014 = this.x;
		this.field_5969 = this.z;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Host control: the vehicle the entity rides, or null. */
	public void setVehicle(class_1297 vehicle) {
		this.vehicle = vehicle;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	/** The eye is 1.62 above the feet. */
	public class_243 method_33571() {
		// Every entity here, boats too, gets this height; the game uses each type's own eye
		// height.
		return new class_243(x, y + 1.62D, z);
	}

	public class_1937 method_37908() {
		return world;
	}

	/** Touching water means that the block at the feet holds water. */
	public boolean method_5799() {
		return world.method_8316(method_24515()).method_15767(class_3486.field_15517);
	}

	public class_1297 method_5854() {
		return vehicle;
	}

	public double method_5649(double x, double y, double z) {
		double deltaX = this.x - x;
		double deltaY = this.y - y;
		double deltaZ = this.z - z;
		return deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
	}

	public class_5819 method_6051() {
		return random;
	}
}
