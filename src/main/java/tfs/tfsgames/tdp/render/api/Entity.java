/*
 * An Actor with no members of its own.
 */
package tfs.tfsgames.tdp.render.api;

public interface Entity extends Actor
{
}
