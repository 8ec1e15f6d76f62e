/*
 * Applies one hit: the target loses the source's damage, and a hit that drops health to zero or
 * below first adds the target's ammo to the source's saved time.
 */
package tfs.tfsgames.tdp.r.f;

import tfs.tfsgames.tdp.render.scene.Unit;

public class Attack {

  public void applyAttack(Unit source, Unit target) {

    int damage = source.animator.getDamage();

    if (target.animator.health <= damage) {

      source.stats.saveData.time += target.animator.ammo;

    }

    target.animator.health -= damage;

  }

}
