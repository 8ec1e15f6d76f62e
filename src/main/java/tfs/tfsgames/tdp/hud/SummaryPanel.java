/*
 * Holds the end-of-game panel data: one WaveCell, filled by showWave with the save's rank, and a
 * log that appendStatus extends with a result line.
 */
package tfs.tfsgames.tdp.hud;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.r.f.SaveData;

public class SummaryPanel
{
	public List cells;
	public StringBuilder log;

	public SummaryPanel()
	{
		cells = new ArrayList();
		log = new StringBuilder();

		for (int i = 0; i < 1; i++)
		{
			cells.add(new WaveCell(this));
		}
	}

	public void clearCells()
	{
		for (int i = 0; i < cells.size(); i++)
		{
			((WaveCell)cells.get(i)).title.setLength(0);
			((WaveCell)cells.get(i)).value.setLength(0);
		}
	}

	public void showWave(SaveData state)
	{
		clearCells();
		((WaveCell)cells.get(0)).title.append("wave");
		((WaveCell)cells.get(0)).value.append(state.rank);
	}

	public void appendStatus(boolean scored)
	{
		if (scored)
		{
			// The log is not cleared in this class, so each call adds to earlier text.
			log.append("New Record");
		}
		else
		{
			log.append("Game End");
		}
	}
}
