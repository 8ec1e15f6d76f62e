/*
 * Holds one shared set of weapon configurations and links each to an impact or projectile mesh
 * from the mesh and missile asset caches. getInstance creates the instance lazily and then loads
 * the meshes. The initialized flag keeps loadSettings from assigning them a second time.
 */
package tfs.tfsgames.tdp.game.data;

import tfs.tfsgames.tdp.assets.MeshCache;
import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.unitdata.ReducedSpeedUnit;
import tfs.tfsgames.tdp.unitdata.UnitBase;

public class GameContext {
    private static GameContext instance = null;
    public UnitBase defaultWeapon = new UnitBase();
    public UnitBase artilleryWeapon = new UnitBase();
    public ReducedSpeedUnit iceWeapon = new ReducedSpeedUnit();
    public UnitBase origin = new UnitBase();
    public UnitBase railgunWeapon = new UnitBase();
    public UnitBase offset = new UnitBase();
    boolean initialized = false;
    /**
     * Each construction replaces the shared instance, and an instance made directly with new skips
     * loadSettings and all of its mesh assignments.
     */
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
        if (!initialized) {
            initialized = true;

            defaultWeapon.impactModel = MeshCache.getInstance().mesh0;
            defaultWeapon.impactModel =  MeshCache.getInstance().mesh16;
            // defaultWeapon is the only configuration that also gets a mesh group besides its
            // single impact model.
            defaultWeapon.impactModels = MeshCache.getInstance().meshGroupB;
            artilleryWeapon.impactModel = MeshCache.getInstance().mesh13;
            iceWeapon.impactModel = MeshCache.getInstance().mesh1;
            iceWeapon.projectileModel = MissileAssets.getInstance().iceMissileMesh;
            origin.impactModel = MeshCache.getInstance().mesh0;
            railgunWeapon.impactModel = MeshCache.getInstance().mesh15;
            offset.projectileModel =  MeshCache.getInstance().mesh16;


        }
    }

}
