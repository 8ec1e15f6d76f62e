/*
 * An axis-aligned box is held as two corner vectors, min and max. Its methods fill the corners
 * from point lists, packed vertex arrays or a stream, or grow them by points and other boxes. They
 * also derive other forms from the corners: a center point, a size vector, a Frame, three center
 * segments, or a cube Model stretched over the box. The fitting methods setFromPoints and
 * setFromVertices seed both corners from the first input point before folding in the rest.
 * include, set and extendBy only fold new data into the corners already present, so a box built
 * with the no-argument constructor starts from two default Vector3 values.
 */
package tfs.tfsgames.tdp.geometry;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoundingBox {
  public Vector3 min = new Vector3();
  public Vector3 max = new Vector3();

  public BoundingBox() {
  }

  /**
   * The new box keeps its own min and max objects created by the field initializers; only their
   * values come from source through copyFrom.
   */
  public BoundingBox(BoundingBox source) {
    this.copyFrom(source);
  }

  /**
   * The test is inclusive on every face because threshold is zero, so for min (0,0,0) and max
   * (1,1,1) the point (1, 0.5, 0) on a face returns true.
   */
  public static boolean contains(Vector3 min, Vector3 max, Vector3 point) {
    boolean result = false;

    float threshold = 0f;

    if (point.x >= min.x - threshold && point.y >= min.y - threshold && point.z >= min.z - threshold
        && point.x <= max.x + threshold && point.y <= max.y + threshold
        && point.z <= max.z + threshold) {
      result = true;
    }

    return result;
  }

  /**
   * Builds three segments through the box center, each joining the midpoints of two opposite
   * faces: the first runs from min.y to max.y, the second from min.z to max.z, and the third from
   * min.x to max.x. For a box from (0,0,0) to (2,4,6), the first segment runs from (1,0,3) to
   * (1,4,3).
   */
  public List centerLines() {
    Vector3 bottomBack = new Vector3();
    bottomBack.x = (min.x + max.x) * .5f;
    bottomBack.y = min.y;
    bottomBack.z = (min.z + max.z) * .5f;

    Vector3 topFront = new Vector3();
    topFront.x = (min.x + max.x) * .5f;
    topFront.y = max.y;
    topFront.z = (min.z + max.z) * .5f;

    Vector3 leftCenter = new Vector3();
    leftCenter.x = (min.x + max.x) * .5f;
    leftCenter.y = (min.y + max.y) * .5f;
    leftCenter.z = min.z;

    Vector3 rightCenter = new Vector3();
    rightCenter.x = (min.x + max.x) * .5f;
    rightCenter.y = (min.y + max.y) * .5f;
    rightCenter.z = max.z;

    Vector3 aboveCenter = new Vector3();
    aboveCenter.x = min.x;
    aboveCenter.y = (min.y + max.y) * .5f;
    aboveCenter.z = (min.z + max.z) * .5f;

    Vector3 belowCenter = new Vector3();
    belowCenter.x = max.x;
    belowCenter.y = (min.y + max.y) * .5f;
    belowCenter.z = (min.z + max.z) * .5f;

    Segment xAxis = new Segment(bottomBack, topFront);
    Segment yAxis = new Segment(leftCenter, rightCenter);
    Segment zAxis = new Segment(aboveCenter, belowCenter);
    List results = new ArrayList();
    results.add(xAxis);
    results.add(yAxis);
    results.add(zAxis);
    return results;
  }

  /**
   * Stream order is min x, y, z, then max x, y, z. A read error reaches the caller.
   */
  public void readFrom(DataInputStream input) throws IOException {
    min.x = input.readFloat();
    min.y = input.readFloat();
    min.z = input.readFloat();
    max.x = input.readFloat();
    max.y = input.readFloat();
    max.z = input.readFloat();
  }

  /**
   * The list must hold at least one Vector3, because get(0) on an empty list throws
   * IndexOutOfBoundsException. The loop revisits index 0, which leaves the seeded corners
   * unchanged.
   */
  public void setFromPoints(List data) {
    min.copyFrom(((Vector3) data.get(0)));
    max.copyFrom(((Vector3) data.get(0)));
    for (int i = 0; i < data.size(); i++) {
      min.min(((Vector3) data.get(i)));
      max.max(((Vector3) data.get(i)));
    }
  }

  public void copyFrom(BoundingBox other) {
    min.copyFrom(other.min);
    max.copyFrom(other.max);
  }

  /**
   * Grows the box to cover the point (x, y, z), as include does.
   */
  public void set(float x, float y, float z) {
    Vector3 newPoint = new Vector3(x, y, z);
    include(newPoint);
  }

  /**
   * Only the two stored corners pass through the matrix, in place, and the box itself is returned
   * so calls can be chained.
   */
  public BoundingBox transform(float[] matrix) {
    min.transform(matrix);
    max.transform(matrix);
    return this;
  }

  public void include(Vector3 newPoint) {
    max.max(newPoint);
    min.min(newPoint);
  }

  public boolean containsPoint(Vector3 point) {
    return contains(min, max, point);
  }

  /**
   * Folds another box's corners into this one, so the result spans both boxes.
   */
  public void extendBy(BoundingBox boundingBox) {
    max.max(boundingBox.max);
    min.min(boundingBox.min);
  }

  /**
   * vertexData is read as packed x, y, z triplets and needs at least three entries; a length that
   * is not a multiple of 3 makes the last step read past the end of the array.
   */
  public void setFromVertices(float[] vertexData) {
    min.set(vertexData[0], vertexData[1], vertexData[2]);
    max.set(vertexData[0], vertexData[1], vertexData[2]);
    for (int i = 0; i < vertexData.length; i += 3) {
      min.min(new Vector3(vertexData[i], vertexData[i + 1], vertexData[i + 2]));
      max.max(new Vector3(vertexData[i], vertexData[i + 1], vertexData[i + 2]));
    }
  }

  public Vector3 center() {
    // Adds max to a copy of min and halves the sum, so the corners (0,0,0) and (2,4,6) give
    // (1,2,3) while both corners stay unchanged.
    Vector3 result = new Vector3(min);
    result.addVector(max);
    result.scale(.5f);
    return result;
  }

  /**
   * The origin sits at the box center, and each axis has the full edge length along its world axis
   * rather than unit length, so the box (0,0,0) to (2,4,6) gives an xAxis of (2,0,0).
   */
  public Frame toTransform() {
    Frame transform = new Frame();
    transform.origin.copyFrom(center());
    transform.xAxis.copyFrom(new Vector3(max.x - min.x, 0, 0));
    transform.yAxis.copyFrom(new Vector3(0, max.y - min.y, 0));
    transform.zAxis.copyFrom(new Vector3(0, 0, max.z - min.z));
    return transform;
  }

  public Vector3 size() {
    return VectorMath.subtract(max, min);
  }

  /**
   * Three steps in order: shift the cube by halfSize on every axis, scale it by size / (2 ·
   * halfSize), then move it by min. If the cube spans -halfSize to halfSize on each axis, the
   * shift puts it at 0 to 2 · halfSize, the scale maps that onto 0 to size, and the last move
   * places it at min to max. Swapping the order would scale the offsets as well.
   */
  public tfs.tfsgames.tdp.mesh.Model toVolume() {
    tfs.tfsgames.tdp.mesh.Model volume =
        new tfs.tfsgames.tdp.mesh.Model(tfs.tfsgames.tdp.geometry2.MeshFactory.createCube());

    tfs.tfsgames.tdp.mesh.Buffers.translateVertices(volume.vertices,
        new Vector3(tfs.tfsgames.tdp.geometry2.MeshFactory.halfSize));

    tfs.tfsgames.tdp.mesh.Buffers.scaleVertices(volume.vertices, size()
        .scale(1f / (2f * tfs.tfsgames.tdp.geometry2.MeshFactory.halfSize)));

    tfs.tfsgames.tdp.mesh.Buffers.translateVertices(volume.vertices, min);

    return volume;
  }
}
