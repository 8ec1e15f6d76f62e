/*
 * Holds min and max corner points, each a fresh Vector3 per instance.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Vector3;

public class Bounds {
    public Vector3 min = new Vector3();
    public Vector3 max = new Vector3();
}
