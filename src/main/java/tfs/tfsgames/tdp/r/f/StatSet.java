/*
 * Bundles motion quantities, each in its own BoundingBox, and indexes them in two lists so callers
 * can loop over groups of them.
 */
package tfs.tfsgames.tdp.r.f;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.BoundingBox;

public class StatSet {

  public BoundingBox position = new BoundingBox();
  public BoundingBox velocity = new BoundingBox();
  public BoundingBox acceleration = new BoundingBox();

  public BoundingBox rotation = new BoundingBox();
  public BoundingBox scale = new BoundingBox();

  public BoundingBox force = new BoundingBox();
  public BoundingBox gravity = new BoundingBox();
  public BoundingBox friction = new BoundingBox();
  public BoundingBox direction = new BoundingBox();

  public BoundingBox offset = new BoundingBox();

  /**
   * Holds eight of the ten boxes; scale and offset are left out.
   */
  public List allVectors = new ArrayList();
  /**
   * A five-box subset that leaves out position, rotation and gravity; both lists hold the same
   * instances as the fields, so a change through either shows in both.
   */
  public List dynamicVectors = new ArrayList();

  public StatSet() {

    allVectors.add(position);
    allVectors.add(velocity);
    allVectors.add(acceleration);
    allVectors.add(rotation);

    allVectors.add(force);
    allVectors.add(gravity);
    allVectors.add(friction);

    allVectors.add(direction);

    dynamicVectors.add(velocity);
    dynamicVectors.add(acceleration);

    dynamicVectors.add(force);
    dynamicVectors.add(friction);
    dynamicVectors.add(direction);

  }

}
