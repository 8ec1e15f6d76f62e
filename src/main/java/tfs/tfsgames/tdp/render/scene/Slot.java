/*
 * Holds a slot's name, label, owner, index and health.
 */
package tfs.tfsgames.tdp.render.scene;

public class Slot
{
	public String name = "";
	public Unit owner;
	int index = -1;
	public int health = -1;
	public String label = "";

	public Slot()
	{

	}
}
