/*
 * Writes floats into a caller-supplied array at a moving cursor; setBuffer must come first, reset
 * rewinds to index 0, and writing past the end throws ArrayIndexOutOfBoundsException.
 */
package tfs.tfsgames.tdp.geometry;

public class FloatWriter {
  float[] buffer;
  int position = 0;

  public void reset() {
    position = 0;
  }

  public void writePoint(Vector3 point) {
    this.write(point.toArray());
  }

  public void setBuffer(float[] source) {
    buffer = source;
  }

  public void write(float[] data) {
    for (int i = 0; i < data.length; i++) {
      buffer[position] = data[i];
      position += 1;
    }
  }
}
