/*
 * Extends Timed and adds no methods beyond tick(long delta).
 */
package tfs.tfsgames.tdp.render.api;

public interface Ticking extends Timed
{
}
