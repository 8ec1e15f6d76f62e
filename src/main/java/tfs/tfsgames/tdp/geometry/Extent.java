/*
 * Records the z range of vertex data and the largest distance of any vertex from the z axis,
 * measured in the XY plane. add merges another extent, and overlaps tests two extents along z.
 */
package tfs.tfsgames.tdp.geometry;

public class Extent {
  public float minZ;
  public float maxZ;
  public float maxRadius;

  /**
   * Only widens the bounds: each field moves toward the other extent's value when that value lies
   * outside, and never shrinks.
   */
  public void add(Extent extent) {
    if (extent.minZ < minZ) {
      minZ = extent.minZ;
    }
    if (extent.maxZ > maxZ) {
      maxZ = extent.maxZ;
    }
    if (extent.maxRadius > maxRadius) {
      maxRadius = extent.maxRadius;
    }
  }

  /**
   * The first vertex seeds all three fields, so vertexData needs at least one full x, y, z
   * triplet.
   */
  public void fitTo(float[] vertexData) {
    minZ = vertexData[2];
    maxZ = (vertexData[2]);
    maxRadius = Geometry.distance2D(0f, 0f, vertexData[0], vertexData[1]);
    for (int i = 0; i < vertexData.length; i += 3) {
      if (minZ > (vertexData[i + 2])) {
        minZ = (vertexData[i + 2]);
      }
      if (maxZ < (vertexData[i + 2])) {
        maxZ = ((vertexData[i + 2]));
      }
      float radial = Geometry.distance2D(0f, 0f, vertexData[i], vertexData[(i + 1)]);
      if (radial > maxRadius) {
        maxRadius = radial;
      }
    }
  }

  /**
   * Both bounds are strict and maxRadius plays no part. With minZ 0, maxZ 2, yOffset 0 and another
   * extent spanning z 0 to 1, the window is (-1, 2), so a zAfter of 1 gives true and a zAfter of 2
   * gives false.
   */
  public boolean overlaps(float yOffset, float zAfter, Extent extent) {
    boolean result = false;
    float firstZ = minZ + yOffset - extent.maxZ;
    float secondZ = maxZ + yOffset - extent.minZ;
    if (zAfter > firstZ && zAfter < secondZ) {
      result = true;
    }
    return result;
  }
}
