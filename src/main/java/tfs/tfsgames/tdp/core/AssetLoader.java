/*
 * Reads game data from the Android asset manager and app storage. Binary unit files are read in
 * sequence through a single DataInputStream, which loadPlayerUnit passes to the array and flag
 * helpers. Text files come back as a list of lines. Folder listings answer name-containment
 * checks. Every method needs the static assets field set beforehand, and most report read errors
 * by printing them and returning null, false or an empty list.
 */
package tfs.tfsgames.tdp.core;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.MainActivity;
import tfs.tfsgames.tdp.geometry.Tile;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.text.TextFilter;

public class AssetLoader {
	/**
	 * Must be assigned before any method here runs, since each asset read goes through it.
	 */
	public static AssetManager assets;
	public static String playerUnitPath =  "playerUnit/";
	public static String newline = "\r\n";
	
	/**
	 * Reads fields in the exact order the unit file stores them, so any reorder misaligns every
	 * later read. Read errors are printed; the caller parses the text returned.
	 */
	public static String loadPlayerUnit(String fileName, Model player) {
		DataInputStream reader = null;
		String playerBank = null;
		try {
			// read in player
			reader = new DataInputStream(assets.open(fileName));
			// The first field is a UTF string, filtered through TextFilter before being kept as
			// the method's return value.
			playerBank = TextFilter.filter(reader.readUTF());
			player.vertices = readFloatArray(reader);
			player.texCoords = readFloatArray(reader);
			player.colors = readFloatArray(reader);
			player.normals = readFloatArray(reader);
			player.lineData = readFloatArray(reader);
			
			// The material block is present only when this flag is true; a failed flag read also
			// gives false, so the material is then skipped.
			if (readOptionalFlag(reader)) {
				player.material = new Tile();
				player.material.load(reader);
			}
			player.primaryTag = reader.readUTF();
			player.readFrom(reader);
		} catch (Exception e) {
			System.out.println(e);
		}
		finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
		// The caller parses playerBank and builds the segments; it stays null if the first read
		// failed.
		
		return playerBank;
	}

	
	public static ArrayList listFiles(String path) {
		ArrayList fileList = new ArrayList();
		
		// Strips one trailing slash, so "units/" becomes "units"; the length check keeps an empty
		// path from reaching setLength(-1), which would throw.
		if (path.lastIndexOf('/') == path.length()-1 && path.length()!=0) {
			StringBuilder buffer = new StringBuilder();
			buffer.append(path);
			buffer.setLength(buffer.length()-1);
			path = buffer.toString();
		}
		
		try {
			// On IOException the list returned stays empty.
			String[] files = assets.list(path);
			for (int f = 0; f < files.length; f++) {
				fileList.add(new String(files[f]));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return fileList;
	}
	
	/**
	 * Expects a UTF marker string, an int count, then that many floats.
	 */
	public static float[] readFloatArray(DataInputStream reader) {
		float[] array = null;
		try {
			String check = reader.readUTF();
			int size = reader.readInt();
			array = new float[size];
			// All floats are consumed before the marker is checked, so the stream moves past the
			// block even when null is returned and the next read stays aligned.
			for (int f = 0; f < array.length; f++) {
				array[f] = reader.readFloat();
			}
			
			// The marker is compared with "not_exist" after the same filtering applied to strings
			// read from files.
			if (check.contains(TextFilter.filter("not_exist"))) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			array = null;
		}
		
		return array;
	}
	
	public static ArrayList readLines(String fileName) {
		ArrayList lines = new ArrayList();
		
		try {
			InputStream stream = assets.open(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			
			String line;
			
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			
			reader.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return lines;
	}
	
	/**
	 * Returns true at the first saved-file name from MainActivity that contains folder.
	 */
	public static boolean hasLineContaining(String phrase, String folder) {
		boolean found = false;
		
		List files = MainActivity.getInstance().listSavedFiles();
		
		for (int f = 0; f < files.size(); f++) {
			if (((String)files.get(f)).contains(folder)) {
				found = true;
				break;
			}
		}
		
		return found;
	};
	
	public static List getActivityItems() {
		return MainActivity.getInstance().listSavedFiles();
	}

	/**
	 * Lists the asset folder through listFiles and returns true at the first entry name containing
	 * phrase; a missing folder gives an empty list and false.
	 */
	public static boolean hasFileContaining(String folder, String phrase) {
		boolean found = false;
		ArrayList fileList = listFiles(folder);
		
		for (int f = 0; f < fileList.size(); f++) {
			if (((String)fileList.get(f)).contains(phrase)) {
				found = true;
				break;
			}
		}
		
		return found;
	};
	
	/**
	 * A read failure is swallowed and gives false.
	 */
	public static boolean readOptionalFlag(DataInputStream reader) {
		boolean result = false;
		try {
			result = reader.readBoolean();
		} catch (IOException e) {}
		
		return result;
	}
	
	/**
	 * Expects a boolean, then an int count and floats only when it is true; false gives null and
	 * reads nothing more.
	 */
	public static float[] readOptionalFloatArray(DataInputStream reader) {
		float[] array = null;
		
		try {
			boolean isRead = reader.readBoolean();
			if (isRead) {
				int size = reader.readInt();
				array = new float[size];
				for (int f = 0; f < array.length; f++) {
					array[f] = reader.readFloat();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			array = null;
		}
		
		return array;
	}

	/**
	 * Returns null when the asset cannot be opened.
	 */
	public static InputStream openStream(String fileName) {
		InputStream reader = null;
		try {
			reader = assets.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return reader;
	}

	/**
	 * Opens through StreamProvider from app storage, not from assets; check isOpen before reading.
	 */
	public static ResourceStream createReader(String fileName) {
		ResourceStream reader = new ResourceStream();
		reader.openFromActivity(fileName);
		return reader;
	}
	
	/**
	 * Same result as readLines.
	 */
	public static ArrayList loadLines(String bankName) {
		return readLines(bankName);
	}

}
