/*
 * Builds meshes in code. createCylinder lays out rings of points and indexes them into quads.
 * createCube writes 36 unindexed corners whose size comes from the shared static halfSize.
 */
package tfs.tfsgames.tdp.geometry2;

import java.util.ArrayList;

import tfs.tfsgames.tdp.geometry.FloatWriter;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.mesh.Buffers;

public class MeshFactory {
	
	
	/**
	 * Static and mutable, so changing it alters every cube built afterwards.
	 */
	public static float halfSize = 1;

	
	public static BufferedMesh createCylinder(int div, int height, float length){
		ArrayList<Vector3> points;
		ArrayList<Vector3> normals = new ArrayList<Vector3>();
		ArrayList<Vector3> texCoords = new ArrayList<Vector3>();
		points = new ArrayList<Vector3>();
		float theta = (float) Math.toRadians(360f/div);
		// Needs height of at least 2 and div of at least 1, or these divisions yield infinite
		// spacing.
		float z = length/(height-1);
		float u = 1f/div;
		float v = 1f/(height-1);
		//for every height
		for (int h = 0; h < height; h++) {
			//full revolution
			for (int i = 0; i <= div; i++) {
				// Each ring holds div+1 points, repeating the first angle at the end so the
				// texture's u reaches 1 across the seam; radius is 1 and z runs from 0 to length.
				points.add(new Vector3(Math.cos(theta * i), Math.sin(theta * i),
						h * z));
				normals.add(VectorMath.normalized(new Vector3(Math.cos(theta
						* i), Math.sin(theta * i), 0)));
				texCoords.add(new Vector3(i*u, h*v, 0));
			}
		}
		
		
		// Example: div 4 and height 3 give 15 points and 4*6*2 = 48 indices, two triangles per
		// quad.
		int[] indices = new int[div*6*(height-1)];
		
		int[] p = new int[6];
		p[0]=0;
		p[1]=1;
		// The quad uses point i, its neighbour i+1, and the same two points one ring up at i+div+2
		// and i+div+1, split into two triangles.
		p[2]=div+2;
		p[3]=div+2;
		p[4]=div+1;
		p[5]=0;
		
		//for all squares that will be built from top to bottom
		int px = 0;
		for (int i = 0; i < points.size() - (div + 1); i++) {

			// Skips the last point of each ring, since it has no right neighbour; with div 4 this
			// drops i = 4 and 9, leaving 8 quads.
			if ((i + 1) % (div + 1) != 0) {
				indices[px] = p[0] + i;
				indices[px+1] = p[1] + i;
				indices[px+2] = p[2] + i;
				indices[px+3] = p[3] + i;
				indices[px+4] = p[4] + i;
				indices[px+5] = p[5] + i;
				px+=6;

			}

		}

		
		
		BufferedMesh bmod = new BufferedMesh();
		bmod.vertices = Lists.flattenXYZ(points);
		bmod.normals = Lists.flattenXYZ(normals);
		bmod.texCoords = Buffers.flipVCoords(Lists.flattenXY(texCoords));
		bmod.indices = Lists.toShortArray(indices);
		bmod.expandIndices();
		bmod.reset();
		
		return bmod;
	}
	
	
	public static Model createCube(){
		Vector3 a = new Vector3(-halfSize, halfSize, halfSize);
		Vector3 b = new Vector3(halfSize, halfSize, halfSize);
		Vector3 c = new Vector3(-halfSize, -halfSize, halfSize);
		Vector3 d = new Vector3(halfSize, -halfSize, halfSize);
		Vector3 e = new Vector3(-halfSize, halfSize, -halfSize);
		Vector3 f = new Vector3(halfSize, halfSize, -halfSize);
		Vector3 g = new Vector3(-halfSize, -halfSize, -halfSize);
		Vector3 h = new Vector3(halfSize, -halfSize, -halfSize);
		// One UV layout of six pairs per face; written six times, it fills the 72 floats for 36
		// vertices.
		float[] boxUv = new float[]{1,0,1,1,0,1,0,1,0,0,1,0};
		// 12 triangles times 3 vertices times 3 floats gives 108.
		float[] vertex = new float[108];
		FloatWriter writer = new FloatWriter();
		writer.setBuffer(vertex);
		writer.writePoint(b);
		writer.writePoint(a);
		writer.writePoint(c);
		writer.writePoint(c);
		writer.writePoint(d);
		writer.writePoint(b);
		writer.writePoint(c);
		writer.writePoint(a);
		writer.writePoint(e);
		writer.writePoint(e);
		writer.writePoint(g);
		writer.writePoint(c);
		writer.writePoint(d);
		writer.writePoint(c);
		writer.writePoint(g);
		writer.writePoint(g);
		writer.writePoint(h);
		writer.writePoint(d);
		writer.writePoint(b);
		writer.writePoint(d);
		writer.writePoint(h);
		writer.writePoint(h);
		writer.writePoint(f);
		writer.writePoint(b);
		writer.writePoint(a);
		writer.writePoint(b);
		writer.writePoint(f);
		writer.writePoint(f);
		writer.writePoint(e);
		writer.writePoint(a);
		writer.writePoint(e);
		writer.writePoint(f);
		writer.writePoint(h);
		writer.writePoint(h);
		writer.writePoint(g);
		writer.writePoint(e);
		
		float[] uvs = new float[72];
		writer.setBuffer(uvs);
		writer.reset();
		writer.write(boxUv);
		writer.write(boxUv);
		writer.write(boxUv);
		writer.write(boxUv);
		writer.write(boxUv);
		writer.write(boxUv);
		
		
		Model model = new Model();
		model.vertices = vertex;
		model.texCoords = uvs;
		model.fillNormals();
		model.reset();
		return model;
	}
	
}
