/*
 * Growable list of boxed ints. readInts appends a count-prefixed run of ints from a stream; after
 * an error it keeps the values read so far.
 */
package tfs.tfsgames.tdp.support;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public class IntList {
	List values = new ArrayList();

	public void add(int i) {
		values.add(new Integer(i));
	}

	public void readInts(DataInputStream stream) {
		try {
			int count = stream.readInt();
			for (int i = 0; i < count; i++) {
				values.add(new Integer(stream.readInt()));
			}
		} catch (Exception e) {
			System.out.println(e);
		}

	}

}
