/*
 * Action unit that, on each update, records a Transform in the menu list, using its node's label
 * state as id and the label matrix as data.
 */
package tfs.tfsgames.tdp.screen;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.support.Unit;

class MenuButton extends Unit
{
	private final TransformList menu;
	private final Node source;

	MenuButton(TransformList menu, Node source)
	{
		this.menu = menu;
		this.source = source;
	}

	@Override
	public void update()
	{
		super.update();
		menu.createWithData(this.source.label.state, this.source.label.matrix);
	}
}
