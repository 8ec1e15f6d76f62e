/*
 * Holds one lazily created shared mapping of four key codes and two TransformList pads. The
 * constructor replaces the -1 field defaults with fixed codes, and setPads assigns the pads.
 */
package tfs.tfsgames.tdp.core;

import tfs.tfsgames.tdp.geom.TransformList;

public class KeyMapping {
	
	int keyRight = -1;
	int keyLeft = -1;
	int keyVolumeUp = -1;
	int keyCenter = -1;
	TransformList primaryPad;
	TransformList secondaryPad;
	
	private static KeyMapping instance = null;
	
	public KeyMapping() {
		keyRight = 22;
		keyLeft = 21;
		keyVolumeUp = 24;
		keyCenter = 23;
	}

	public void setPads(TransformList padL, TransformList padR) {
		primaryPad = padL;
		secondaryPad = padR;
	}

	public static KeyMapping getInstance() {
		if (instance == null) {
			instance = new KeyMapping();
		}
		
		return instance;
	}
}
