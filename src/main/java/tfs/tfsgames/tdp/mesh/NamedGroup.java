/*
 * Collects the triangle points that share one group string.
 */
package tfs.tfsgames.tdp.mesh;

import java.util.ArrayList;

class NamedGroup{
    ArrayList points;
    String name;
    final Model owner;
    NamedGroup(final Model m){

        owner=m;
        points=new ArrayList();
    }
}
