/*
 * A plain holder: the constructor copies its four ints into public fields that callers may change
 * later.
 */
package tfs.tfsgames.tdp.mesh;

/**
 * The viewport a scene is resized to: its lower left corner and its size in pixels.
 */
public class ResizeEvent {
	public int x;
	public int y;
	public int width;
	public int height;

	public ResizeEvent(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
