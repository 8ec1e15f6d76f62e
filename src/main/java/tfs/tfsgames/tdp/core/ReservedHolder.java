/*
 * Declares an empty type; SceneRenderer passes a null of this type to onEvent.
 */
package tfs.tfsgames.tdp.core;

public class ReservedHolder {

}
