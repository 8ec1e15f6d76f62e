/*
 * Builds ready-made nodes. Each builder creates a mesh sized from a length or a Bounds, places the
 * node at a position and installs the mesh as the node's renderer. The text builders use the
 * nine-cell grid mesh with a chosen texture, plus an optional icon shape. The config variants also
 * apply a fill color and a style color from a NodeConfig. A BuilderTextNode takes its text from
 * the StringBuilder on each tick, while a TextNode keeps the string it was given.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Vector3;

public class NodeFactory{

	/**
	 * gridTexture is the grid's texture, and an iconId of -1 means no icon.
	 */
	public static BuilderTextNode newBuilderNode(StringBuilder builder, int gridTexture, int iconId, Vector3 position, Vector3 length, BitmapFont style){
		BuilderTextNode node = new BuilderTextNode(builder, style);
		BufferedMesh grid = new BufferedMesh();

		Shapes.setGridMesh(grid, length.x, length.y);
		
		// setGridMesh already reset before textureId was set, so it is reset again once textureId is
		// assigned.
		grid.textureId = gridTexture;
		grid.reset();
		node.transform.position.copyFrom(position);
		node.setupRenderer(grid, new Vector3(), new Vector3(length));
		// Runs after setupRenderer so that setShape records the grid as the mesh drawFilled
		// returns to; the icon is what drawShape swaps in while the node is pressed.
		if (iconId != -1) node.setShape(Shapes.createQuad(iconId, length.x, length.y));
	return node;
	}

	public static TextNode newTextNode(String text, int gridTexture, int iconId, Vector3 position, Vector3 length, BitmapFont style){
		TextNode node = new TextNode(text, style);
		BufferedMesh grid = new BufferedMesh();

		Shapes.setGridMesh(grid, length.x, length.y);
		
		grid.textureId = gridTexture;
		grid.reset();
		node.transform.position.copyFrom(position);
		node.setupRenderer(grid, new Vector3(), new Vector3(length));
		if (iconId != -1) node.setShape(Shapes.createQuad(iconId, length.x, length.y));
	return node;
	}

	public static TextNode newTextNodeFromConfig(String text, Vector3 position, Vector3 length, NodeConfig config){
		TextNode node = new TextNode(text, config.style);
		BufferedMesh grid = new BufferedMesh();

		Shapes.setGridMesh(grid, length.x, length.y);
		
		grid.textureId = config.gridTexture;
		grid.reset();
		node.transform.position.copyFrom(position);
		node.setupRenderer(grid, new Vector3(), new Vector3(length));
		if (config.iconId != -1) node.setShape(Shapes.createQuad(config.iconId, length.x, length.y));
		// setColor comes before applyStyle because applyStyle saves the transform's colors at the
		// moment it runs, for drawFilled to restore on release.
		if (config.fillTexture != null) node.setColor(config.fillTexture);
		if (config.outlineTexture != null) node.applyStyle(config.outlineTexture);
	return node;
	}

	public static TextNode newBuilderNodeFromConfig(StringBuilder builder, Vector3 position, Vector3 length, NodeConfig config){
		// Declared to return TextNode, but the object is a BuilderTextNode, so its text still
		// follows the StringBuilder.
		BuilderTextNode node = new BuilderTextNode(builder, config.style);
		BufferedMesh grid = new BufferedMesh();

		Shapes.setGridMesh(grid, length.x, length.y);
		
		grid.textureId = config.gridTexture;
		grid.reset();
		node.transform.position.copyFrom(position);
		node.setupRenderer(grid, new Vector3(), new Vector3(length));
		if (config.iconId != -1) node.setShape(Shapes.createQuad(config.iconId, length.x, length.y));
		if (config.fillTexture != null) node.setColor(config.fillTexture);
		if (config.outlineTexture != null) node.applyStyle(config.outlineTexture);
	return node;
	}
	
	/**
	 * The id is written into the renderer's textureId after the grid node is built.
	 */
	public static Node newNodeWithId(int id, Vector3 position, Vector3 length){
		Node node = newNode(position, length);
		node.getRenderer().textureId = id;
	return node;
	}

	public static Node newNodeAt(int id, Bounds segment){
		BufferedMesh quad = new BufferedMesh();
		// Unlike the other builders, this one uses the plain two-triangle quad; segment.max serves
		// as the size and segment.min as the position.
		Shapes.setQuadMesh(quad, segment.max.x , segment.max.y);
		quad.reset();
		Node node = new Node();
		node.transform.position.copyFrom(segment.min);
		node.setupRenderer(quad, new Vector3(), new Vector3(segment.max));
		node.getRenderer().textureId = id;
	return node;
	}

	public static Node newNode(Vector3 position, Vector3 length){
		BufferedMesh quad = new BufferedMesh();
		Shapes.setGridMesh(quad, length.x, length.y);
		quad.reset();
		Node node = new Node();
		node.transform.position.copyFrom(position);
		node.setupRenderer(quad, new Vector3(), new Vector3(length));
	return node;
	}

	public static Node newNodeFromSegment(int id, Bounds segment){
		// Reads min and max the same way as newNodeAt, but builds the nine-cell grid mesh instead
		// of the plain quad.
		return newNodeWithId(id, segment.min, segment.max);
	}
}
