/*
 * Wraps a TowerType record as a labeled shop entry. The name, title, label and priority accessors
 * all read or write fields of data, so getName and getLabel return the same value. setSource links
 * a tree node and derives the part count, model radius and model state from that node's
 * descendants.
 */
package tfs.tfsgames.tdp.game.data;

import java.util.List;

import tfs.tfsgames.tdp.render.api.Labeled;
import tfs.tfsgames.tdp.unitdata.TowerType;
import tfs.tfsgames.tdp.tree.Node;

public class ItemEntry implements Labeled {
    public ItemEntry(){
    }
    @Override
    public String getName() {
        return data.name;
    }
    /**
     * Priority is stored in data.typeId, so getPriority and setPriority share that field with
     * anything that reads the type id.
     */
    public void setPriority(int priority){
        this.data.typeId =priority;
    }
    public void setTitle(String title){
        this.data.name =title;
    }
    /**
     * partCount becomes the descendant count and modelRadius the largest child radius, 0 with no
     * descendants. Radii 1.5, 3, 2 give modelRadius 3 and partCount 3. modelState is appended to,
     * so repeated calls accumulate.
     */
    public void setSource(Node source){
        this.source =source;
        List<Node> children = source.getDescendants();
        partCount = children.size();
        float modelRadius = 0;
        for(Node child:children){
            if (child.item.radius>modelRadius){
                modelRadius=child.item.radius;
            }
            data.modelState.add(child.item.smoother);
        }
        this.data.modelRadius =modelRadius;
    }

    private Node source;
    /**
     * Stays -1 until setSource runs.
     */
    public int partCount =-1;
    public final TowerType data = new TowerType();
    public int step =1;

    public String getLabel() {
        return data.name;
    }

    public void setLabel(String value) {
        setTitle(value);
    }

    public int getPriority() {
        return data.typeId;
    }


    public Node getSource() {
        return source;
    }
}
