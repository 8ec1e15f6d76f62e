/*
 * Static screen layout state: a 2000x1000 design space, a letterboxed 16:9 viewport and unit sizes
 * taken from that viewport's width.
 */
package tfs.tfsgames.tdp.support;

import tfs.tfsgames.tdp.geometry.Quad;
import tfs.tfsgames.tdp.geometry.Vector3;

public class Layout {
	public static float originX = 0;
	public static float originY = 0;
	public static float designWidth = 2000;
	public static float designHeight = 1000;
	
	public static float unitWidth=15;
	public static float unitHeight=15;

	public static Vector3 flipY(Vector3 v){
		
		// Mirrors y inside the design height and drops z. Example: y 200 becomes 800.
		return new Vector3(v.x, designHeight-v.y,0);
		
	}

	// Fits a 1920x1080 area into the device, centred along the free axis.
	public static Quad fitViewport(float deviceWidth, float deviceHeight) {
		// width is the 16:9 width that fits the device height, and height is the 16:9 height that
		// fits the device width. Example on 1000x1000: width 1777 is not less than 1000, so the
		// else branch sets y to (1000-562)*0.5 = 219, z to 1000 and w to 562.
		int width= (int) (deviceHeight / 1080.0f * 1920);
		int height = (int) (deviceWidth / 1920.0f * 1080);
		Quad viewport=new Quad();
		if (width < deviceWidth) {
			viewport.x = (deviceWidth - width) * 0.5f;
			viewport.z = width;
			viewport.w = deviceHeight;
		} else {
			viewport.y = (deviceHeight - height) * 0.5f;
			viewport.z = deviceWidth;
			viewport.w = height;
		}
		
		applyViewport(viewport);
		return viewport;
		
	}

	public static void applyViewport(Quad viewport) {
		// Both units come from z, the viewport width. Example: width 1920 gives unitWidth 64 and
		// unitHeight 19.2.
		unitWidth = viewport.z / 30.0f;
		unitHeight = viewport.z / 100.0f;

	}

}
