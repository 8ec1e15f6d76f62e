/*
 * A single-method contract for objects that report a string name.
 */
package tfs.tfsgames.tdp.render.api;

public interface Named 
{
	String getName();
}
