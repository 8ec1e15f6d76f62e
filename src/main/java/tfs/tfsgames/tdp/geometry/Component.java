/*
 * A named component carries an id, a Frame and an int buffer, all filled from a binary stream.
 * read scans records until it reads the marker int 1117. Each other record has a text label, and a
 * "csw" label is followed by the id, name, frame and ints. Read errors are printed rather than
 * thrown, so fields keep whatever was read before the failure. slotFromTag maps tag substrings in
 * a name to numeric slot types.
 */
package tfs.tfsgames.tdp.geometry;

import java.io.DataInputStream;

public class Component {
  public String name;
  public final Frame frame = new Frame();
  public int id = -1;
  public tfs.tfsgames.tdp.support.IntList buffer = new tfs.tfsgames.tdp.support.IntList();

  // Given a tag string, return what slot type it is.
  public static int slotFromTag(String tagKey) {
    // The first matching test wins. "<nsq=tailItemSlot>" gives 19, rightArmSlot and "<bt=3>" keep
    // 21, and a tag with no known substring gives -1. A null tagKey throws NullPointerException.
    int slotType = 21;
    if (tagKey.contains("<n=missile>")) {
      slotType = 1;
    } else if (tagKey.contains("<n=missileCR>")) {
      slotType = 5;
    } else if (tagKey.contains("<n=missileVL>")) {
      slotType = 6;
    } else if (tagKey.contains("<n=missile1>")) {
      slotType = 2;
    } else if (tagKey.contains("<n=missile2>")) {
      slotType = 3;
    } else if (tagKey.contains("<n=missile3")) {
      slotType = 4;
    } else if (tagKey.contains("<n=gun>")) {
      slotType = 7;
    } else if (tagKey.contains("<nsq=rightCannonItemSlot>")) {
      slotType = 18;
    } else if (tagKey.contains("<nsq=leftCannonItemSlot>")) {
      slotType = 17;
    } else if (tagKey.contains("<nsq=leftWingItemSlot>")) {
      slotType = 16;
    } else if (tagKey.contains("<nsq=rightWingItemSlot>")) {
      slotType = 15;
    } else if (tagKey.contains("<nsq=tailItemSlot>")) {
      slotType = 19;
    } else if (tagKey.contains("<nsq=leftArmSlot>")) {
      slotType = 20;
    } else if (tagKey.contains("<nsq=rightArmSlot>")) {
      // keeps the default slot type
    } else if (tagKey.contains("<nsq=backItemSlot>")) {
      slotType = 22;
    } else if (tagKey.contains("<bt=1>")) {
      slotType = 8;
    } else if (tagKey.contains("<bt=2>")) {
      slotType = 9;
    } else if (tagKey.contains("<bt=3>")) {
      // keeps the default slot type
    } else {
      slotType = -1;
    }
    return slotType;
  }

  /**
   * The read order must match the stream layout exactly. An exception stops the read, so later
   * fields keep their old values, and name stays null if it was never read.
   */
  private void readBody(DataInputStream input) {
    try {
      id = input.readInt();
      name = input.readUTF();
      frame.readFrom(input);
      buffer.readInts(input);
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * name must already be set, or contains throws NullPointerException. Each call appends another
   * 100, so repeated calls add repeated entries.
   */
  public void refreshBuffer() {
    if (name.contains("<nsq=")) {
      buffer.add(100);
    }
  }

  public void read(DataInputStream input) {
    try {
      // Each pass consumes one int and, unless it is 1117, one UTF label. Only "csw" records get a
      // body read; any other label is consumed with nothing after it. Running out of input ends
      // the loop through an EOFException that is only printed.
      while ((input.readInt()) != 1117) {
        String start = input.readUTF();
        if (start.equals("csw")) {
          readBody(input);
        }
      }
    } catch (Exception e) {
      System.out.println(e);
    }
  }
}
