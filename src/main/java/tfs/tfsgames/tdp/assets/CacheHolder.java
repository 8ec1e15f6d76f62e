package tfs.tfsgames.tdp.assets;

/**
 * Holds one SavedMapInfo, which stays null until setCache is called.
 */
public class CacheHolder {
    private SavedMapInfo cache;

    /**
     * Returns the cache.
     * 
     * @return SavedMapInfo
     */
    public SavedMapInfo getCache() {
        return cache;
    }

    /**
     * Sets the cache.
     * 
     * @param cache
     *            The cache to set
     */
    public void setCache(SavedMapInfo cache) {
        this.cache = cache;
    }
}
