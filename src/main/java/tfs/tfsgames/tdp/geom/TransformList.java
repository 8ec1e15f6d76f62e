/*
 * Wraps a raw list of Transform objects. The create methods build a Transform with the given id,
 * and optionally a data array stored by reference, then append it and return it. addAll appends
 * another list's entries as the same objects.
 */
package tfs.tfsgames.tdp.geom;

import java.util.ArrayList;
import java.util.List;

public class TransformList
{
	public List items;

	public TransformList()
	{
		items = new ArrayList();
	}

	public Transform createTransform(int id)
	{
		Transform transform = new Transform();
		transform.id = id;
		items.add(transform);
		return transform;
	}

	public Transform createWithData(int id, float[] data)
	{
		Transform transform = new Transform();
		transform.id = id;
		transform.data = data;
		items.add(transform);
		return transform;
	}

	public void clear()
	{
		items.clear();
	}

	public void add(Transform t)
	{
		items.add(t);
	}

	public void addAll(TransformList list)
	{
		items.addAll(list.items);
	}
}
