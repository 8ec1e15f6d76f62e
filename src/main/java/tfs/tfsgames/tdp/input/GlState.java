/*
 * Holds one static GLES20 reference open to any caller.
 */
package tfs.tfsgames.tdp.input;

import android.opengl.GLES20;

public class GlState {
	public static GLES20 gles;
}
