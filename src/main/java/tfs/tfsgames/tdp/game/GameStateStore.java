/*
 * Writes and reads a small record of ints: save writes marker 1118, count, then 1117. load reads
 * the marker, reads the next int only when the marker is 1118, then reads one more int, storing
 * nothing it reads. Any stream error is printed, not thrown.
 */
package tfs.tfsgames.tdp.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class GameStateStore {

	private static GameStateStore instance = null;
	int count=100;
	public GameStateStore(){
		instance=this;
	}
	public static GameStateStore getInstance(){
		if(instance==null)
			instance = new GameStateStore();
		return instance;
	}
	public void load(DataInputStream stream){
		try{
			switch(stream.readInt()){
				case 1118:
					stream.readInt();
					break;
				default:
					break;
			}
			switch(stream.readInt()){
				default:
					break;
			}
		}
		 catch(Exception e){
			 System.out.println(e);
		 }
	}
	public void save(DataOutputStream stream){
		try{
			stream.writeInt(1118);
			stream.writeInt(count);
			stream.writeInt(1117);
		}
		 catch(Exception e){
			 System.out.println(e);
		 }
	}
}
