package tfs.tfsgames.tdp.game.logic;

import tfs.tfsgames.tdp.geometry.RandomVectors;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.scene.Fader;
import tfs.tfsgames.tdp.r.f.BattleField;

public class BodyFactory {
    /**
     * Adds the body to scene.parts before returning it, so the caller only adjusts it further.
     */
    public static Fader createBody(BattleField scene,Vector3 pos, Model mesh) {

        Fader n = new Fader();
        n.setParent(mesh);
        n.position.copyFrom(pos);
        scene.parts.add(n);
        return n;

    }
    /**
     * Starts at source, shifted by randomVector(1) and raised 2 on z, then given speed
     * 15, 15.
     */
    public static Fader createAttachedBody(BattleField scene,Vector3 source, Model mesh) {

        Fader n = new Fader();
        n.setParent(mesh);
        n.position.copyFrom(source);
        n.position.addVector( RandomVectors.randomVector(1));
        n.position.z+=2;
        n.setSpeed(15,15);
        scene.parts.add(n);
        return n;

    }

}
