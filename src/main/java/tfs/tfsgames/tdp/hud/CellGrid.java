/*
 * Keeps a growable list of Label cells filled from a scene's entities, plus a TransformList for
 * callers. After addCells, fillFrom copies each entity's name, frame and texture coordinates into
 * the cell with the same index and blanks cells past the entity count, or all cells for a null
 * scene. textAt and cellAt return the live Label objects, so later fills show through to their
 * holders.
 */
package tfs.tfsgames.tdp.hud;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geom.Label;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.render.api.Frame;
import tfs.tfsgames.tdp.entity.SceneContainer;

public class CellGrid
{
	List cells;
	public final TransformList transforms;

	public CellGrid()
	{
		this.cells = new ArrayList();
		this.transforms = new TransformList();
	}

	public void clearCells()
	{
		for (int i = 0; i < this.cells.size(); i++)
		{
			((Label)this.cells.get(i)).text.setLength(0);
			((Label)this.cells.get(i)).text.append("");
		}
	}

	public void addCells(int count)
	{
		for (int i = 0; i < count; i++)
		{
			this.cells.add(new Label());
		}
	}

	public void fillFrom(SceneContainer scene)
	{
		if (scene == null)
		{
			for (int i = 0; i < this.cells.size(); i++)
			{
				((Label)this.cells.get(i)).text.setLength(0);
				((Label)this.cells.get(i)).text.append("");
			}
			return;
		}
		for (int i = 0; i < this.cells.size(); i++)
		{
			Label l = (Label)this.cells.get(i);
			if (i >= scene.entities.size())
			{
				l.text.setLength(0);
				l.text.append("");
			}
			else
			{
				l.text.setLength(0);
				l.text.append(((Frame)scene.entities.get(i)).getName());
				l.state = ((Frame)scene.entities.get(i)).getFrame();
				// A null texCoords result keeps the cell's previous matrix instead of clearing it.
				if (((Frame)scene.entities.get(i)).getTexCoords() != null)
				{
					l.matrix = ((Frame)scene.entities.get(i)).getTexCoords();
				}
			}
		}
	}

	public StringBuilder textAt(int index)
	{
		return ((Label)this.cells.get(index)).text;
	}

	public Label cellAt(int index)
	{
		return (Label)this.cells.get(index);
	}
}
