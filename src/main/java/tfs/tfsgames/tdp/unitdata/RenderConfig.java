/*
 * Plain per-unit settings: a movement speed and a Sight that compares heights.
 */
package tfs.tfsgames.tdp.unitdata;

//Movement and sight settings of a unit, read by the steering behaviours
public class RenderConfig
{
	//movement speed per second
	public float moveSpeed=0;
	//how far the unit sees
	public final Sight sight = new Sight();
	
	public static class Sight
	{
		public float range=0;
		
		//a unit at otherZ is seen when the height difference is within both sight ranges
		public boolean canSee(float z, float otherZ, Sight other)
		{
			// The gap is compared with the sum of both ranges: ranges 2 and 3 at heights 10 and 14
			// give 4 ≤ 5, so true, and swapping the two units gives the same answer.
			return Math.abs(z-otherZ)<=range+other.range;
		}
	}
}
