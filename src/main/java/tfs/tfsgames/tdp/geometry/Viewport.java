package tfs.tfsgames.tdp.geometry;

import tfs.tfsgames.tdp.mesh.BitmapFont;
import tfs.tfsgames.tdp.mesh.Bounds;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.mesh.NodeConfig;
import tfs.tfsgames.tdp.mesh.NodeFactory;

/**
 * Converts 1-based grid cells into OGL coordinates.
 */
public class Viewport {
	/* 
	 * A viewport is a rectangular area on the screen, divided into a grid of cells. Cell {1,1} maps to the
	 * bottom left hand corner. The job of this class is to convert from grid coordinates into OGL coordinates.
	 */
	int columns;
	int rows;
	float cellWidth;
	float cellHeight;
	public Vector3 origin = new Vector3();
	
	float offsetX = 0;
	float offsetY = 0;		// OGL space may be different than screen space
	float scaleX = 0;
	float scaleY = 0;
	float fitScale = 0;		// scale to use to get the entire viewport on screen no matter what sized the screen is
	
	/* translate grid position from bl to tr of sub area to the size of that area */
	public Vector3 positionOf(int startx,int starty,int endx,int endy) {
		Vector3 topRight = scaledPosition(endx,endy);			// OGL space position of top right corner
		return topRight.subtractVector(cellPosition(startx,starty));
	}
	public Node buildLabel(float size,int startx,int starty,int endx,int endy,String str,BitmapFont font,int gridTexture,int iconTexture) {
		// The label is inset by size * scale on each side: pos moves in by one margin, and the
		// size shrinks by two.
		Vector3 pos = cellPosition(startx,starty).add(scaleX*size,scaleY*size,0);
		Vector3 growRel = positionOf(startx,starty,endx,endy).subtract(scaleX*2.0f*size,scaleY*2.0f*size,0);
		return NodeFactory.newTextNode(str,gridTexture,iconTexture,pos,growRel,font);
	}
	public Node buildLabel(float size,int startx,int starty,int endx,int endy,String str,NodeConfig config) {
		Vector3 pos = cellPosition(startx,starty).add(scaleX*size,scaleY*size,0);
		Vector3 growRel = positionOf(startx,starty,endx,endy).subtract(scaleX*2.0f*size,scaleY*2.0f*size,0);
		return NodeFactory.newTextNodeFromConfig(str,pos,growRel,config);
	}
	public Node buildLabel(float size,int startx,int starty,int endx,int endy,StringBuilder str,BitmapFont font,int gridTexture,int iconTexture) {
		Vector3 pos = cellPosition(startx,starty).add(scaleX*size,scaleY*size,0);
		Vector3 growRel = positionOf(startx,starty,endx,endy).subtract(scaleX*2.0f*size,scaleY*2.0f*size,0);
		return NodeFactory.newBuilderNode(str,gridTexture,iconTexture,pos,growRel,font);
	}
	public Node buildLabel(float size,int startx,int starty,int endx,int endy,StringBuilder str,NodeConfig config) {
		Vector3 pos = cellPosition(startx,starty).add(scaleX*size,scaleY*size,0);
		Vector3 growRel = positionOf(startx,starty,endx,endy).subtract(scaleX*2.0f*size,scaleY*2.0f*size,0);
		return NodeFactory.newBuilderNodeFromConfig(str,pos,growRel,config);
	}
	public Node buildLabel(int startx,int starty,int endx,int endy,StringBuilder str,BitmapFont font,int gridTexture,int iconTexture) {
		Vector3 pos = cellPosition(startx,starty);
		Vector3 growRel = positionOf(startx,starty,endx,endy);
		return NodeFactory.newBuilderNode(str,gridTexture,iconTexture,pos,growRel,font);
	}
	/**
	 * Cell size is OGL extent divided by the column or row count. offsetX 2 over 800 columns
	 * gives 0.0025. fitScale takes the smaller axis. Zero columns or rows give infinity.
	 */
	public void computeScale() {
		cellWidth = offsetX/(float)columns;
		cellHeight = offsetY/(float)rows;
		if(cellWidth<cellHeight) fitScale = cellWidth;
		else fitScale = cellHeight;
	}
	/**
	 * setSize must run before computeScale, which reads the column and row counts. scaleX and
	 * scaleY are always equal.
	 */
	public void configure(float xextra,float yextra,int columns,int rows, float scaleSize) {
		offsetX = xextra;
		offsetY = yextra;
		setSize(columns,rows);
		computeScale();
		scaleX = fitScale * scaleSize;
		scaleY = fitScale * scaleSize;
	}
	public void setSize(int columns,int rows) {
		this.columns = columns;
		this.rows = rows;
	}
	/* translate grid coordinates to OGL coordinates */
	public Vector3 cellPosition(int x,int y) {
		// Grid is 1-based, so cell 1 maps to 0.
		float sx = (x-1) * cellWidth;
		float sy = (y-1) * cellHeight;
		return new Vector3(sx,sy,0);
	}
	public Bounds createRect(int startx,int starty,int endx,int endy) {
		Bounds bounds = new Bounds(); 
		bounds.min.copyFrom(cellPosition(startx,starty));
		// max receives the extent from positionOf, not an absolute corner.
		bounds.max.copyFrom(positionOf(startx,starty,endx,endy));
		bounds.min.addVector(origin);
		return bounds;
	}
	/* translate a grid position in x and y to a location suitable for OGL */
	public Vector3 scaledPosition(int x,int y) {
		return new Vector3(x * cellWidth,y * cellHeight,0);
	}
	/* return an area that's centered on the screen, and is width wide and height high */
	public Bounds centeredRect(int width,int height) {
		// Integer division floors. 800 columns with width 100 give cells 350 to 450.
		int startx = (columns - width) / 2;
		int starty = (rows - height) / 2;
		int endx = startx + width;
		int endy = starty + height;
		return createRect(startx,starty,endx,endy);
	}

}
