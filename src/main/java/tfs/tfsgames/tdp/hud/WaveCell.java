/*
 * Title and value text pair for one row of a SummaryPanel.
 */
package tfs.tfsgames.tdp.hud;

public class WaveCell
{
	final SummaryPanel owner;
	public StringBuilder title;
	public StringBuilder value;

	public WaveCell(SummaryPanel owner)
	{
		this.owner = owner;
		title = new StringBuilder();
		value = new StringBuilder();
	}
}
