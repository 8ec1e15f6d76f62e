package tfs.tfsgames.tdp.game.logic;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.behavior.DelayedSpawn;
import tfs.tfsgames.tdp.render.scene.Bullet;
import tfs.tfsgames.tdp.render.scene.Enemy;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.unitdata.UnitBase;

public class EntityFactory {

    /**
     * Places the enemy at the frame origin, points its velocity along the frame x axis with length
     * range, and adds it to source.stats.floats.
     */
    public static Enemy createSprite(Unit source, Frame launchFrame, UnitBase conf, float speed, float range) {
        Enemy unit = new Enemy();

        unit.setParent(MissileAssets.getInstance().artilleryMesh);
        unit.position.copyFrom(launchFrame.origin);
        unit.velocity.copyFrom(VectorMath.scaled(1, launchFrame.xAxis));
        unit.velocity.setLength(range);
        unit.lane = source.stats;
        unit.addBehavior(new DelayedSpawn(unit, source.info, speed));
        source.stats.floats.add(unit);
        unit.weapon = conf;

        return unit;
    }

    /**
     * Places the bullet at the frame origin, owned by source and aimed at target. Its mesh comes
     * from conf.projectileModel and it is added to floats.
     */
    public static Bullet createNode(Unit source, Frame launchFrame, UnitBase conf, Unit target) {
        Bullet n = new Bullet();
        n.setParent(conf.projectileModel);
        n.position.copyFrom(launchFrame.origin);
        n.owner = source;
        source.stats.floats.add(n);
        n.weapon = conf;
        n.target = target;
        return n;

    }
}
