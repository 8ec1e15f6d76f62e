/*
 * Shifter that picks a new random factor from 0.8 to 1.8 on each tick with positive delta and uses
 * it for the y and z scale. applyPose multiplies that scale onto the shifted matrix, while x scale
 * stays 1.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.RandomUtils;
import tfs.tfsgames.tdp.geometry.Vector3;

public class Pulser extends Shifter
{
	Vector3 scale;

    public Pulser()
    {
        scale = new Vector3(1);
    }

    @Override
    public void tick(long delta)
    {
    	super.tick(delta);
    	
        if (delta > 0)
        {
            float val = RandomUtils.randomRange(0.8f, 1.8f);
            this.scale.y = val;
            this.scale.z = val;
        }
    }

    @Override
    public void applyPose()
    {
        super.applyPose();
        Matrices.multiplyCopies(this.matrix, this.matrix,
                Matrices.scaling(1 * scale.x, 1 * scale.y, 1 * scale.z));
    }
}
