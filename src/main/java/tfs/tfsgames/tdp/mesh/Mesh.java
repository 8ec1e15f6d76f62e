/*
 * Holds flat vertex attribute arrays for triangles; expandIndices turns indexed data into one
 * entry per index, and getVertexList passes the vertices to collision code.
 */
package tfs.tfsgames.tdp.mesh;

import java.util.List;

import tfs.tfsgames.tdp.geometry.Collisions;

public class Mesh
{ 	
		public float [] vertices;
		public float [] normals;
		public float [] colors;
		public float [] texCoords;
		public short [] indices;
		int bufferId=-1;
		boolean flattened=false;
		

		//replaces the indexed arrays with one entry per index
		public void expandIndices(){
			// With indices 0,1,2,2,3,0 there are 2 triangles, so vertices grows to 18 floats and
			// texCoords to 12.
			int polyCount=indices.length/3;
			float[] newVertices=new float[polyCount*3*3];
			float[] newNormals=new float[polyCount*3*3];
			float[] newColors=new float[polyCount*4*3];
			float[] newTexCoords=new float[polyCount*2*3];
			for(int i=0; i<indices.length; i++){
				newVertices[i*3]=vertices[indices[i]*3];
				newVertices[i*3+1]=vertices[indices[i]*3+1];
				newVertices[i*3+2]=vertices[indices[i]*3+2];
				if(normals!=null){
					newNormals[i*3]=normals[indices[i]*3];
					newNormals[i*3+1]=normals[indices[i]*3+1];
					newNormals[i*3+2]=normals[indices[i]*3+2];
				}
				if(colors!=null){
					newColors[i*4]=colors[indices[i]*4];
					newColors[i*4+1]=colors[indices[i]*4+1];
					newColors[i*4+2]=colors[indices[i]*4+2];
					newColors[i*4+3]=colors[indices[i]*4+3];
				}
				// texCoords is read without a null check, so it must be set, while normals and
				// colors are optional.
				newTexCoords[i*2]=texCoords[indices[i]*2];
				newTexCoords[i*2+1]=texCoords[indices[i]*2+1];
			}
			// Normals and colors that are absent stay null rather than becoming arrays filled with
			// zeros.
			vertices=newVertices;
			if(normals!=null)
				normals=newNormals;
			if(colors!=null)
				colors=newColors;
			texCoords=newTexCoords;
		}

		

		public List getVertexList(){
			return Collisions.trianglesFrom(vertices);
		}

}
