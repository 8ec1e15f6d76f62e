/*
 * Groups BattleField members and drives them in lockstep: each bulk method loops over the members
 * and calls one per-field step. update runs every field's own update, ticks each field's part
 * lists, then runs cleanupAll. addMembers binds new fields to a world and picks the leader, and
 * linkAll gives each field a cluster of all the other fields as its zones, so one field can sit in
 * several clusters. removeInvalid reads bounds from root, so root must be set before update
 * prunes.
 */
package tfs.tfsgames.tdp.r.f;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.render.api.Controllable;
import tfs.tfsgames.tdp.render.api.Rotatable;
import tfs.tfsgames.tdp.render.api.Targetable;
import tfs.tfsgames.tdp.support.Cooldown;

public class Cluster {

  public GameWorld root;
  BattleField leader;

  /**
   * Raw list that must hold only BattleField objects, since every loop casts its elements and any
   * other type throws ClassCastException.
   */
  public List members = new ArrayList();

  public boolean paused = false;

  /**
   * Gates pruning in update; it is only advanced while paused.
   */
  Cooldown updateTimer = new Cooldown(1000L);
  Cooldown renderTimer = new Cooldown(1000L);

  /**
   * Builds a new cluster holding the same field objects minus b, compared by identity; root,
   * leader and paused are not copied, so the new cluster's root and leader are null.
   */
  public Cluster withoutMember(BattleField b) {

    Cluster c = new Cluster();

    for (int i = 0; i < members.size(); i++) {

      BattleField field = (BattleField) members.get(i);

      if (field != b) {

        c.members.add(field);

      }

    }

    return c;

  }

  public void tickAll() {

    for (int i = 0; i < members.size(); i++) {

      ((BattleField) members.get(i)).clearTargets();

    }

  }

  /**
   * On an empty list with count 0, members.get(0) throws IndexOutOfBoundsException; if members
   * already exist, the leader stays the first one ever added, not a new field.
   */
  public void addMembers(int count, GameWorld root) {

    for (int i = 0; i < count; i++) {

      BattleField field = new BattleField();
      field.world = root;

      members.add(field);

    }

    leader = (BattleField) members.get(0);

  }

  /**
   * Order per call: every member updates, then overlays, restored units, projectiles and parts
   * tick, then cleanupAll runs. Pruning happens only while paused and when the timer fires.
   */
  public void update(long time) {

    // Size is read once, so fields added during a member's update are not visited until the next
    // call.
    int size = members.size();

    for (int i = 0; i < size; i++) {

      ((BattleField) members.get(i)).update(time);

    }

    for (int i = 0; i < size; i++) {

      BattleField field = (BattleField) members.get(i);

      updateParts(time, field.overlays);
      updateParts(time, field.allUnits);

      updateParts(time, field.floats);
      updateParts(time, field.parts);

    }

    updateAll();

    if (paused) {

      if (updateTimer.advance(time)) {

        for (int i = 0; i < size; i++) {

          BattleField field = (BattleField) members.get(i);

          removeInvalid(field.floats);
          removeInvalid(field.units);

        }

      }

    }

  }

  public void updateParts(long time, List parts) {

    // Unchecked cast: every element must implement Controllable, and each part ticks before it
    // applies its pose.
    for (Controllable part : (List<Controllable>) parts) {

      part.tick(time);
      part.applyPose();

    }

  }

  public void removeInvalid(List targets) {

    // Iterating from the end keeps the indices of unvisited entries valid after remove(i).
    BoundingBox bounds = root.collisions.bounds;

    // drop entries whose position left the world bounds
    for (int i = targets.size() - 1; i >= 0; i--) {

      // Entries must implement both Targetable and Rotatable; a removed entry gets its rotation
      // set to 1 before it leaves the list.
      if (!bounds.containsPoint(((Targetable) targets.get(i)).getTarget())) {

        ((Rotatable) targets.get(i)).setRotation(1);
        targets.remove(i);

      }

    }

  }

  /**
   * Each call replaces every field's zones with a fresh cluster, so call it again after members
   * change.
   */
  public void linkAll() {

    for (int i = 0; i < members.size(); i++) {

      ((BattleField) members.get(i)).zones = withoutMember((BattleField) members.get(i));

    }

  }

  public void updateAll() {

    int size = members.size();

    for (int i = 0; i < size; i++) {

      ((BattleField) members.get(i)).cleanupAll();

    }

  }

  public void applyAll() {

    int size = members.size();

    for (int i = 0; i < size; i++) {

      ((BattleField) members.get(i)).releaseAll();

    }

  }

  public void postUpdateAll() {

    int size = members.size();

    for (int i = 0; i < size; i++) {

      ((BattleField) members.get(i)).flushRemovals();

    }

  }

  public void finishAll() {

    int size = members.size();

    for (int i = 0; i < size; i++) {

      ((BattleField) members.get(i)).highlightHovered();

    }

  }

  /**
   * Null until addMembers has run.
   */
  public BattleField getLeader() {
    return leader;
  }

  /**
   * Every field of this cluster is in the same group, so this cluster is returned.
   */
  public Cluster groupOf(BattleField b) {
    return this;
  }

}
