/*
 * Top-level GLSurfaceView renderer that forwards frames, surface changes and touches to whichever
 * Renderer is active, starting with a SceneRenderer. Another renderer is switched in by assigning
 * pendingRenderer: the next frame finishes on the old one, then the swap happens. Objects queued
 * in pendingTasks are updated once after each frame on the GL thread and then dropped. Each
 * surface creation first runs initGame, loading settings, before the active renderer's own setup.
 */
package tfs.tfsgames.tdp.view;

import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tfs.tfsgames.tdp.content.Globals;
import tfs.tfsgames.tdp.core.GraphicsContext;
import tfs.tfsgames.tdp.core.SceneRenderer;
import tfs.tfsgames.tdp.input.PointerEvent;
import tfs.tfsgames.tdp.screen.Placeholder;
import tfs.tfsgames.tdp.settings.Achievements;
import tfs.tfsgames.tdp.settings.SoundOption;
import tfs.tfsgames.tdp.sound.SoundManager;
import tfs.tfsgames.tdp.support.Unit;

public class GameRenderer implements Renderer {
	public static GameRenderer instance;

	public Renderer pendingRenderer = null;

	public int viewWidth = 0;
	public int viewHeight = 0;
	
	public Renderer activeRenderer;

	public ArrayList pendingTasks = new ArrayList();
	private final GraphicsContext lifecycle = new GraphicsContext();

	public Placeholder resourceCache = new Placeholder();
	public GameRenderer() {
		instance = this;
		this.activeRenderer = new SceneRenderer();
	}

	@Override
	public int onTouch(PointerEvent e) {
		this.activeRenderer.onTouch(e);
		return 0;
	}

	@Override
	public void prepare() {
		
	}

	public void initGame() {
		lifecycle.initBatches();
		
		// initialize config classes
		Globals.initAll();
		// load settings
		SoundOption.getInstance().load();
		Achievements.getInstance().load();
		// Must follow the load above so the sound flag reflects the saved options.
		SoundManager.getInstance().enabled = SoundOption.getInstance().soundOn;
		
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		this.activeRenderer.onDrawFrame(gl);
		if (pendingRenderer != null) {
			// prepare goes to the outgoing renderer; the incoming one is set up with null gl and
			// config and the size stored by the last onSurfaceChanged (0 by 0 if none came).
			this.activeRenderer.prepare();
			pendingRenderer.onSurfaceCreated(null, null);
			pendingRenderer.onSurfaceChanged(null, viewWidth, viewHeight);
			this.activeRenderer = pendingRenderer;
			pendingRenderer = null;
			
		}
		// Every entry must be a Unit; size() is re-read on each pass, so tasks added by update()
		// run in this same frame before the clear.
		for (int i = 0; i < pendingTasks.size(); i++) {
			((Unit)pendingTasks.get(i)).update();
		}
		
		pendingTasks.clear();
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		viewWidth = width;
		viewHeight = height;
		this.activeRenderer.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		initGame();

		

		this.activeRenderer.onSurfaceCreated(gl, config);

		System.out.println("GL_VENDOR: " + GLES20.glGetString(GLES20.GL_VENDOR));
		System.out.println("GL_RENDERER: " + GLES20.glGetString(GLES20.GL_RENDERER));
		System.out.println("GL_VERSION: " + GLES20.glGetString(GLES20.GL_VERSION));
	}

}
