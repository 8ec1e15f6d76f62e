/*
 * Static helpers for distances, directions, angles, clamping, axis rotation, projection and travel
 * velocity, built on VectorMath and Matrices.
 */
package tfs.tfsgames.tdp.geometry;

public class Geometry {
  public static Vector3 scratchA = new Vector3();
  public static Vector3 scratchB = new Vector3();
  public static Vector3 scratchC = new Vector3();

  public static float sqrtNegProduct(float thickness, float height) {
    // Math.sqrt returns NaN whenever height * thickness is positive.
    return (float) Math.sqrt(-height * thickness);
  }

  public static float clamp(float value, float min, float max) {
    float result = value;
    if (result < min) {
      result = min;
    } else if (result > max) {
      result = max;
    }
    return result;
  }

  public static float distance2D(float x, float y, float targetX, float targetY) {
    return (float) Math.sqrt(((targetX - x) * (targetX - x)) + ((targetY - y) * (targetY - y)));
  }

  public static float angleOf(Vector3 screenVector) {
    // Scales the atan2 result by 360 / 6.28, so (0,1) gives about 90.05.
    return (float) (((Math.atan2(screenVector.y, screenVector.x) * 360) / 6.28f));
  }

  public static float distance(Vector3 start, Vector3 end) {
    return VectorMath.length(VectorMath.subtract(start, end));
  }

  public static Vector3 unitFromRadians(double radians) {
    // The result always lies in the XY plane with z = 0.
    return new Vector3(Math.cos(radians), Math.sin(radians), 0);
  }

  public static Vector3 unitFromDegrees(float degrees) {
    return unitFromRadians(Math.toRadians(degrees));
  }

  public static Vector3 scaledDirection(float length, Vector3 fromVector, Vector3 toThis) {
    // Returns a zero vector when the two points are equal, because directionTo does.
    return VectorMath.scaled(length, directionTo(fromVector, toThis));
  }

  public static Vector3 rotateAround(Vector3 point, float angleDelta, Vector3 normal,
      Vector3 center) {
    Vector3 axis = normalized(normal);
    float u = axis.x;
    float v = axis.y;
    float w = axis.z;
    float cos = (float) Math.cos(angleDelta * 6.28f / 360f);
    float sin;
    sin = (float) Math.sin(angleDelta * 6.28f / 360f);
    Vector3 start = new Vector3();
    start.copyFrom(VectorMath.subtract(center, point));

    Vector3 rotated = new Vector3();
    rotated.x =
        (((u * u * (1 - cos)) + cos) * start.x + (u * v * (1 - cos) - w * sin) * start.y
            + (u * w * (1 - cos) + v * sin) * start.z);

    rotated.y = ((u * v * (1 - cos) + w * sin) * start.x + (v * v * (1 - cos) + cos)
        * start.y + (v * w * (1 - cos) - u * sin) * start.z);

    rotated.z = ((w * w * (1 - cos) + cos) * start.z + ((u * sin + v * w * (1 - cos))
        * start.y + (u * w * (1 - cos) - v * sin) * start.x));
    rotated.addVector(point);
    return rotated;
  }

  public static Vector3 projectToScreen(Vector3 point, float[] projection) {
    // Divides x, y and z by w after transforming; a w of zero gives infinite or NaN components.
    float[] result = Matrices.transformVector(projection, point.toHomogeneous());

    result[0] /= result[3];
    result[1] /= result[3];
    result[2] /= result[3];

    return new Vector3(result);
  }

  public static Vector3 transform(float[] projection, Vector3 point) {
    // Unlike projectToScreen, this applies no divide by w.
    float[] result = Matrices.transformVector(projection, point.toHomogeneousArray());
    return new Vector3(result);
  }

  public static int clampInt(int value, int min, int max) {
    int result = value;
    if (result < min) {
      result = min;
    } else if (result > max) {
      result = max;
    }
    return result;
  }

  public static float angleFromWidth(float distance, float radii, float arcWidth) {
    // Returns half of the asin, in degrees, of |radii| · arcWidth / distance². An argument above
    // 1, or a distance of zero, makes the result NaN.
    return ((float) Math.toDegrees(Math.asin((Math.abs(radii) * arcWidth / (distance * distance))))
        * .5f);
  }

  public static float distanceSquared(Vector3 start, Vector3 end) {
    return VectorMath.lengthSquared(VectorMath.subtract(start, end));
  }

  public static Vector3 normalized(Vector3 vector) {
    Vector3 result = new Vector3();
    float length = VectorMath.length(vector);
    // If length is non-zero,
    if ((length != 0)) {
      result.x = vector.x / length;
      result.y = vector.y / length;
      result.z = vector.z / length;
    } else {
      result = new Vector3(0f, 0f, 0f);
    }

    return result;
  }

  public static Quad travelTo(float speed, Vector3 startPoint, Vector3 endPoint) {
    // Velocity is the unit direction times speed, and the time is 1000 · distance / speed. With a
    // speed of 2 over a distance of 10, the velocity has length 2 and the time is 5000. A distance
    // of 0.01 or less gives zero velocity and time 0. The result is packed into a Quad as velocity
    // x, y, z, then time, then 0.
    Vector3 direction = VectorMath.subtract(endPoint, startPoint);
    float distance = VectorMath.length(direction);
    Vector3 velocity = new Vector3();
    long timeStamp = 0;
    if (distance > .01f) {
      velocity.x = direction.x / distance;
      velocity.y = direction.y / distance;
      velocity.z = direction.z / distance;

      timeStamp = (long) (1000f * distance / speed);
    }

    velocity.scale(speed);

    return new Quad(velocity.x, velocity.y, velocity.z, timeStamp, 0f);
  }

  public static Vector3 directionTo(Vector3 start, Vector3 end) {
    // Returns a zero vector when start equals end, avoiding division by zero.
    float length = VectorMath.length(VectorMath.subtract(end, start));
    Vector3 result = new Vector3();

    if (length != 0) {
      result.x = VectorMath.subtract(end, start).x / length;
      result.y = VectorMath.subtract(end, start).y / length;
      result.z = VectorMath.subtract(end, start).z / length;
    }
    return result;
  }

  public static float distanceXY(Vector3 start, Vector3 end) {
    // Ignores z entirely.
    return Geometry.distance2D(start.x, start.y, end.x, end.y);
  }

  public static float verticalDistance(Vector3 start, Vector3 end) {
    return VectorMath.subtract(start, end).length();
  }

}
