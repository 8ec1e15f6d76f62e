/*
 * Lets tests drive the whole game in the JVM. The constructor resets process-wide singletons,
 * starts MainActivity and brings its renderer up on an 800×480 surface. Every later step calls
 * onDrawFrame directly, so game time passes only when a test asks for frames. The current screen
 * is read from SceneRenderer's private currentScene, and texts, find and tap walk that screen's
 * visible node tree. tap turns a node into a screen point by sampling its hit bounds, then sends
 * down and up touches through the activity with a frame after each.
 */
package tfs.tfsgames.tdp.mesh;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import com.google.android.gms.games.Games;

import tfs.tfsgames.tdp.MainActivity;
import tfs.tfsgames.tdp.core.SceneRenderer;
import tfs.tfsgames.tdp.game.LevelRegistry;
import tfs.tfsgames.tdp.game2.RenderScene;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.settings.Achievements;
import tfs.tfsgames.tdp.settings.SoundOption;
import tfs.tfsgames.tdp.support.Layout;
import tfs.tfsgames.tdp.view.GameRenderer;
import tfs.tfsgames.tdp.view.GameView;

/**
 * Starts the game as its host does: MainActivity under Robolectric, then the GL thread's part on the
 * renderer GameView made (surface created, a phone-sized surface, one onDrawFrame a frame). Touches go
 * in through MainActivity.onTouchEvent at the places the buttons are laid out.
 */
public class GameDriver {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	public final MainActivity activity;
	public final GameRenderer renderer;

	public GameDriver() {
		freshProcess();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The renderer comes from GameView, so it is read only after setup has created the
		// activity.
		renderer = GameView.getOnlyOneNominal();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
		frames(2);
	}

	/**
	 * Each launch is a new process (onDestroy ends it), but tests share one: the level records and
	 * settings are read anew from the files, and the Play Games stand-in forgets what it was sent.
	 */
	private static void freshProcess() {
		try {
			// Nulling each instance field makes the next getInstance build a new object and read
			// its files anew.
			for (Class<?> type : new Class<?>[] {LevelRegistry.class, SoundOption.class, Achievements.class}) {
				Field field = type.getDeclaredField("instance");
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// These static sets are cleared so assertions see only what this driver's game sent.
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.scores.clear();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(null);
		}
	}

	/** The scene the game shows now. */
	public RenderScene screen() {
		try {
			Field field = SceneRenderer.class.getDeclaredField("currentScene");
			field.setAccessible(true);
			// The field is private; if it is renamed, the lookup fails as an AssertionError.
			return (RenderScene) field.get(SceneRenderer.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs frames until the screen is of the given class. */
	public <T extends RenderScene> T waitFor(Class<T> type) {
		// At most 50 frames; if the type never appears, type.cast throws ClassCastException.
		for (int i = 0; i < 50 && !type.isInstance(screen()); i++) {
			frames(1);
		}
		return type.cast(screen());
	}

	/** The text of every visible node on the screen, in order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Node node : visibleNodes()) {
			if (node instanceof TextNode) {
				texts.add(text(node));
			}
		}
		return texts;
	}

	public static String text(Node node) {
		// A BuilderTextNode keeps its text in a builder, read with toString.
		return node instanceof BuilderTextNode ? ((BuilderTextNode) node).builder.toString() : ((TextNode) node).text;
	}

	public List<Node> visibleNodes() {
		List<Node> nodes = new ArrayList<>();
		for (Object root : screen().sceneNodes) {
			collect((Node) root, nodes);
		}
		return nodes;
	}

	private static void collect(Node node, List<Node> nodes) {
		// A hidden node hides its whole subtree; parents come before children, and texts() keeps
		// that order.
		if (!node.visible) {
			return;
		}
		nodes.add(node);
		for (Object child : node.getItems()) {
			collect((Node) child, nodes);
		}
	}

	/** The last visible node showing the text (later nodes are laid over earlier ones). */
	public Node find(String text) {
		Node found = null;
		for (Node node : visibleNodes()) {
			// There is no break, so the last match wins.
			if (node instanceof TextNode && text.equals(text(node))) {
				found = node;
			}
		}
		if (found == null) {
			throw new AssertionError("no button \"" + text + "\" among " + texts());
		}
		return found;
	}

	/** Taps the button that shows the text, at a point its own hit test takes. */
	public void tap(String text) {
		Node node = find(text);
		float[] point = pointOn(node);
		if (point == null) {
			throw new AssertionError("button \"" + text + "\" has no place on the screen");
		}
		tap(point[0], point[1]);
	}

	/**
	 * Taps the world point where the screen's own camera shows it (its matrices map it to the
	 * picking node's space); the game picks along its own ray on the next step.
	 */
	public void tapWorld(Vector3 point) {
		Vector3 local = screen().worldCamera.worldToScreen(point);
		// worldToScreen counts y from the other edge, so designHeight − y flips it into touch
		// coordinates; the extra frame lets the pick run.
		tap(local.x, Layout.designHeight - local.y);
		frames(1);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.onTouchEvent(event);
		// The event returns to the pool once delivered, so onTouchEvent must not keep it.
		event.recycle();
		// One frame after each touch lets the game handle the down before the up arrives.
		frames(1);
	}

	/** The centre of the screen points that fall inside the node's bounds, or null when none does. */
	static float[] pointOn(Node node) {
		float[] best = null;
		float sumX = 0, sumY = 0;
		int count = 0;
		// A grid every 4 px from 1 gives 200 × 120 = 24,000 samples; the result is the average of
		// those inside the bounds.
		for (int x = 1; x < WIDTH; x += 4) {
			for (int y = 1; y < HEIGHT; y += 4) {
				// flipY turns the touch y into layout y before screenToLocal, the reverse of the
				// flip tapWorld makes.
				Vector3 local = node.screenToLocal(x, Layout.flipY(new Vector3(x, y)).y);
				if (node.bounds.containsPoint(local)) {
					sumX += x;
					sumY += y;
					count++;
				}
			}
		}
		// Null when no sample lands inside, for instance when a node is off screen or too small to
		// catch a grid point.
		if (count > 0) {
			best = new float[] {sumX / count, sumY / count};
		}
		return best;
	}
}
