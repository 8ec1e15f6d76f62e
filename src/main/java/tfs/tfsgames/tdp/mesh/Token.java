/*
 * Empty marker class that SceneListener.attach receives.
 */
package tfs.tfsgames.tdp.mesh;

public class Token{
}
