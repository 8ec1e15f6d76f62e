/*
 * Title and value text pair for one row of a UnitInfo.
 */
package tfs.tfsgames.tdp.hud;

public class UnitCell
{
	final UnitInfo owner;
	public StringBuilder title;
	public StringBuilder value;

	public UnitCell(UnitInfo owner)
	{
		this.owner = owner;
		title = new StringBuilder();
		value = new StringBuilder();
	}
}
