package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's MatrixStack (class_4587): a real stack of JOML matrices. */
public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new class_4665(new Matrix4f()));
	}

	public void method_22903() {
		stack.push(new class_4665(new Matrix4f(stack.peek().positionMatrix)));
	}

	public void method_22909() {
		stack.pop();
	}

	public void method_22904(double x, double y, double z) {
		stack.peek().positionMatrix.translate((float) x, (float) y, (float) z);
	}

	public class_4665 method_23760() {
		return stack.peek();
	}

	/**
	 * An entry holds only the position matrix; the game's also holds a normal matrix.
	 */
	public static final class class_4665 {
		private final Matrix4f positionMatrix;

		class_4665(Matrix4f positionMatrix) {
			this.positionMatrix = positionMatrix;
		}

		public Matrix4f method_23761() {
			return positionMatrix;
		}
	}
}
