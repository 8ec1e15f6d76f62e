package tfs.tfsgames.tdp.game.data;

import tfs.tfsgames.tdp.assets.MeshCache;
import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.unitdata.ReducedSpeedUnit;
import tfs.tfsgames.tdp.unitdata.UnitBase;

public class GameContext {
    /**
     * Created lazily by getInstance. The constructor also overwrites it, so a later new
     * GameContext() replaces the shared one without running loadSettings.
     */
    private static GameContext instance = null;
    public UnitBase position = new UnitBase();
    public UnitBase size = new UnitBase();
    public ReducedSpeedUnit color = new ReducedSpeedUnit();
    public UnitBase origin = new UnitBase();
    public UnitBase scale = new UnitBase();
    public UnitBase offset = new UnitBase();
    boolean initialized = false;
    public GameContext() {
        instance = this;
    }

    public static GameContext getInstance() {
        if (instance == null) {
            instance = new GameContext();
            instance.loadSettings();
        }
        return instance;
    }

    private void loadSettings() {
        // The flag makes the mesh setup run at most once per instance.
        if (!initialized) {
            initialized = true;

            position.renderConfig = MeshCache.getInstance().mesh0;
            position.renderConfig =  MeshCache.getInstance().mesh16;
            position.list = MeshCache.getInstance().meshGroupB;
            size.renderConfig = MeshCache.getInstance().mesh13;
            color.renderConfig = MeshCache.getInstance().mesh1;
            color.effectConfig = MissileAssets.getInstance().iceMissileMesh;
            origin.renderConfig = MeshCache.getInstance().mesh0;
            scale.renderConfig = MeshCache.getInstance().mesh15;
            offset.effectConfig =  MeshCache.getInstance().mesh16;


        }
    }

}
