/*
 * A line segment between two points.
 */
package tfs.tfsgames.tdp.geometry;

public class Segment {
  public Vector3 start = new Vector3();
  public Vector3 end = new Vector3();

  public Segment() {
  }

  public Segment(Vector3 initialStart, Vector3 initialEnd) {
    // Stores the given vectors themselves, not copies, so later changes to them show through this
    // segment.
    start = initialStart;
    end = initialEnd;
  }
}
