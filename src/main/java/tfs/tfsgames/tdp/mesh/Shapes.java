/*
 * Lays out two rectangle shapes. One is a plain two-triangle rectangle, in a flipped and an
 * unflipped texture variant. The other is a nine-cell grid whose corners stay 10 units and a fifth
 * of the texture wide while the edges and centre stretch. createQuad wraps the grid layout with a
 * texture id, and NodeFactory builds node renderers and icon shapes from these.
 */
package tfs.tfsgames.tdp.mesh;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;

/**
 * Static helpers that fill a Model's vertex, texture and index arrays and then reset it.
 */
public class Shapes {

	/**
	 * Uses the nine-cell grid layout, not the plain two-triangle quad, and stores icon in textureId
	 * before the final reset.
	 */
	public static BufferedMesh createQuad(int icon, float width, float height){
	BufferedMesh icond = new BufferedMesh();
	setGridMesh(icond, width , height);
	icond.textureId = icon;
	// Resets again after textureId is set, because setGridMesh's own reset ran before the id was
	// assigned.
	icond.reset();
	return icond;
	}
	/**
	 * Two triangles as six unindexed vertices spanning 0..width by 0..height, with the V texture
	 * coordinate flipped before the reset.
	 */
	public static void setQuadMesh(Model shape, float width, float height){
		shape.vertices = new float[]{
				
				width,height,0f,
				0f,height,0f,
				0f,0f,0f,
				0f,0f,0f,
				width,0f,0f,
				width,height,0f};

				// Each vertex's texture coordinate is its position divided by width and height,
				// e.g. (width,0) gets (1,0).
				shape.texCoords = new float[]{
		1f,1f,
		0f,1f,
		0f,0f,
		0f,0f,
		1f,0f,
		1f,1f};
			Buffers.flipVCoords(shape.texCoords);

		shape.reset();
		}

	/**
	 * Same vertices and texture coordinates as setQuadMesh, but flipVCoords is not applied before
	 * the reset.
	 */
	public static void setQuadMeshNoUpload(Model shape, float width, float height){
		shape.vertices = new float[]{
				
				width,height,0f,
				0f,height,0f,
				0f,0f,0f,
				0f,0f,0f,
				width,0f,0f,
				width,height,0f};

				shape.texCoords = new float[]{
		1f,1f,
		0f,1f,
		0f,0f,
		0f,0f,
		1f,0f,
		1f,1f};

		shape.reset();
		}
		
	public static void setGridMesh(Model shape, float width, float height){
	    float cornerW = 10f;
		float cornerH = 10f;
		// Width of the stretched middle band, e.g. width 100 gives 90, so the right-hand corner
		// square starts at x = 90; widths under 20 make the corner squares overlap.
		float edgeW = width - cornerW;
		float edgeH = height - cornerH;
		List<Vector3> points = new ArrayList<>();
		List<Vector3> texPoints = new ArrayList<>();
		float cornerTexW = 0.2f;
		float cornerTexH = 0.2f;
		float edgeTexW = 1f - cornerTexW;
		float edgeTexH = 1f - cornerTexH;
		points.add(new Vector3(0f,0f,0f));
	    points.add(new Vector3(cornerW,0f,0f));
	    points.add(new Vector3(cornerW,cornerH,0f));
	    points.add(new Vector3(0f,cornerH,0f));
		// Each loop reads indices 0 to 3, so every group copies the base corner square rather than
		// the points just added: group 1 (4-7) is moved up, group 2 (8-11) right and group 3
		// (12-15) both.
		for (int i = 0; i < 4; i++){
			Vector3 displaced = new Vector3();
			displaced.copyFrom(VectorMath.add(points.get(i),new Vector3(0f,edgeH,0f)));
			points.add(displaced);
		}
		for (int i = 0; i < 4; i++){
			Vector3 displaced = new Vector3();
			displaced.copyFrom(VectorMath.add(points.get(i),new Vector3(edgeW,0f,0f)));
			points.add(displaced);
		}
		for (int i = 0; i < 4; i++){
			Vector3 displaced = new Vector3();
			displaced.copyFrom(VectorMath.add(points.get(i),new Vector3(edgeW,edgeH,0f)));
			points.add(displaced);
		}
		
		// Packs the 16 points as x, y, z triples, 48 floats in all.
		float[] vertices = new float[points.size()*3];
		for (int i = 0; i < points.size(); i++){
			vertices[i*3] = points.get(i).x;
			vertices[i*3 + 1] = points.get(i).y;
			vertices[i*3 + 2] = points.get(i).z;
		}

				// Texture points follow the same four groups, with 0.2 for the corners and 0.8 as
				// the shift, so texture point i lines up with vertex i.
				texPoints.add(new Vector3(0f,0f,0f));
		  texPoints.add(new Vector3(cornerTexW,0f,0f));
		  texPoints.add(new Vector3(cornerTexW,cornerTexH,0f));
		  texPoints.add(new Vector3(0f,cornerTexH,0f));
		for (int i = 0; i < 4; i++){
			Vector3 displaced = new Vector3();
			displaced.copyFrom(VectorMath.add(texPoints.get(i),new Vector3(0f,edgeTexH,0f)));
			texPoints.add(displaced);
		}
		for (int i = 0; i < 4; i++){
			Vector3 displaced = new Vector3();
			displaced.copyFrom(VectorMath.add(texPoints.get(i),new Vector3(edgeTexW,0f,0f)));
			texPoints.add(displaced);
		}
		for (int i = 0; i < 4; i++){
			Vector3 displaced = new Vector3();
			displaced.copyFrom(VectorMath.add(texPoints.get(i),new Vector3(edgeTexW,edgeTexH,0f)));
			texPoints.add(displaced);
		}
		float[] texCoords = new float[texPoints.size()*2];
		for (int i = 0; i < texPoints.size(); i++){
			texCoords[i*2] = texPoints.get(i).x;
			texCoords[i*2 + 1] = texPoints.get(i).y;
		}
		Buffers.flipVCoords(texCoords);
		shape.vertices = vertices;
		shape.texCoords = texCoords;
		// nine quads: four corners, four edges and the centre
		short[] indices = new short[]{
		0	,1	,2	,2	,3	,0,
		4	,5	,6	,6	,7	,4,
		8	,9	,10	,10	,11	,8,
		12	,13	,14	,14	,15	,12,
		3	,2	,5	,5	,4	,3,
		5	,12	,15	,15	,6	,5,
		11	,10	,13	,13	,12	,11,
		1	,8	,11	,11	,2	,1,
		2	,11	,12	,12	,5	,2,
		};
		// The first four rows are the corner squares of groups 0 to 3, followed by the left, top,
		// right and bottom edges and then the centre; e.g. the centre joins 2, 11, 12, 5 =
		// (10,10), (edgeW,10), (edgeW,edgeH), (10,edgeH).
		shape.indices = indices;
		shape.expandIndices();
		shape.reset();
	}

}
