/*
 * Single touch callback taking a PointerEvent; GameView and GameRenderer return 0.
 */
package tfs.tfsgames.tdp.view;

import tfs.tfsgames.tdp.input.PointerEvent;

public interface TouchListener {
	public int onTouch(PointerEvent e);
}
