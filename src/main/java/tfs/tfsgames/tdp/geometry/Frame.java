/*
 * A frame is an origin plus three axis vectors, packed into matrices in two layouts. toMatrix
 * stores the axes as plain directions in slots 0–2, 4–6 and 8–10, with the origin in 12–14.
 * toOffsetMatrix stores each axis tip, origin + axis, with w = 1. The readers xAxisOf, yAxisOf,
 * zAxisOf, setFromMatrix and the float[] constructor subtract the origin again, so they expect the
 * offset layout. transformBy relies on this pairing: it multiplies a transform with the offset
 * matrix and rebuilds a frame from the result.
 */
package tfs.tfsgames.tdp.geometry;

import java.io.DataInputStream;

public class Frame {
  public Vector3 origin = new Vector3(0, 0, 0);
  public Vector3 xAxis = new Vector3(1, 0, 0);
  public Vector3 yAxis = new Vector3(0, 1, 0);
  public Vector3 zAxis = new Vector3(0, 0, 1);

  public Frame() {
  }

  public Frame(Frame frame) {
    origin.copyFrom(frame.origin);
    xAxis.copyFrom(frame.xAxis);
    yAxis.copyFrom(frame.yAxis);
    zAxis.copyFrom(frame.zAxis);
  }

  /**
   * Reads the offset layout. A matrix from toMatrix would yield each axis minus the origin.
   */
  public Frame(float[] matrix) {
    origin.copyFrom(originOf(matrix));
    xAxis.copyFrom(xAxisOf(matrix));
    yAxis.copyFrom(yAxisOf(matrix));
    zAxis.copyFrom(zAxisOf(matrix));
  }

  /**
   * Because the tips and the origin both carry w = 1, the transform moves them as points, and
   * subtracting the moved origin recovers the transformed axes.
   */
  public static Frame transformBy(float[] transform, Frame frame) {
    float[] newMatrix = new float[16];
    Matrices.multiply(newMatrix, 0, transform, 0, frame.toOffsetMatrix(), 0);
    return new Frame(newMatrix);
  }

  /**
   * Each entry is a dot product of one's axes with two's axes, plus the last row with two.origin −
   * one.origin. When one has unit, perpendicular axes, this expresses two in one's coordinates.
   * For example, with one at identity and two at origin (3,0,0), the last row is 3, 0, 0, 1.
   */
  public static float[] relativeMatrix(Frame one, Frame two) {
    return new float[] {
        VectorMath.dotProduct(one.xAxis, two.xAxis), VectorMath.dotProduct(one.yAxis, two.xAxis),
        VectorMath.dotProduct(one.zAxis, two.xAxis), 0f,

        VectorMath.dotProduct(one.xAxis, two.yAxis), VectorMath.dotProduct(one.yAxis, two.yAxis),
        VectorMath.dotProduct(one.zAxis, two.yAxis), 0f,

        VectorMath.dotProduct(one.xAxis, two.zAxis), VectorMath.dotProduct(one.yAxis, two.zAxis),
        VectorMath.dotProduct(one.zAxis, two.zAxis), 0f,

        VectorMath.dotProduct(one.xAxis, VectorMath.subtract(two.origin, one.origin)),
        VectorMath.dotProduct(one.yAxis, VectorMath.subtract(two.origin, one.origin)),
        VectorMath.dotProduct(one.zAxis, VectorMath.subtract(two.origin, one.origin)), 1f,};
  }

  public static Vector3 xAxisOf(float[] matrix) {
    return new Vector3(matrix[0], matrix[1], matrix[2]).subtractVector(originOf(matrix));
  }

  public static float[] matrixFacing(Vector3 direction) {
    Frame frame = new Frame();
    frame.faceDirection(direction);
    return frame.toMatrix();
  }

  public static Vector3 yAxisOf(float[] matrix) {
    return new Vector3(matrix[4], matrix[5], matrix[6]).subtractVector(originOf(matrix));
  }

  public static Vector3 zAxisOf(float[] matrix) {
    return new Vector3(matrix[8], matrix[9], matrix[10]).subtractVector(originOf(matrix));
  }

  public static Vector3 originOf(float[] matrix) {
    return new Vector3(matrix[12], matrix[13], matrix[14]);
  }

  public static float[] identityMatrix() {
    return new float[] {1f, 0f, 0f, 1f, 0f, 1f, 0f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f, 1f};
  }

  /**
   * Derives the other axes from xAxis as it stands: yAxis comes from the world up (0,0,1) crossed
   * with xAxis, and zAxis comes from xAxis crossed with yAxis. xAxis itself is not normalized.
   */
  public void orthonormalize() {
    yAxis.copyFrom(VectorMath.cross(new Vector3(0, 0, 1), xAxis).normalize());
    zAxis.copyFrom(VectorMath.cross(xAxis, yAxis).normalize());
  }

  /**
   * Errors are printed rather than thrown, so a failed read leaves the later vectors unchanged.
   */
  public void readFrom(DataInputStream input) {
    try {
      origin.readFrom(input);
      xAxis.readFrom(input);
      yAxis.readFrom(input);
      zAxis.readFrom(input);
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  public void copyFrom(Frame frame) {
    origin.copyFrom(frame.origin);
    xAxis.copyFrom(frame.xAxis);
    yAxis.copyFrom(frame.yAxis);
    zAxis.copyFrom(frame.zAxis);
  }

  public void faceDirection(Vector3 lookDir) {
    // Only the horizontal part of lookDir counts, so any tilt is dropped. A vertical or zero
    // lookDir resets to the identity axes. For lookDir (0,3,5), xAxis becomes (0,1,0), yAxis
    // becomes (-1,0,0) and zAxis becomes (0,0,1).
    if (!(new Vector3(lookDir).setComponent(2, 0f).equalsComponents(0f, 0f, 0f))) {
      // Align the x-axis with the horizontal part of the view direction.
      xAxis.copyFrom(VectorMath.normalized(new Vector3(lookDir).setComponent(2, 0)));
      yAxis.copyFrom(VectorMath.normalized(VectorMath.cross(new Vector3(0, 0, 1), xAxis)));
      // Fall back to the default y-axis if it came out as (0,0,0).
      if (yAxis.length() == 0.0f) {
        yAxis.set(0.0f, 1.0f, 0.0f);
      }
      zAxis.copyFrom(VectorMath.cross(xAxis, yAxis));
      origin.set(0f, 0f, 0f);
    } else {
      xAxis.set(1f, 0f, 0f);
      yAxis.set(0f, 1f, 0f);
      zAxis.set(0f, 0f, 1f);
      origin.set(0f, 0f, 0f);
    }
  }

  public void setFromMatrix(float[] matrix) {
    // The origin must be set before the axes, because each axis subtracts it from the tip read out
    // of the matrix.
    origin.set(matrix[12], matrix[13], matrix[14]);
    xAxis.readFromArray(matrix, 0).subtractVector(origin);
    yAxis.readFromArray(matrix, 4).subtractVector(origin);
    zAxis.readFromArray(matrix, 8).subtractVector(origin);
  }

  public float[] toMatrix() {
    float[] matrix = new float[] {xAxis.x, xAxis.y, xAxis.z, 0.0f, yAxis.x, yAxis.y, yAxis.z, 0.0f,
        zAxis.x, zAxis.y, zAxis.z, 0.0f, origin.x, origin.y, origin.z, 1f};
    return matrix;
  }

  /**
   * Same axis layout as toMatrix with the translation slots zeroed, so applying it rotates without
   * moving.
   */
  public float[] toRotationMatrix() {
    float[] matrix = new float[] {xAxis.x, xAxis.y, xAxis.z, 0f, yAxis.x, yAxis.y, yAxis.z, 0f,
        zAxis.x, zAxis.y, zAxis.z, 0f, 0f, 0f, 0f, 1f};
    return matrix;
  }

  /**
   * Inverts the toMatrix layout into a new array and leaves this frame unchanged.
   */
  public float[] toInverseMatrix() {
    float[] source = toMatrix();
    float[] target = new float[16];
    Matrices.invertInto(target, source);
    return target;
  }

  public void setFromProduct(float[] matrix) {
    float[] product = new float[16];
    Matrices.multiply(product, 0, matrix, 0, identityMatrix(), 0);
    origin.copyFrom(originOf(product));
    xAxis.copyFrom(xAxisOf(product));
    yAxis.copyFrom(yAxisOf(product));
    zAxis.copyFrom(zAxisOf(product));
  }

  /**
   * For origin (1,2,3) and xAxis (1,0,0), the first four entries are 2, 2, 3, 1.
   */
  public float[] toOffsetMatrix() {
    float[] matrix = new float[] {origin.x + xAxis.x, origin.y + xAxis.y, origin.z + xAxis.z, 1.0f,
        origin.x + yAxis.x, origin.y + yAxis.y, origin.z + yAxis.z, 1.0f, origin.x + zAxis.x,
        origin.y + zAxis.y, origin.z + zAxis.z, 1.0f, origin.x, origin.y, origin.z, 1f};
    return matrix;
  }
}
