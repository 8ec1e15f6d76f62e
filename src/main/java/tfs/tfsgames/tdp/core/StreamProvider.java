/*
 * Static helpers that forward opening data input and output streams by file name to the
 * MainActivity instance.
 */
package tfs.tfsgames.tdp.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import tfs.tfsgames.tdp.MainActivity;

public class StreamProvider {

	public static DataOutputStream openOutput(String fileName) {
		return MainActivity.getInstance().openOutputStream(fileName);
	}

	public static DataInputStream openInput(String fileName) {
		return MainActivity.getInstance().openInputStream(fileName);
	}

}
