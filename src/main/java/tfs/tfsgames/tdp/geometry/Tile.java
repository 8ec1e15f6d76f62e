/*
 * Builds a tile tree from a binary stream. load reads the tile's bounding box and optional
 * position, then two optional, count-prefixed lists of triangles into headers and bodies. It then
 * reads an optional three-dimensional grid of sub-tiles, each loaded by the same method from the
 * same stream. The stream must hold these sections in exactly this order, because each read starts
 * where the previous one stopped. The other list fields, count and dirty are declared here but
 * load never fills them.
 */
package tfs.tfsgames.tdp.geometry;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.core.AssetLoader;

public class Tile extends TileBase {


	static int x = 0;
	public ArrayList headers = new ArrayList();
	public ArrayList pending = new ArrayList();
	public List bodies = new ArrayList();
	public List tags = new ArrayList();
	public List labels = new ArrayList();
	private float aspectRatio=-1;
	public int count = 0;
	boolean dirty=false;
	public List children = new ArrayList();

	/**
	 * The stream is read depth first, so a sub-tile's whole subtree sits between its parent's grid
	 * sizes and the next sibling's data. Example: sizes 2,1,3 give six sub-tiles, read with k
	 * changing fastest.
	 */
	public void load(DataInputStream stream) {
		try {
			meta.readFrom(stream);
			position = AssetLoader.readOptionalFloatArray(stream);
			boolean hasSlices = AssetLoader.readOptionalFlag(stream);
			if (hasSlices) {
				// A zero or negative count skips the loop, so nothing is added. This local count
				// hides the field of the same name, which load leaves as it is.
				int count = stream.readInt();
				for (int i = 0; i < count; i++) {
					Triangle triangle = Triangle.create();
					triangle.readFrom(stream);
					headers.add(triangle);
				}
			}
			boolean hasTables = AssetLoader.readOptionalFlag(stream);
			if (hasTables) {
				int count = stream.readInt();
				for (int i = 0; i < count; i++) {
					Triangle triangle = Triangle.create();
					triangle.readFrom(stream);
					bodies.add(triangle);
				}
			}

			boolean hasGrid = AssetLoader.readOptionalFlag(stream);
			if(hasGrid){
				int sizeX = stream.readInt();
				int sizeY = stream.readInt();
				int sizeZ = stream.readInt();
				// A negative size makes newInstance throw before tiles is assigned, so the catch
				// below ends the load.
				tiles = (Tile[][][]) Array
						.newInstance(Tile.class, new int[] { sizeX,
								sizeY, sizeZ });
				// each sub-tile is read recursively and remembers its grid position
				for (int i = 0; i < sizeX; i++) {
					for (int j = 0; j < sizeY; j++) {
						for (int k = 0; k < sizeZ; k++) {
							tiles[i][j][k] = new Tile();
							// The nested load catches its own exceptions, so a failure inside a
							// sub-tile does not stop this loop; the next sibling reads from
							// wherever the stream was left.
							tiles[i][j][k].load(stream);
							
							tiles[i][j][k].gridX = i;
							tiles[i][j][k].gridY = j;
							tiles[i][j][k].gridZ = k;
							
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
}
