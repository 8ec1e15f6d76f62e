/*
 * Holds a raw list of Slot objects; notifyOwners calls setRotation(1) on each slot's owner and
 * skips slots with no owner.
 */
package tfs.tfsgames.tdp.render.scene;

import java.util.List;

public class SlotGroup
{
	public List slots;

	public SlotGroup()
	{

	}
	
	public void notifyOwners()
	{
		for (int i = 0; i < slots.size(); i++)
		{
			if (((Slot)slots.get(i)).owner != null)
			{
				((Slot)slots.get(i)).owner.setRotation(1);
			}
		}
	}
}
