/*
 * Sorts a model's marker triangles by their "n" value into four point lists that
 * Model.finishLoad() turns into the frame's origin and axes. Before feeding a triangle's pairs,
 * the caller sets offset to that triangle's first float in model.vertices, and each recognized
 * value adds the triangle's three vertices.
 */
package tfs.tfsgames.tdp.mesh;

import java.util.ArrayList;

import tfs.tfsgames.tdp.support.ValueHandler;
import tfs.tfsgames.tdp.geometry.Vector3;

class PointCollector extends ValueHandler {
    ArrayList originPoints = new ArrayList();
    ArrayList xAxisPoints = new ArrayList();
    ArrayList yAxisPoints = new ArrayList();
    ArrayList triOriginPoints = new ArrayList();
    /**
     * Index of the current triangle's first float in model.vertices; triangle i starts at i*9.
     */
    int offset = 0;

    final Model model;

    PointCollector(final Model e) {
        model = e;
    }

    @Override
    public int handle(String tag, String value) {
        if (tag.equals("n")) {
            if (value.equals("origin")) {
                originPoints.add(new Vector3(model.vertices, offset));
                originPoints.add(new Vector3(model.vertices, offset + 3));
                originPoints.add(new Vector3(model.vertices, offset + 6));
            } else if (value.equals("xAxis")) {
                xAxisPoints.add(new Vector3(model.vertices, offset));
                xAxisPoints.add(new Vector3(model.vertices, offset + 3));
                xAxisPoints.add(new Vector3(model.vertices, offset + 6));
            } else if (value.equals("yAxis")) {
                yAxisPoints.add(new Vector3(model.vertices, offset));
                yAxisPoints.add(new Vector3(model.vertices, offset + 3));
                yAxisPoints.add(new Vector3(model.vertices, offset + 6));
            } else if (value.equals("triOrigin")) {
                triOriginPoints.add(new Vector3(model.vertices, offset));
                triOriginPoints.add(new Vector3(model.vertices, offset + 3));
                triOriginPoints.add(new Vector3(model.vertices, offset + 6));
            }
        }
        return 0;
    }
}
