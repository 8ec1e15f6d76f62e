/*
 * Keeps a list of models, finds them by a substring of their data text and removes them by
 * identity.
 */
package tfs.tfsgames.tdp.mesh;

import java.util.ArrayList;
import java.util.List;

public class ModelRegistry {
    public List models = new ArrayList();
    /**
     * Returns the first match in list order, or null; an empty search string matches every model.
     */
    public Model findByData(final String data) {
        for (int i = 0; i < models.size(); i++) {
            if (((Model) models.get(i)).data.contains(data)) {
                return ((Model) models.get(i));
            }
        }
        return null;
    }

    public void removeModel(final Model m) {
        // Scans backward so that removing an entry does not skip the next one, and removes every
        // reference to m.
        for (int i = models.size() - 1; i >= 0; i--) {
            if (models.get(i) == m) {
                models.remove(i);
            }
        }
    }

    public List findAllByData(final String data) {
        List res = new ArrayList();
        for (int i = 0; i < models.size(); i++) {
            if (((Model) models.get(i)).data.contains(data)) {
                res.add(((Model) models.get(i)));
            }
        }
        return res;
    }
}
