/*
 * Base tile state: a bounding box, a three-float position, grid coordinates that start at -1, and
 * an optional 3D sub-tile array.
 */
package tfs.tfsgames.tdp.geometry;

public class TileBase {
	public BoundingBox meta=new BoundingBox();
	float[] position=new float[3];

	int gridX=-1;
	int gridY=-1;
	int gridZ=-1;

	public TileBase() {

	}
	
	public Tile[][][] tiles;

}
