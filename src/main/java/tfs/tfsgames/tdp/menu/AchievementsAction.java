/*
 * Opens the achievements screen via ActivityControl once the base Unit update has run.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.support.Unit;
import tfs.tfsgames.tdp.core.ActivityControl;

class AchievementsAction extends Unit {
    @Override
    public void update() {
        super.update();
        ActivityControl.showAchievements();
    }
}
