/*
 * Lazily builds and caches three cursor meshes: two are loaded from .obj files under
 * arr_common/rts_ui_3d/, and one is a circle built in code with textures from ParticleAssets. The
 * models are loaded only when getInstance creates the instance. The public constructor just
 * registers itself as the cached instance.
 */
package tfs.tfsgames.tdp.assets;

import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.TextureTint;
import tfs.tfsgames.tdp.content.ParticleAssets;

public class CursorModels {
    private static CursorModels instance = null;
    public BufferedMesh selectionFrame;
    public BufferedMesh terrainCursor;
    public BufferedMesh planeCursor;


    public CursorModels() {
        instance = this;
    }

    public static CursorModels getInstance() {
        if(instance == null) {
            instance = new CursorModels();
            instance.loadModels();
        }
        return instance;
    }

    private void loadModels() {
        String path = "arr_common/rts_ui_3d/";
        String name = "selectionFrame";
        selectionFrame = new BufferedMesh(StringHelper.copyOf("arr_common/rts_ui_3d/"+"selectionFrame.obj"),
                StringHelper.copyOf(path+name+"_auv.png"));
        selectionFrame.refresh();

        name = "terrainCursor";
        terrainCursor = new BufferedMesh(StringHelper.copyOf(path+name+".obj"),
                StringHelper.copyOf(path+"selectionFrame"+"_auv.png"));
        terrainCursor.refresh();



        planeCursor = new BufferedMesh(TextureTint.createCircle(0.5f, 0.5f, 13, 0.5f));
        // ParticleAssets must already be usable here, since both circle textures come from it.
        planeCursor.textureId = ParticleAssets.getInstance().cursorTexture;

        planeCursor.texture2Id = ParticleAssets.getInstance().planeCursorTexture;
    }
}
