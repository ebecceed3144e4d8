/*
 * Holds four mutable edges; width and height subtract them, so left 10 and right 30 give a width
 * of 20.
 */
package app.core;

public final class Bounds {

	public final int width() {
		return right - left;
	}

	public final int height() {
		return bottom - top;
	}

	public int top;
	public int bottom;
	public int left;
	public int right;
}
