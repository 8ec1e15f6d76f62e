/*
 * Static shader helpers; setShaderSource passes the given source string to GLES20.glShaderSource
 * for that shader id.
 */
package tfs.tfsgames.tdp.input;

import android.opengl.GLES20;

public class ShaderUtil {
	public static void freeShader(int shaderId) {
	}
	public static void setShaderSource(int shaderId, String s) {
		GLES20.glShaderSource(shaderId, s);
	}
	
	public static void compileShader(int shaderId) {
	}
}
