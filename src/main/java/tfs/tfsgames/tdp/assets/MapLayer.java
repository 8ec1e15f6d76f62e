/*
 * Pairs one ModelRegistry with an untyped, initially empty list of units.
 */
package tfs.tfsgames.tdp.assets;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.mesh.ModelRegistry;

public class MapLayer {
    public ModelRegistry model;
    public List units = new ArrayList();
}
