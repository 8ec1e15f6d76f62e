/*
 * Drives the scenes from the GL renderer callbacks. onSurfaceCreated installs a LoadingScreen as
 * the current scene, and onSurfaceChanged records the viewport and passes it to that scene.
 * Touches go to the current scene. A scene set through setPendingScene replaces the current one
 * only at the start of the next onDrawFrame, once it has received its event and the stored
 * viewport. Every frame ends by calling attach on the current scene.
 */
package tfs.tfsgames.tdp.core;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tfs.tfsgames.tdp.mesh.ResizeEvent;
import tfs.tfsgames.tdp.mesh.SceneListener;
import tfs.tfsgames.tdp.input.PointerEvent;
import tfs.tfsgames.tdp.view.Renderer;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;

public class SceneRenderer implements Renderer {
	
	private static SceneRenderer instance = null;
	SceneListener currentScene;
	SceneListener pendingScene;
	int viewX;
	int viewY;
	int viewWidth;
	int viewHeight;
	
	public SceneRenderer () {
		super ();
		
		instance = this;
	}

	public static SceneRenderer getInstance() {
		return instance;
	}

	/**
	 * currentScene is null until onSurfaceCreated runs, so touches must come after it.
	 */
	@Override
	public int onTouch(PointerEvent event) {
		currentScene.findSlot(event);
		return 0;
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// The swap happens on the draw call: the old scene is refreshed, and the new one gets its
		// event and the last viewport before it becomes current and pending is cleared.
		if (pendingScene != null) {
			currentScene.refresh();
			
			pendingScene.onEvent((ReservedHolder) null);
			
			pendingScene.onResize(new ResizeEvent(viewX, viewY, viewWidth, viewHeight));
						
			currentScene = pendingScene;
			pendingScene = null;
		}
		
		currentScene.attach(null);
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		// The viewport is stored so a later pending scene can be given the same size.
		viewX = 0;
		viewY = 0;
		viewWidth = width;
		viewHeight = height;
		
		currentScene.onResize(new ResizeEvent(viewX, viewY, width, height));
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		currentScene = new LoadingScreen();
		
		currentScene.onEvent((ReservedHolder) null);
	}

	/**
	 * Takes effect at the next onDrawFrame; a second call before then replaces the first scene.
	 */
	public void setPendingScene(SceneListener scene) {
		pendingScene = scene;
	}
	
	@Override
	public void prepare() {
		
	}

}
