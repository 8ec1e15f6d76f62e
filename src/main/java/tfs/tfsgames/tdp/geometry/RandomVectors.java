/*
 * Builds random vectors through RandomUtils: each component has a magnitude in [0, speed) and a
 * random sign, drawn separately for each component.
 */
package tfs.tfsgames.tdp.geometry;

import java.util.Random;

public class RandomVectors {
  static Random random = new Random();

  public static Vector3 randomVector(float speed) {
    return new Vector3(RandomUtils.randomSign() * RandomUtils.randomRange(0f, speed),
        RandomUtils.randomSign() * RandomUtils.randomRange(0f, speed),
        RandomUtils.randomSign() * RandomUtils.randomRange(0f, speed));
  }

  public static Vector3 randomVectorXY(float speed) {
    // Same as randomVector but with z fixed at 0.
    return new Vector3(RandomUtils.randomSign() * RandomUtils.randomRange(0f, speed),
        RandomUtils.randomSign() * RandomUtils.randomRange(0f, speed), 0f);
  }
}
