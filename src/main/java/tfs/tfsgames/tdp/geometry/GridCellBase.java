/*
 * Per-cell data for a grid: a bounding box, a three-float color, a list of entries, and row,
 * column and layer indices that start at -1.
 */
package tfs.tfsgames.tdp.geometry;

import java.util.ArrayList;
import java.util.List;

public class GridCellBase {
	public BoundingBox stats = new BoundingBox();
	float[] color = new float[3];

	public List entries = new ArrayList();

	int row=-1;
	int col=-1;
	int layer=-1;

}
