/*
 * Static helpers that reshape flat float arrays of mesh data. rotateAboutAxis, applyDepthScale,
 * scaleVertices and translateVertices read the array as packed x,y,z triples and change it in
 * place, while flipVCoords walks u,v pairs. transformPositions is the one method that builds a new
 * array and honours a stride. Matrix work goes through Matrices, and each position is fed in with
 * w set to 1.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;

public class Buffers {

    public static void rotateAboutAxis(float[] vertices, float angle, float axisX, float axisY, float axisZ) {
        // The rotation is rebuilt on every call; the array length should be a multiple of 3, or
        // the last read overruns.
        float[] rotation = new float[16];
        Matrices.setIdentity(rotation, 0);
        Matrices.setRotate(rotation, 0, angle, axisX, axisY, axisZ);

        for (int i = 0; i < vertices.length; i += 3) {
            float[] result = new float[4];
            Matrices.transformVectorInto(result, 0, rotation, 0, new float[]{vertices[i], vertices[i + 1], vertices[i + 2], 1.0F}, 0);
            vertices[i] = result[0];
            vertices[i + 1] = result[1];
            vertices[i + 2] = result[2];
        }
    }

    /**
     * Changes the array in place and returns that same array, e.g. v of 0.25 becomes 0.75.
     */
    public static float[] flipVCoords(float[] texCoords) {
        for (int i = 0; i < texCoords.length; i += 2) {
            texCoords[i + 1] = 1.0F - texCoords[i + 1];
        }
        return texCoords;
    }

    public static float[] transformPositions(float[] vertices, int stride, float[] matrix) {
        float[] out = new float[vertices.length];
        float[] pos = {1.0F, 1.0F, 1.0F, 1.0F};

        // Only the first three floats of each stride-sized record are transformed; any other slots
        // in out stay zero.
        for (int i = 0; i < vertices.length; i += stride) {
            pos[0] = vertices[i];
            pos[1] = vertices[i + 1];
            pos[2] = vertices[i + 2];
            float[] result = new float[4];
            Matrices.transformVectorInto(result, 0, matrix, 0, pos, 0);
            System.arraycopy(result, 0, out, i, 3);
        }

        return out;
    }

    public static float[] applyDepthScale(float[] vertices, Vector3 scale) {
        for (int i = 0; i < vertices.length; i += 3) {
            // x and y are scaled using the unscaled z, because z is only changed afterwards; with
            // z = 0.5 and scale.x = 0.2, x is multiplied by 1.3.
            vertices[i] *= (1.0F + scale.x * vertices[i + 2] * 3.0F);
            vertices[i + 1] *= (1.0F + scale.y * vertices[i + 2] * 3.0F);
            vertices[i + 2] *= scale.z;
        }
        return vertices;
    }

    public static float[] concatArrays(float[] a, float[] b) {
        // A null b returns a itself rather than a copy; a must not be null.
        if (b != null) {
            float[] combined = new float[a.length + b.length];
            System.arraycopy(a, 0, combined, 0, a.length);
            System.arraycopy(b, 0, combined, a.length, b.length);
            a = combined;
        }
        return a;
    }

    /**
     * Both this method and translateVertices change the array in place and return it for chaining.
     */
    public static float[] scaleVertices(float[] vertices, Vector3 scale) {
        for (int i = 0; i < vertices.length; i += 3) {
            vertices[i] *= scale.x;
            vertices[i + 1] *= scale.y;
            vertices[i + 2] *= scale.z;
        }
        return vertices;
    }

    public static float[] translateVertices(float[] vertices, Vector3 offset) {
        for (int i = 0; i < vertices.length; i += 3) {
            vertices[i] += offset.x;
            vertices[i + 1] += offset.y;
            vertices[i + 2] += offset.z;
        }
        return vertices;
    }
}
