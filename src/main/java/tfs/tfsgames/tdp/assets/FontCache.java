/*
 * Loads six bitmap fonts once, behind a lazily created shared instance, and rescales them
 * together. The first getInstance call builds the instance and runs init. init loads each font and
 * pushes it into fontList, with a base multiplier pushed into fontScales at the same position.
 * scaleFonts walks both lists in step.
 */
package tfs.tfsgames.tdp.assets;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.mesh.BitmapFont;

public class FontCache {
    public BitmapFont font1;
    public BitmapFont font2;
    public BitmapFont font3;
    public BitmapFont font6;
    public BitmapFont font6Large;
    public BitmapFont font7;

    private static FontCache instance = null;

    /**
     * fontList and fontScales are parallel lists: entry i of one pairs with entry i of the other.
     * Any font added here must get its scale added in the same order.
     */
    List fontList = new ArrayList();
    List fontScales = new ArrayList();

    /**
     * init runs only on the first call, while instance is still null; every later call returns
     * that same loaded instance.
     */
    public static FontCache getInstance() {
	if (instance == null) {
	    instance = new FontCache();
	    instance.init();
	}
	return instance;
    }

    private void init() {
	font1 = BitmapFont.load(StringHelper.copyOf("arr_common/fonts/" + "font1"));
	fontScales.add(new Integer(1));
	fontList.add(font1);
	font2 = BitmapFont.load(StringHelper.copyOf("arr_common/fonts/" + "font2"));
	fontScales.add(new Integer(1));
	fontList.add(font2);
	font3 = BitmapFont.load(StringHelper.copyOf("arr_common/fonts/" + "font3"));
	fontScales.add(new Integer(1));
	fontList.add(font3);
	font6 = BitmapFont.load(StringHelper.copyOf("arr_common/fonts/" + "font6"));
	fontScales.add(new Integer(1));
	fontList.add(font6);
	font7 = BitmapFont.load(StringHelper.copyOf("arr_common/fonts/" + "font7"));
	fontScales.add(new Integer(1));
	fontList.add(font7);
	// font6Large loads the same font6 asset as a separate object. Its base multiplier of 3 then
	// lets it scale apart from font6.
	font6Large = BitmapFont.load(StringHelper.copyOf("arr_common/fonts/" + "font6"));
	fontScales.add(new Integer(3));
	fontList.add(font6Large);
    }

    /**
     * Each font's scale becomes the argument times its stored multiplier. For example,
     * scaleFonts(2) sets 2 on the first five fonts and 6 on font6Large.
     */
    public void scaleFonts(float scale) {
	for (int i = 0; i < fontList.size(); i++) {
	    ((BitmapFont) fontList.get(i)).setScale(scale *
		    ((Integer) fontScales.get(i)));
	}
    }

}
