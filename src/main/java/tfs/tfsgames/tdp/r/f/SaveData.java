/*
 * Holds saved progress and writes it as tagged records: save writes a start tag, a record tag, the
 * fields, then the end tag, and load reads tag pairs until it meets the end tag. copyFrom merges
 * another save, taking position and time outright but keeping the higher score and rank.
 */
package tfs.tfsgames.tdp.r.f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SaveData {

  public int rank;

  public int x = 0;
  public int y = 0;

  public long time = 0;
  public int score = 0;
  public int extra = 0;

  public long total = 0;

  public int wins = 0;
  public int wavesCleared = 0;
  public int losses = 0;

  private String label = "default";
  public long bonus = 0;

  private boolean enabled = false;

  /**
   * The read order must match save(): x, y, time, score, enabled, label, rank. total, extra and
   * bonus are not stored. A record cut short or damaged throws, which ends load.
   */
  private void loadRecord(DataInputStream stream) throws IOException {

    x = stream.readInt();
    y = stream.readInt();

    time = stream.readLong();

    score = stream.readInt();
    enabled = stream.readBoolean();

    label = stream.readUTF();
    rank = stream.readInt();

  }

  public void load(DataInputStream stream) {

    try {

      // read tagged records until the end marker
      while (true) {

        // This local shadows the field x; save's first tag, 1118, is not the end tag, so the loop
        // reads on.
        int x = stream.readInt();

        if (x == 1117) {

          break;

        }

        // A record type other than 10002 is not skipped; its payload is read as the next tag.
        switch(stream.readInt()) {

          case 10002:

            loadRecord(stream);

          break;

        }

      }

    } catch (Exception e) {

      // Any failure, including end of stream before the end tag, is only printed, and fields
      // already read keep their new values.
      System.out.println(e);

    }

  }

  public void save(DataOutputStream stream) {

    try {

      stream.writeInt(1118);
      stream.writeInt(10002);

      stream.writeInt(x);
      stream.writeInt(y);

      stream.writeLong(time);
      stream.writeInt(score);

      stream.writeBoolean(enabled);

      stream.writeUTF(label);
      stream.writeInt(rank);

      stream.writeInt(1117);

    } catch(Exception e) {

      System.out.println(e);

    }

  }

  /**
   * Returns true only when rank rises; for example, rank 3 merged with rank 5 becomes 5 and
   * returns true, while a higher score alone returns false.
   */
  public boolean copyFrom(SaveData data) {

    boolean changed = false;

    x = data.x;
    y = data.y;

    time = data.time;
    total = data.total;

    if (data.score > score) {

      score = data.score;

    }

    if (data.rank > rank) {

      rank = data.rank;
      changed = true;

    }

    return changed;

  }

}
