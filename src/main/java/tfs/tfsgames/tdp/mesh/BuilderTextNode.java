/*
 * A text node whose text is recopied from a shared StringBuilder on every tick.
 */
package tfs.tfsgames.tdp.mesh;

public class BuilderTextNode extends TextNode{

	StringBuilder builder;

	public BuilderTextNode(StringBuilder builder, BitmapFont style){
		super("", style);
		this.builder = builder;
	}

	@Override
	public void onTick(long time){
		super.onTick(time);
		text = builder.toString();
	}
}
