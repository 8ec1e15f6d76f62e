/*
 * Stores one geometry record: an id, a position and a flat float array. The array is filled either
 * as a line (two points, six floats) or as a 16-value matrix followed by two vectors (22 floats).
 * The getters read that same array back, so each getter only fits the layout its setter wrote.
 */
package tfs.tfsgames.tdp.geom;

import tfs.tfsgames.tdp.geometry.Vector3;

public class Transform
{
	/**
	 * Shared across all instances; each newId call advances it by one, so the second call returns
	 * 1001.
	 */
	private static int nextId = -1;

	public int id;
	float[] data;
	public Vector3 position;

	// Generated ids start at 1000
	public static int newId()
	{
		nextId++;
		return nextId + 1000;
	}

	public Transform()
	{
		this.id = -1;
	}

	public void setPosition(Vector3 vec)
	{
		position = new Vector3();
		position.copyFrom(vec);
	}

	public void setLine(Vector3 point1, Vector3 point2)
	{
		data = new float[] {point1.x, point1.y, point1.z, point2.x, point2.y, point2.z};
	}
	
	// Layout: 16 matrix values, then two 3-component vectors
	public void setParts(float[] matrix, Vector3 va, Vector3 vb)
	{
		data = new float[22];
		System.arraycopy(matrix, 0, data, 0, 16);
		System.arraycopy(va.toArray(), 0, data, 16, 3);
		System.arraycopy(vb.toArray(), 0, data, 19, 3);
	}

	public void placeAt(Vector3 vec)
	{
		id = 3;
		setPosition(vec);
	}

	public float[] getMatrix()
	{
		float[] m = new float[16];
		System.arraycopy(data, 0, m, 0, 16);
		return m;
	}

	public Vector3 getOffsetA()
	{
		return new Vector3(data[16], data[17], data[18]);
	}
	
	public Vector3 getOffsetB()
	{
		return new Vector3(data[19], data[20], data[21]);
	}
	
	public Vector3 getFirstPoint()
	{
		return new Vector3(data);
	}

	public Vector3 getSecondPoint()
	{
		return new Vector3(data, 3);
	}
}
