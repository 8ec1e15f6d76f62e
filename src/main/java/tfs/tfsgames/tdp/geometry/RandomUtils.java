/*
 * Thin wrappers over one shared static Random.
 */
package tfs.tfsgames.tdp.geometry;

import java.util.Random;

public class RandomUtils {
  public static Random random = new Random();

  public static float randomSymmetric(float value) {
    // Uniform over [−value, value).
    return ((random.nextFloat() - .5f) * 2f) * value;
  }

  public static float randomRange(float min, float max) {
    return (random.nextFloat() * (max - min)) + min;
  }

  public static int randomSign() {
    return (random.nextBoolean()) ? 1 : -1;
  }

  public static boolean chancePercent(int percent) {
    boolean result = false;

    // nextInt(100) yields 0 to 99, so a percent of 0 is never true, 100 is always true, and 30
    // succeeds for 30 of the 100 values.
    int number = random.nextInt(100);
    if (number < percent) {
      result = true;
    }

    return result;
  }

  /**
   * Result lies in [0, bound), and bound must be positive.
   */
  public static int randomInt(int bound) {
    return random.nextInt(bound);
  }
}
