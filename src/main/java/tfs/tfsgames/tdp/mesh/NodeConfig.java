/*
 * Settings that NodeFactory's config builders apply; iconId -1 means no icon.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.content.Color4;

public class NodeConfig{
	public int gridTexture;
	public int iconId;
	public Color4 fillTexture;
	public Color4 outlineTexture;
	public BitmapFont style;
}
