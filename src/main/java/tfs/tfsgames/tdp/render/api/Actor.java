/*
 * Combines staging, naming, targeting, rotation and control contracts into one type.
 */
package tfs.tfsgames.tdp.render.api;

public interface Actor extends Stageable, Labeled, Targetable, Rotatable, Controllable
{}
