/*
 * Combines mesh, pose, target, rotation and control contracts into one type.
 */
package tfs.tfsgames.tdp.render.api;

public interface Renderable extends Positioned, Targetable, Rotatable, Controllable
{}
