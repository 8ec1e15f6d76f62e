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

  public List members = new ArrayList();

  public boolean paused = false;

  Cooldown updateTimer = new Cooldown(1000L);
  Cooldown renderTimer = new Cooldown(1000L);

  /**
   * Members are compared by identity. The new cluster has no root or leader and gets fresh timers.
   */
  public Cluster withoutMember(BattleField b) {

    Cluster c = new Cluster();

    for (int i1 = 0; i1 < members.size(); i1++) {

      BattleField f1 = (BattleField) members.get(i1);

      if (f1 != b) {

        c.members.add(f1);

      }

    }

    return c;

  }

  public void tickAll() {

    for (int i1 = 0; i1 < members.size(); i1++) {

      ((BattleField) members.get(i1)).clearTargets();

    }

  }

  /**
   * leader is always the first member, even one added earlier. With count 0 on an empty list,
   * get(0) throws.
   */
  public void addMembers(int count, GameWorld root) {

    for (int i2 = 0; i2 < count; i2++) {

      BattleField f1 = new BattleField();
      f1.world = root;

      members.add(f1);

    }

    leader = (BattleField) members.get(0);

  }

  /**
   * Order per call: every member updates, then overlays, restored units, projectiles and parts
   * tick, then cleanupAll runs. Pruning happens only while paused and when the timer fires.
   */
  public void update(long time) {

    // Members added during this call are not visited until the next call.
    int size = members.size();

    for (int i1 = 0; i1 < size; i1++) {

      ((BattleField) members.get(i1)).update(time);

    }

    for (int i1 = 0; i1 < size; i1++) {

      BattleField f1 = (BattleField) members.get(i1);

      updateParts(time, f1.overlays);
      updateParts(time, f1.allUnits);

      updateParts(time, f1.floats);
      updateParts(time, f1.parts);

    }

    updateAll();

    if (paused) {

      if (updateTimer.advance(time)) {

        for (int i1 = 0; i1 < size; i1++) {

          BattleField f1 = (BattleField) members.get(i1);

          removeInvalid(f1.floats);
          removeInvalid(f1.units);

        }

      }

    }

  }

  public void updateParts(long time, List parts) {

    for (Controllable q1 : (List<Controllable>) parts) {

      q1.tick(time);
      q1.applyPose();

    }

  }

  /**
   * Walks backwards so that removing an entry does not skip the next one. Entries are set to
   * rotation 1 before removal, and each one must be both Targetable and Rotatable.
   */
  public void removeInvalid(List targets) {

    BoundingBox p1 = root.collisions.bounds;

    // drop entries whose position left the world bounds
    for (int i1 = targets.size() - 1; i1 >= 0; i1--) {

      if (!p1.containsPoint(((Targetable) targets.get(i1)).getTarget())) {

        ((Rotatable) targets.get(i1)).setRotation(1);
        targets.remove(i1);

      }

    }

  }

  /**
   * Each member's zones becomes a new cluster holding every other member.
   */
  public void linkAll() {

    for (int i1 = 0; i1 < members.size(); i1++) {

      ((BattleField) members.get(i1)).zones = withoutMember((BattleField) members.get(i1));

    }

  }

  public void updateAll() {

    int size = members.size();

    for (int i1 = 0; i1 < size; i1++) {

      ((BattleField) members.get(i1)).cleanupAll();

    }

  }

  public void applyAll() {

    int size = members.size();

    for (int i1 = 0; i1 < size; i1++) {

      ((BattleField) members.get(i1)).releaseAll();

    }

  }

  public void postUpdateAll() {

    int size = members.size();

    for (int i1 = 0; i1 < size; i1++) {

      ((BattleField) members.get(i1)).flushRemovals();

    }

  }

  public void finishAll() {

    int size = members.size();

    for (int i1 = 0; i1 < size; i1++) {

      ((BattleField) members.get(i1)).highlightHovered();

    }

  }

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
