/*
 * Callback set for a scene: event delivery, token attachment, resize, refresh and a slot lookup
 * for a pointer event.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.input.PointerEvent;
import tfs.tfsgames.tdp.core.ReservedHolder;

public interface SceneListener{

	public abstract void onEvent(ReservedHolder reservedHolder);
	public abstract void attach(Token token);
	public abstract void onResize(ResizeEvent r);
	public abstract void refresh();
	public int findSlot(PointerEvent p);
}
