package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's BufferBuilder (class_287): each vertex is moved by its matrix and kept
 * with its colour and texture coordinates, until the buffer is ended into a built buffer (class_7433).
 */
public class class_287 {
	private final List<Vertex> vertices = new ArrayList<>();
	private class_293.class_5596 mode;
	private class_293 format;
	private Vector3f position;
	private int red;
	private int green;
	private int blue;
	private int alpha;
	private float u;
	private float v;

	public void method_1328(class_293.class_5596 mode, class_293 format) {
		this.mode = mode;
		this.format = format;
		// Calling this while building just drops the vertices here; the game throws
		// IllegalStateException.
		vertices.clear();
	}

	public class_287 method_22918(org.joml.Matrix4f matrix, float x, float y, float z) {
		position = matrix.transformPosition(new Vector3f(x, y, z));
		return this;
	}

	public class_287 method_1336(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		return this;
	}

	public class_287 method_22913(float u, float v) {
		this.u = u;
		this.v = v;
		return this;
	}

	public void method_1344() {
		vertices.add(new Vertex(position.x, position.y, position.z, red, green, blue, alpha, u, v));
	}

	public class_7433 method_1326() {
		return new class_7433(mode, format, List.copyOf(vertices));
	}

	public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v) {
	}

	public record class_7433(class_293.class_5596 mode, class_293 format, List<Vertex> vertices) {
	}
}
