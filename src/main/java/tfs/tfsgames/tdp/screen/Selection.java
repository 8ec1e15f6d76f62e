/*
 * Holds a single public integer index and nothing else.
 */
package tfs.tfsgames.tdp.screen;

public class Selection
{
	public int index;
}
