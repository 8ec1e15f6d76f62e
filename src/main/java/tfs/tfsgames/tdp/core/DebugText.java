package tfs.tfsgames.tdp.core;

public class DebugText {

	public static void drawTextAt(float left, float top,
			float width, float height, String text) {

		// Casts truncate toward zero, so 3.9 becomes 3 and -1.5 becomes -1.
		drawTextAtInt((int)left, (int)top, (int)width, (int)height, text);
	}

	public static void drawTextAtInt(int left, int top,
			int width, int height, String text) {
	}

}
