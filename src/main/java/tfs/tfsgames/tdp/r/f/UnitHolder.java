/*
 * Wraps one unit; BattleField.getSelectedUnit returns the first holder's unit.
 */
package tfs.tfsgames.tdp.r.f;

import tfs.tfsgames.tdp.render.scene.Unit;

class UnitHolder {
    Unit unit;
}
