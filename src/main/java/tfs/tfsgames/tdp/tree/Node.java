/*
 * Builds and walks a tree of models. buildTree picks a root model, then attaches each other model
 * below the node whose item label equals that model's title. getDescendants lists nodes level by
 * level, getItems maps them to their models, and collectFields merges the models' shapes into one
 * bounding box.
 */
package tfs.tfsgames.tdp.tree;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.support.TextUtil;

public class Node implements HasChildren {
	@Override
    public List getChildren() {
		return children;
	}

	public Model         item;
	public Node             parent;
	public List children = new ArrayList();

	public void buildTree(List<Model> items) {
		reset();

		List<Model> available =  new ArrayList<Model>();
		available.addAll(items);

		List<Node> discovered = new ArrayList<>();

		discovered.add(this);

		// the root is the only model, or one whose "n" entry names a body or main part
		for (int j = 0; j < available.size(); j++) {

			String label = TextUtil.lookup(available.get(j).data, "n");

			// A lone model becomes the root even without a matching label; later matches override
			// earlier ones, so the last body-like label wins.
			if (available.size() == 1)
				item = available.get(0);

			if (label != null)
				if (label.equals("body") || label.equals("main") || label.contains("body"))
					item = available.get(j);

		}

		available.remove(item);

		// attach each remaining model below the node whose label matches its title
		outer: while (available.size() > 0) {
			for (int j = 0; j< discovered.size(); j++) {
				for (int k = 0; k< available.size(); k++) {
					if (available.get(k).title.equals(discovered.get(j).item.label)) {
						Node nn = new Node();
						nn.item = available.get(k);
						discovered.get(j).addChild(nn);
						discovered.add(nn);
						available.remove(k);
						// Restarts the search after each attachment so that newly added nodes can
						// also serve as parents.
						continue outer;
					}
				}
			}
		}
	}

	public void addChild(Node a) {
		getChildren().add(a);
		a.parent = this;
	}

	public void reset() {
		item =         null;
		parent =     null;
		// Assigns a new list rather than clearing the old one, so a list handed out earlier by
		// getChildren keeps its contents.
		children =     new ArrayList();
	}

	public Node getParent() {
		return parent;
	}

	public List getDescendants() {
		List result = new ArrayList();
		List iterating = new ArrayList();

		iterating.add(this);

		while (iterating.size() > 0) {
			// Adds a whole level before moving down, so the result begins with this node and then
			// its children.
			result.addAll(iterating);
			List next = new ArrayList();
			for (int i = 0; i<iterating.size(); i++)
				next.addAll(((Node)iterating.get(i)).children);
			iterating.clear();
			iterating.addAll(next);
		}

		return result;
	}

	public List getItems() {
		List nodes = getDescendants();
		List models = new ArrayList();

		for (int i = 0; i < nodes.size(); i++) {
			models.add(((Node) nodes.get(i)).item);
		}

		return models;
	}

    public BoundingBox collectFields() {
        BoundingBox world = new BoundingBox();

        for (Model m : (List<Model>)getItems()) {
            world.extendBy(m.shape);
        }

        return world;
    }
}
