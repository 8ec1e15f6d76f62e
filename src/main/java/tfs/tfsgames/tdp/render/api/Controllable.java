/*
 * Groups reset, pose and bone access, and per-tick updates together.
 */
package tfs.tfsgames.tdp.render.api;

public interface Controllable extends Resettable, Skinned, Timed 
{
}
