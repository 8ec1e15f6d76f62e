/*
 * Helpers over raw lists that hold strings, Vector3 points or boxed numbers. Several of them treat
 * strings as "key,value" records and return the text after the first comma.
 */
package tfs.tfsgames.tdp.geometry;

import java.util.ArrayList;
import java.util.List;

public class Lists {
  public static Object pickRandom(List list) {
    // An empty list makes Random.nextInt(0) throw IllegalArgumentException.
    return list.get(RandomUtils.randomInt(list.size()));
  }

  public static String afterComma(ArrayList list, int setIndex) {
    // A string with no comma gives indexOf −1, so the whole string comes back; "speed,12" gives
    // "12".
    return (((String) list.get(setIndex))
        .substring(((String) list.get(setIndex)).indexOf(',') + 1,
            ((String) list.get(setIndex)).length()));
  }

  public static String findValueFor(ArrayList list, String save) {
    String result = null;
    for (int a = 0; a < list.size(); a++) {
      // The loop never stops early, so the last matching entry wins: for ["a,1", "ab,2"] with "a"
      // the result is "2", and with no match it is null.
      result =
          (((String) list.get(a)).contains(save)) ? (((String) list.get(a)).substring(
              ((String) list.get(a)).indexOf(',') + 1, ((String) list.get(a)).length())) : result;
    }

    return result;
  }

  public static boolean containsText(List list, String name) {
    // Matches by substring and stops at the first hit.
    boolean found = false;
    for (int a = 0; a < list.size(); a++) {
      if (((String) list.get(a)).contains(name)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public static float[] flattenXYZ(ArrayList points) {
    // Packs each point as x, y, z, so n points give 3n floats.
    float[] result = new float[points.size() * 3];
    for (int k = 0; k < points.size(); k++) {
      result[(k * 3)] = ((Vector3) points.get(k)).x;
      result[(k * 3) + 1] = ((Vector3) points.get(k)).y;
      result[(k * 3) + 2] = ((Vector3) points.get(k)).z;
    }

    return result;
  }

  public static float[] removeEntries(float[] data, ArrayList dst, int indexByte) {
    // dst holds Integer record indices, each record being indexByte floats wide. Records are
    // removed from the last dst entry backward, and each record from its last float, so with dst
    // in ascending order earlier positions stay valid. For 9 floats, indexByte 3 and dst [1],
    // positions 5, 4 and 3 go and 6 floats remain. An empty dst returns the input array itself.
    if (dst.size() != 0) {
      ArrayList values = new ArrayList();
      for (int c = 0; c < data.length; c++) {
        values.add(new Float(data[c]));
      }
      for (int b = dst.size() - 1; b >= 0; b--) {
        for (int a = indexByte - 1; a >= 0; a--) {
          values.remove((((Integer) dst.get(b)).intValue() * indexByte) + a);
        }
      }
      data = new float[values.size()];
      for (int c = 0; c < data.length; c++) {
        data[c] = ((Float) values.get(c)).floatValue();
      }
    }
    return data;
  }

  public static short[] toShortArray(int[] values) {
    short[] result = new short[values.length];
    for (int b = 0; b < result.length; b++) {
      // The cast keeps only the low 16 bits, so 40000 becomes −25536.
      result[b] = (short) values[b];
    }
    return result;
  }

  public static int indexOfContaining(ArrayList hierarchy, String name) {
    // Returns the first index whose string contains name, or −1 when none does.
    int result = -1;
    for (int i = 0; i < hierarchy.size(); i++) {
      if (((String) hierarchy.get(i)).contains(name)) {
        result = i;
        break;
      }
    }

    return result;
  }

  public static float[] flattenXY(ArrayList points) {
    // Packs only x and y, so n points give 2n floats and z is dropped.
    float[] result = new float[points.size() * 2];
    for (int k = 0; k < points.size(); k++) {
      result[(k * 2)] = ((Vector3) points.get(k)).x;
      result[(k * 2) + 1] = ((Vector3) points.get(k)).y;
    }

    return result;
  }
}
