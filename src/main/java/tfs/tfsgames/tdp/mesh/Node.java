/*
 * Models one node of a tree that is updated, drawn and hit-tested recursively. update runs the
 * node's own hooks, advances and poses its transform, then updates the children in list order.
 * render draws a visible node before its children and skips hidden subtrees. dispatchTouch hands
 * each pointer event to onPointer, which maps it into local space through the inverse bone matrix
 * and tests it against bounds, then passes that result on to the children as their action code.
 * addChild links a child's transform to this one.
 */
package tfs.tfsgames.tdp.mesh;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.content.Color4;
import tfs.tfsgames.tdp.geom.Label;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.input.PointerEvent;
import tfs.tfsgames.tdp.scenegraph.AttachedNode;
import tfs.tfsgames.tdp.scenegraph.SceneNode;
import tfs.tfsgames.tdp.screen.Selection;
import tfs.tfsgames.tdp.support.Layout;
import tfs.tfsgames.tdp.support.Unit;
import tfs.tfsgames.tdp.tree.Container;
import tfs.tfsgames.tdp.tree.Hierarchy;

public class Node implements Container {

    public Label label;
    Unit paramsUpdater;
    public int childIndex = -1;
    /**
     * render and dispatchTouch skip a hidden node together with its children, but update still
     * reaches them.
     */
    public boolean visible = true;
    BoundingBox bounds = new BoundingBox();
    AttachedNode transform = new AttachedNode();
    Unit touchHandler = null;
    private Model renderer;
    /**
     * Value that onPointer returns on a hit: 1 by default, 2 after setPaused.
     */
    private int mode = 1;
    private Node parent;
    /**
     * When 1, onPointer returns 2 without hit-testing.
     */
    int state = 0;
    protected List children = new ArrayList();

    /**
     * Returns 2 without testing when state is 1 or the incoming action is 2. Otherwise it returns
     * mode if the local point lies in bounds, and 2 if it does not. On a hit, event actions 0, 1
     * and 2 go to onTouchStart, onRelease and onTouchMove.
     */
    public int onPointer(PointerEvent event, int action) {
        int result = 2;
        if (state == 1) {
            return result;
        }
        switch (action) {
            case 2:
                return result;
        }

        Vector3 rawPoint = new Vector3(event.getX(), event.getY());
        Vector3 screenPoint = Layout.flipY(rawPoint);
        Vector3 worldPoint = screenToLocal(screenPoint.x, screenPoint.y);
        if (bounds.containsPoint(worldPoint)) {
            result = mode;
            switch (event.getAction()) {
                case 0:
                    onTouchStart(worldPoint);
                    break;
                case 1:
                    onRelease(worldPoint);
                    break;
                case 2:
                    onTouchMove(worldPoint, event);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Each child gets this node's result as its action, so a miss or a pause here (result 2) makes
     * every child return 2 at once, while a hit with mode 1 lets the children test themselves. An
     * invisible node returns 0 and does not visit its children.
     */
    public int dispatchTouch(PointerEvent event, int action, int depth) {
        int result = 0;
        if (visible) {
            result = onPointer(event, action);
            int index = 0;
            while (index < children.size()) {
                if (((Node) children.get(index)).dispatchTouch(event, result, 0) == 1) {
                }
                index++;
            }
            return result;
        }
        return result;
    }

    /**
     * Sends the flipped screen point through the inverse of the transform's bone matrix; w is not
     * divided out.
     */
    public Vector3 screenToLocal(float x, float y) {
        return new Vector3(Matrices.transformVector(
                Matrices.inverse(transform.getBones()),
                new float[]{x, y, 0, 1}));
    }


    public Node setColor(float red, float green, float blue, float alpha) {
        transform.setColorRgba(red, green, blue, alpha);
        return this;
    }

    public Node setAction(TransformList list, int index) {
        childIndex = index;
        setAction(new ListenerNode(this, list));
        return this;
    }
    public Node setSlot(Selection selection) {
        paramsUpdater = new ParamNode(this, selection);
        return this;
    }


    public Node setAction(Unit touchHandler) {
        this.touchHandler = touchHandler;
        return this;
    }

    public Node setColor(float[] components) {
        transform.setColorRgba(components[0], components[1], components[2], components[3]);
        return this;
    }

    /**
     * A renderer must be set through setRenderer or setupRenderer before a visible node is
     * rendered.
     */
    public void draw() {
        renderer.draw(transform);
    }

    public void onTick(long time) {
    }

    /**
     * Casts child to Node and stores it as this node's parent; an argument that is not a Node
     * throws ClassCastException.
     */
    @Override
    public void add(Object child) {
        setParent((Node) child);
    }

    public void onTouchStart(Vector3 v) {
        if (touchHandler != null) {
            touchHandler.update();
        }
    }

    public void onTouchMove(Vector3 v, PointerEvent event) {
    }

    public void setBounds(Vector3 min, Vector3 max) {
        bounds.min.copyFrom(min);
        bounds.max.copyFrom(max);
    }

    public void attach(Node child) {
        // addChild chains the child's transform to this one as the child joins the list.
        addChild(child);
    }

    public void setupRenderer(Model renderer, Vector3 min, Vector3 max) {
        this.renderer = renderer;
        bounds.min.copyFrom(min);
        bounds.max.copyFrom(max);
    }

    @Override
    public List getItems() {
        return children;
    }

    public Node setColor(Color4 color) {
        return setColor(color.getComponents());
    }

    /**
     * The node's own tick and parameter update run before its transform is posed, and children
     * update only after this node's pose is applied.
     */
    public void update(long time) {
        onTick(time);
        if (paramsUpdater != null) {
            paramsUpdater.update();
        }
        transform.tick(time);
        transform.applyPose();
        for (int i = 0; i < children.size(); i++) {
            ((Node) children.get(i)).update(time);
        }
    }

    public void onRelease(Vector3 v) {
    }

    public void setRenderer(Model r) {
        renderer = r;
    }

    public void setParent(Node n) {
        parent = n;
    }

    public void addChild(Node child) {
        // Chained as in attach, so a child is placed relative to this node.
        child.transform.parent = transform;
        Hierarchy.attach(this, child);
    }

    public void setPaused() {
        mode = 2;
    }

    public void toggleVisible() {
        visible = visible ? false : true;
    }

    public SceneNode getAnimationState() {
        return transform;
    }

    public Model getRenderer() {
        return renderer;
    }

    public void render() {
        if (!visible) return;
        draw();
        for (int i = 0; i < children.size(); i++) {
            ((Node) children.get(i)).render();
        }
    }

    /**
     * Returns bounds.size(), not a placement in the scene.
     */
    public Vector3 getPosition() {
        return bounds.size();
    }

}
