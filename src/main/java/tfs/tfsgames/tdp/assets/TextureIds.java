/*
 * Loads a fixed set of UI images once through TextureLoader and keeps the returned ids in public
 * int fields, alongside two tinted meshes built from the health bar textures. The first
 * getInstance call creates the shared instance and runs init, which calls loadTextures. Every id
 * field starts at -1 and keeps that value until loadTextures assigns it. Inside loadTextures, the
 * two tint meshes are created only after hpBar and hpBarBackground are loaded, because they are
 * built from those ids.
 */
package tfs.tfsgames.tdp.assets;

import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.TextureTint;

/**
 * Loads the UI textures and keeps their ids.
 */
public class TextureIds {
    private static TextureIds instance = null;

    /**
     * Only the first call loads textures; every later call returns the same instance without
     * reloading.
     */
    public static TextureIds getInstance() {
	if (instance == null) {
	    instance = new TextureIds();
	    instance.init();
	}
	return instance;
    }

    private void init() {
	loadTextures();
    }

    /**
     * -1 is the value held before loadTextures assigns the field.
     */
    public int filterButton2 = -1;
    public int filterButton3 = -1;
    public int basicTransparent = -1;
    public int bbg20 = -1;
    public int bbg50 = -1;
    public int bbg50Second = -1;
    public int bbg50Blue = -1;
    public int bbg50Equipped = -1;
    public int buttonFrame = -1;
    public int gameLogo = -1;
    public int bbgNone = -1;
    public int bbgProgressBar = -1;

    public int hpBar = -1;
    public int hpBarBackground = -1;
    /**
     * Both tint meshes stay null until loadTextures creates them from the loaded health bar ids.
     */
    public BufferedMesh hpBarBackgroundTint;
    public BufferedMesh hpBarTint;

    public int itemRepresentativeIcon = -1;

    private void loadTextures() {

	// Each path is "arr_common/uiTextures/" plus a file name. For example, the first load reads
	// "arr_common/uiTextures/filter_button_2.png".
	filterButton2 = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "filter_button_2.png"));
	filterButton3 = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "filter_button_3.png"));
	basicTransparent = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "basic_transparent.png"));
	bbg20 = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "bbg20.png"));
	bbg50 = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "bbg50.png"));
	bbg50Second = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "bbg50_2.png"));
	bbg50Blue = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "bbg50Blue.png"));
	bbg50Equipped = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "bbg50_equiped.png"));
	buttonFrame = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "button_frame.png"));
	gameLogo = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "game_logo.png"));
	bbgNone = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "bbgNone.png"));
	bbgProgressBar = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "bbgProgresBar.png"));

	hpBar = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "hpBar.png"));
	hpBarBackground = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "hpBarBackground.png"));

	// These two lines depend on the two loads just above. Moved earlier, TextureTint.create would
	// receive -1 instead of a loaded id. Both meshes are built with the same three arguments, 0.5,
	// 1.0 and 0.5.
	hpBarBackgroundTint = new BufferedMesh(TextureTint.create(hpBarBackground, 0.5f, 1.0f, 0.5f));
	hpBarTint = new BufferedMesh(TextureTint.create(hpBar, 0.5f, 1.0f, 0.5f));

	// This load does not depend on the tint meshes; it is simply the last field that loadTextures
	// assigns.
	itemRepresentativeIcon = TextureLoader.loadTexture(StringHelper.copyOf("arr_common/uiTextures/" + "itemRepresentiveIcon.png"));
    }

}
