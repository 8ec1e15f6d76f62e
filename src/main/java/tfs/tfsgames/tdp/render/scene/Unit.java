/*
 * A scene unit made of Group parts, where body is both a field and, after init, the first entry of
 * parts. tick drives it each frame: the animator updates, rotation states trigger refresh, every
 * part runs preTick, then tick and applyPose, the owning SceneContainer ticks, the speed ramp
 * recomputes range and body velocity, and buffered items move into queue. reset draws every part
 * with the first part's textures, and compareTo lets lists of units sort by that texture id.
 */
package tfs.tfsgames.tdp.render.scene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.GraphicsContext;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.api.Entity;
import tfs.tfsgames.tdp.render.api.Stageable;
import tfs.tfsgames.tdp.unitdata.UnitStats;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.entity.SceneContainer;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geom.ViewState;

/**
 * Ordered by the texture id of the first part's model. After init() the first part
 * is always the body.
 */
public class Unit implements Comparable, Entity {

  public Group body;

  /**
   * parts stays null until init or initParts creates it; findPart, tick, reset and
   * compareTextureIds all need it set.
   */
  public List parts;
  /**
   * effects is null until ensureEffects, and refresh skips a null list.
   */
  public List effects;

  SceneContainer link;

  public BattleField stats;
  public GameWorld info;

  public Unit parent;

  public final TransformList queue = new TransformList();
  public final TransformList buffer = new TransformList();
  public final ViewState clock = new ViewState();
  public final TransformList shadow = new TransformList();

  public final UnitStats animator = new UnitStats();

  public final NodeBatch events = new NodeBatch();

  /**
   * True while speed ramps back to 1: tick sets it and clears it when the ramp clamps.
   */
  boolean scaling = false;

  /**
   * Uses explicit comparisons rather than subtraction, so extreme ids cannot overflow. Both
   * objects need at least one part.
   */
  public int compareTextureIds(Unit b) {
    int mine = ((Group) parts.get(0)).model.textureId;
    int theirs = ((Group) b.parts.get(0)).model.textureId;

    // A lower id sorts first: ids 3 and 7 give -1.
    return mine < theirs ? -1 : mine == theirs ? 0 : 1;
  }

  @Override
  public String getName() {
    return animator.getUnitData().name;
  }

  /**
   * Returns the first part whose model data contains name as a substring, or null if none matches.
   */
  public Group findPart(String name) {

    for (int i1 = 0; i1 < parts.size(); i1++) {

      // This is a substring match, so "gun" is found in "gun2", and the first match in parts order
      // wins.
      if (((Group) parts.get(i1)).model.data.contains(name)) {

        return (Group) parts.get(i1);

      }

    }

    return null;

  }

  @Override
  public void setRotation(int i) {
    // Only the body is rotated; refresh also sets the effects.
    body.setRotation(i);
  }

  @Override
  public void tick(long time) {

    animator.update(time);

    // refresh sets the rotation to 1 again, so refresh repeats on every tick while it stays 1.
    if (getRotation() == 1) {

      refresh();

    }

    // refresh() sets the body rotation to 1, so the 5 must be set after it or it would be
    // overwritten.
    if (animator.health <= 0) {

      // A unit with no health goes through this on every tick, so its body is set back to 5 each
      // frame.
      refresh();

      getBody().setRotation(5);

    }

    // Every part runs preTick before any part runs tick and applyPose. The body is in parts, so it
    // ticks here too.
    for (Group part : (List<Group>) parts) {

      part.preTick(time);

    }

    for (SceneNode part : (List<SceneNode>) parts) {

      part.tick(time);
      part.applyPose();

    }

    // link is null until setOwner is called.
    if (link != null) {

      link.tick(time);

    }

    // advanceState runs only after every part has ticked.
    animator.advanceState(time);

    // Any speed other than 1 starts a ramp back to 1. A speed above 1 is clamped to 1 on the same
    // tick.
    if (animator.speed != 1) {

      scaling = true;

    }

    if (scaling) {

      // Example: speed 0.5, rangeMultiplier 2 and time 100 give 0.5 + 0.2 = 0.7.
      animator.speed += time * animator.rangeMultiplier * 0.001f;

      // Worked case: speed 0.95 plus 0.2 gives 1.15, which is clamped to 1 and ends the ramp. A
      // sum of exactly 1 leaves scaling on for one more tick.
      if (animator.speed > 1) {

        animator.speed = 1;
        scaling = false;

      }

      // Range follows speed: rangeStat 10 at speed 0.7 gives range 7, which becomes the length of
      // the body's velocity.
      animator.range = animator.getUnitData().rangeStat * animator.speed;
      getBody().velocity.setLength(animator.range);

    }

    // Items buffered this tick become the queue for the next tick. The copy must happen before
    // buffer is cleared.
    queue.clear();
    queue.items.addAll(buffer.items);

    buffer.clear();
    events.flush();

  }

  /**
   * Reads only the animator state, not the id and position that save writes first. Errors are
   * printed and not rethrown.
   */
  public void load(DataInputStream stream) {

    try {

      animator.readFrom(stream);

    } catch (Exception e) {

      System.out.println(e);

    }

  }

  public void save(DataOutputStream stream) {

    try {

      // A reader must take this int and the three floats off the stream before handing it to load.
      stream.writeInt(animator.getUnitData().typeId);

      stream.writeFloat(getBody().position.x);
      stream.writeFloat(getBody().position.y);
      stream.writeFloat(getBody().position.z);

      animator.writeTo(stream);

    } catch(Exception e) {

      System.out.println(e);

    }

  }

  public void applyMatrix(Vector3 v) {

    // Uses the range that tick's speed ramp keeps up to date.
    float range = animator.range;
    
    getBody().velocity.copyFrom(v).scale(range);

  }

  public void setOwner(SceneContainer link) {
    this.link = link;
  }

  /**
   * Copies the first 4 values of m into every part's color, so m needs at least 4 elements.
   */
  public void setTransform(float[] m) {

    for (int i1 = 0; i1 < parts.size(); i1++) {

      System.arraycopy(m, 0, ((Group) parts.get(i1)).color, 0, 4);

    }

  }

  /**
   * A part is added once even if several of its labels contain tag.
   */
  public List findPartsByTag(String tag) {

    List x = new ArrayList();

    for (int i1 = 0; i1 < parts.size(); i1++) {

      for (int i2 = 0; i2 < ((Group) parts.get(i1)).model.labels.size(); i2++) {

        if (((String) ((Group) parts.get(i1)).model.labels.get(i2)).contains(tag)) {

          x.add((Group) parts.get(i1));
          break;

        }

      }

    }

    return x;

  }

  @Override
  public Stageable duplicate() {
    return null;
  }

  /**
   * count is only the initial capacity. An existing list is kept as it is.
   */
  public void initParts(int count) {

    // init, unlike this method, always replaces the list with one that holds only a new body.
    if (parts == null) {
      parts = new ArrayList(count);
    }

  }

  public void applyScaledMatrix(Vector3 v) {

    float range = animator.range;

    // Geometry.scaledDirection gets the range, the body position and v, and its result is copied
    // into the body's velocity.
    getBody().velocity.copyFrom(Geometry.scaledDirection(range, getTarget(), v));

  }

  @Override
  public void reset() {

    // The textures come from the first part. Each part's model must be a BufferedMesh, or the
    // cast fails.
    GraphicsContext.currentProgram.bindTextures(((Group) parts.get(0)).model);

    // Each part has its uniforms set just before its mesh is drawn, in parts order.
    for (SceneNode part : (List<SceneNode>) parts) {

      GraphicsContext.currentProgram.setUniforms(part);
      GraphicsContext.currentProgram.drawMesh((BufferedMesh) part.model);

    }

  }

  @Override
  public int compareTo(Object o) {return compareTextureIds((Unit) o);}

  @Override
  public Vector3 getTarget() {
    return getBody().position;
  }

  @Override
  public Model getModel() {
    return getBody().getModel();
  }

  @Override
  public int getRotation() {
    // Reads body directly, so init must have run first.
    return body.getRotation();
  }

  public void init() {

    body = new Group();
    // Capacity 1 fits the body, and any earlier parts list is dropped.
    parts = new ArrayList(1);

    parts.add(body);

  }

  @Override
  public void applyPose() {

  }

  @Override
  public float[] getBones() {
    return getBody().matrix;
  }

  public void ensureEffects() {

    if (effects == null) {
      effects = new ArrayList();
    }

  }

  public Group getBody() {
    return body;
  }

  /**
   * Sets the body and every effect to rotation 1. The bounds are only touched when both the link
   * and its bounds are set.
   */
  public void refresh() {

    getBody().setRotation(1);

    if (getLink() != null && getLink().getBounds() != null) {

      getLink().getBounds().notifyOwners();

    }

    if (effects != null) {

      // Every effect must be a SceneNode, or the cast below throws.
      for (int i1 = 0; i1 < effects.size(); i1++) {

        ((SceneNode) effects.get(i1)).setRotation(1);

      }

    }

  }

  public SceneContainer getLink() {
    return link;
  }

}
