/*
 * Minimal type whose update method has an empty body, so calling it does nothing.
 */
package tfs.tfsgames.tdp.support;

public class Unit {

	public Unit() {
	}

	public void update() {
		
	}

}
