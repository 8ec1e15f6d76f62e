/*
 * Mutable holder for a single int id, which starts at -1.
 */
package tfs.tfsgames.tdp.entity;

public class Handle
{
		public int id=-1;
}
