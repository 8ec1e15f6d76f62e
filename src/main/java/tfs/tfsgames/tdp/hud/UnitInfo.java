/*
 * Six UnitCell rows describing one unit. showUnit clears all cells and rewrites them from the
 * unit's stats: cell 0 holds the name, and cells 1 to 5 hold damage, its percent, reload time, its
 * percent and range. The percent rows have blank titles.
 */
package tfs.tfsgames.tdp.hud;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.unitdata.UnitStats;

public class UnitInfo
{
	public List cells;

	public UnitInfo()
	{
		cells = new ArrayList();
		for (int i = 0; i < 6; i++)
		{
			cells.add(new UnitCell(this));
		}
	}

	public void clearCells()
	{
		for (int i = 0; i < cells.size(); i++)
		{
			((UnitCell)cells.get(i)).title.setLength(0);
			((UnitCell)cells.get(i)).value.setLength(0);
		}
	}

	public void showUnit(Unit unit)
	{
		// Clearing first matters because every write appends to the cell builders.
		clearCells();
		UnitStats stats = unit.animator;
		// Type 1 units show only the name. Percentages are offsets from 100: a lastDamagePercent of
		// 150 shows "+50%", and a lastScale of 80 shows "-20%".
		if (stats.getUnitData().typeId != 1)
		{
			((UnitCell)cells.get(1)).title.append("Damage");
			((UnitCell)cells.get(1)).value.append(stats.damage);
			((UnitCell)cells.get(2)).title.append("");
			((UnitCell)cells.get(2)).value.append("+" + (stats.lastDamagePercent - 100L) + "%");
			((UnitCell)cells.get(3)).title.append("Reload time");
			((UnitCell)cells.get(3)).value.append(stats.reloadTime);
			((UnitCell)cells.get(4)).title.append("");
			((UnitCell)cells.get(4)).value.append(stats.lastScale - 100L + "%");
			((UnitCell)cells.get(5)).title.append("Range");
			((UnitCell)cells.get(5)).value.append((int)stats.maxRange);
		}
		else
		{
			// Leaves cells 1 to 5 empty; cell 0 is written after the branch in both cases.
			clearCells();
		}
		((UnitCell)cells.get(0)).title.append("unitName");
		((UnitCell)cells.get(0)).value.append(stats.getUnitData().name);
	}
}
