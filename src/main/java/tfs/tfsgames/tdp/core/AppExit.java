/*
 * Ends the whole process at once through System.exit with status zero.
 */
package tfs.tfsgames.tdp.core;

public class AppExit {

	public static void exitApp() {
		System.exit(0);
	}

}
