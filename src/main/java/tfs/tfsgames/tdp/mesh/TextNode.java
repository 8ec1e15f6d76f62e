/*
 * Draws its renderer mesh, if any, then draws its text through a BitmapFont, centred in the x and
 * y taken from getPosition().
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Vector3;

public class TextNode extends TouchSprite{

	String text = " abcdefghijklmnop 123456789 \n      testing abcdefghijklmnopqrstuvwxyz";
	Vector3 textPosition = new Vector3();
	BitmapFont renderer;

	public TextNode(String text, BitmapFont renderer){
		this.renderer = renderer;
		// The constructor's text replaces the default string; a null text throws
		// NullPointerException here.
		this.text = new String(text);
	}

	@Override
	public void draw(){
		if (getRenderer() != null) getRenderer().draw(transform);
		Vector3 size = getPosition();
		renderer.drawCentered(text, 0f, size.x, 0f, size.y);
		if (getRenderer() != null) renderer.drawText(text, transform);
		else renderer.drawString(text);
	}
}
