/*
 * Wraps one input source for binary reads through its public reader. The source is either an asset
 * opened through AssetLoader or an app-storage file opened through StreamProvider. isOpen reports
 * whether a reader was set, and close releases whichever of the two streams is held.
 */
package tfs.tfsgames.tdp.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceStream {
	InputStream stream = null;
	public DataInputStream reader = null;
	
	public void open(String fileName) {
		try {
			stream = AssetLoader.openStream(fileName);
			reader = new DataInputStream(stream);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Checks only that reader was assigned.
	 */
	public boolean isOpen() {
		return (reader != null);
	}

	/**
	 * Close failures are ignored; each stream is closed only if it was set.
	 */
	public void close() {
		try {
			if (stream != null) {
				stream.close();
			}
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e) {
			
		}
	}

	/**
	 * Only reader is set here, so stream stays null and close releases just the reader.
	 */
	public void openFromActivity(String fileName) {
		try {
			reader = StreamProvider.openInput(fileName);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

}
