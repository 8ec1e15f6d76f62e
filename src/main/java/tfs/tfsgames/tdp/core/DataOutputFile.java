/*
 * Holds one DataOutputStream from StreamProvider in the public field out: call open, write through
 * out, then close. If open fails, out keeps its earlier value, null on a fresh object, and close
 * skips a null stream.
 */
package tfs.tfsgames.tdp.core;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writing twin of ResourceStream: saved files go through MainActivity's files directory.
 */
public class DataOutputFile {
	public DataOutputStream out = null;

	/**
	 * Errors are printed and leave out unchanged.
	 */
	public void open(String fileName) {
		try {
			out = StreamProvider.openOutput(fileName);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public void close() {
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			
		}
	}

}
