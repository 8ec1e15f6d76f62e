/*
 * These are segment tests against triangles. rayHit finds where the segment from one point to
 * another crosses a triangle's plane. collide then rejects crossing points that lie outside the
 * triangle, and collideAll runs collide over a whole list, keeping each hit tagged with its list
 * index. A time of 1 is the shared miss marker, so a crossing exactly at the segment's end point
 * is treated the same as a miss.
 */
package tfs.tfsgames.tdp.geometry;

import java.util.ArrayList;
import java.util.List;

public class Collisions {
  /**
   * The direction argument is passed through collide as rayHit's end point. Each kept Quad records
   * the index of its triangle in the input list.
   */
  public static List collideAll(Vector3 origin, Vector3 direction, List triangles) {
    List result = new ArrayList();
    int nrOfTriangles = triangles.size();
    for (int i = 0; i < nrOfTriangles; i++) {
      Quad collision = collide(origin, direction, (Triangle) triangles.get(i));
      if (collision.time != 1.0f) {
        collision.index = i;
        result.add(collision);
      }
    }
    return result;
  }

  /**
   * Every three consecutive points form one triangle with its normal computed, so vertexData
   * should hold a multiple of 9 floats; any other length makes an index run past the end.
   */
  public static List trianglesFrom(float[] vertexData) {
    List points = new ArrayList(vertexData.length / 3);
    for (int i = 0; i < vertexData.length; i += 3) {
      Vector3 point = new Vector3();
      point.x = vertexData[i];
      point.y = vertexData[i + 1];
      point.z = vertexData[i + 2];
      points.add(point);
    }
    List triangles = new ArrayList();
    for (int i = 0; i < points.size(); i += 3) {
      Triangle t = new Triangle();
      t.vertexA.copyFrom(((Vector3) points.get(i)));
      t.vertexB.copyFrom(((Vector3) points.get(i + 1)));
      t.vertexC.copyFrom(((Vector3) points.get(i + 2)));
      t.computeNormal();
      triangles.add(t);
    }
    return triangles;
  }

  public static Quad collide(Vector3 origin, Vector3 direction, Triangle triangle) {
    Quad collision = rayHit(origin, direction, triangle);
    if (collision.time != 1f) {
      if (!triangleContains(triangle, new Vector3(collision))) {
        collision.time = 1f;
      }
    }
    return collision;
  }

  public static boolean triangleContains(Triangle triangle, Vector3 point) {
    return triangle.contains(point);
  }

  /**
   * Solves time = dot(vertexA − origin, normal) / dot(end − origin, normal). For origin (0,0,0),
   * end (0,0,10) and a triangle in the plane z = 5 with normal (0,0,1): d is 5, the denominator is
   * 10, time is 0.5 and the contact point is (0,0,5). A segment parallel to the plane, or a
   * crossing outside 0 to 1, yields time 1.
   */
  public static Quad rayHit(Vector3 rayOrigin, Vector3 rayEnd, Triangle triangle) {
    Quad collision = new Quad(0f, 0f, 0f, 0f, 0f);
    Vector3 direction = VectorMath.subtract(rayEnd, rayOrigin);
    float denominator = VectorMath.dot(direction, triangle.normal);
    if (denominator == 0) {
      collision.time = 1;
    } else {
      float d = VectorMath.dot(VectorMath.subtract(triangle.vertexA, rayOrigin), triangle.normal);
      float time = d / denominator;
      if (time < 0 || time > 1) {
        collision.time = 1;
      } else {
        Vector3 contact = VectorMath.add(rayOrigin, VectorMath.scaled(time, direction));
        collision.x = contact.x;
        collision.y = contact.y;
        collision.z = contact.z;
        collision.time = time;
      }
    }
    return collision;
  }
}
