/*
 * An integer 2D vector. add, subtract, multiply and normalize return new objects, while set and
 * the public fields change this one in place.
 */
package com.daldatec.game.utils;

/**
 * 二维整数向量 (战斗中的坐标和移动方向)
 */
public class Vector2D {
	public int x;
	public int y;

	public Vector2D() {
	}

	public Vector2D(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Vector2D(Vector2D v) {
		this(v.x, v.y);
	}

	public int x() {
		return x;
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Vector2D add(Vector2D v) {
		return new Vector2D(x + v.x, y + v.y);
	}

	public Vector2D subtract(Vector2D v) {
		return new Vector2D(x - v.x, y - v.y);
	}

	public Vector2D multiply(int k) {
		return new Vector2D(x * k, y * k);
	}

	/**
	 * 单位方向, 分量四舍五入为整数 (0, 1 或 -1); 零向量返回零向量
	 */
	public Vector2D normalize() {
		float len = (float) Math.sqrt(x * x + y * y);
		if (len == 0) {
			return new Vector2D();
		}
		// Each part is divided by the length and then rounded, so (3,4) gives (1,1) from 0.6 and
		// 0.8, and (1,3) gives (0,1) from 0.32 and 0.95.
		return new Vector2D(Math.round(x / len), Math.round(y / len));
	}

	public float distance(Vector2D v) {
		int dx = x - v.x;
		int dy = y - v.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
