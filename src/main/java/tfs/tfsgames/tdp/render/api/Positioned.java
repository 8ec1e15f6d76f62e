/*
 * Joins mesh data access with pose and bone access, adding nothing.
 */
package tfs.tfsgames.tdp.render.api;

public interface Positioned extends Meshed, Skinned
{}
