package tfs.tfsgames.tdp.assets;

/**
 * Holds one SavedMapInfo, which stays null until setLevel is called.
 */
public class CacheHolder {
    private SavedMapInfo level;

    /**
     * Returns the level.
     * 
     * @return SavedMapInfo
     */
    public SavedMapInfo getLevel() {
        return level;
    }

    /**
     * Sets the level.
     * 
     * @param level
     *            The level to set
     */
    public void setLevel(SavedMapInfo level) {
        this.level = level;
    }
}
