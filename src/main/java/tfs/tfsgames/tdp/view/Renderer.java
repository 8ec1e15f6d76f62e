/*
 * A GLSurfaceView renderer that also takes touches, plus prepare, which GameRenderer calls on a
 * renderer being replaced.
 */
package tfs.tfsgames.tdp.view;

import android.opengl.GLSurfaceView;

public interface Renderer extends GLSurfaceView.Renderer, TouchListener {

	void prepare();

}
