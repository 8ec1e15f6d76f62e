/*
 * GL surface view that requests an OpenGL ES 2.0 context, installs a new GameRenderer and forwards
 * touches to it; the static currentRenderer records the renderer of the most recently built view.
 */
package tfs.tfsgames.tdp.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import tfs.tfsgames.tdp.input.PointerEvent;

public class GameView extends GLSurfaceView implements TouchListener {

	GameRenderer renderer = new GameRenderer();
	private static GameRenderer currentRenderer;
	
	public GameView(Context context) {
		super(context);

		// Create an OpenGL ES 2.0 context
		setEGLContextClientVersion(2);

		// Set the Renderer for drawing on the GLSurfaceView

		currentRenderer = renderer;
		// setRenderer starts the render thread, so the client version must already be set.
		setRenderer(renderer);
	}

	@Override
	public int onTouch(PointerEvent e) {
		this.renderer.onTouch(e);
		return 0;
	}
	
	public static GameRenderer getOnlyOneNominal() {
		return currentRenderer;
	}
}
