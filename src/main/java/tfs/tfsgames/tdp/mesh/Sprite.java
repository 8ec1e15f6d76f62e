/*
 * A node that can swap its renderer between a stored shape and the mesh it had when setShape ran,
 * switching colors along with it.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.content.Color4;

public class Sprite extends Node{

	protected Mesh shape;
	Mesh drawShape;
	float[] texCoords;
	final float[] color = new float[4];

	public void setShape(Mesh shape){
		this.shape = shape;
		drawShape = getRenderer();
	}

	public void applyStyle(Color4 style){
		// Keeps the style's components in texCoords and saves the transform's current colors for
		// drawFilled to restore.
		texCoords = style.getComponents();
		color[0] =transform.getColors()[0];
		color[1] =transform.getColors()[1];
		color[2] =transform.getColors()[2];
		color[3] =transform.getColors()[3];
	}

	public void drawShape(){
		drawMesh(shape);
		if (texCoords != null) transform.setColor(texCoords);
	}

	public void drawMesh(Mesh mesh){
		setRenderer((Model) mesh);
	}

	public void drawFilled(){
		drawMesh(drawShape);
		if (texCoords != null) transform.setColor(color);
	}
}
