/*
 * Interface for tree elements that expose their child elements as a list.
 */
package tfs.tfsgames.tdp.tree;

import java.util.List;

public interface HasChildren {
    public List getChildren();
}
