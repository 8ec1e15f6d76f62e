/*
 * A Renderable with no methods of its own.
 */
package tfs.tfsgames.tdp.render.api;

public interface Player extends Renderable
{		
}
