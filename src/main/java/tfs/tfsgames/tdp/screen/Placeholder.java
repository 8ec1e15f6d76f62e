/*
 * Empty class with no fields or methods.
 */
package tfs.tfsgames.tdp.screen;

public class Placeholder
{
}
