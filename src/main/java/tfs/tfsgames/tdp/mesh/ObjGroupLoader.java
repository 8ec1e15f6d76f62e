/*
 * Loads a Wavefront OBJ asset into one mesh per "o " object. loadObjModels reads the lines once.
 * splitGroups cuts them into per-object lists of o, f and usemtl lines, rewriting negative face
 * indices as positive ones, while parseVertexData builds shared position, normal and texture pools
 * from the whole file. buildModel expands each list into unindexed triangle arrays with a material
 * name per face, and loadModels optionally scales the results before normalizeAll wraps each in a
 * BufferedMesh. Everything is static, and no state survives between calls.
 */
package tfs.tfsgames.tdp.mesh;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.geometry.Vector3;

public class ObjGroupLoader {

    // OBJ indices are 1-based; negative ones count back from the end of the list.
    private static int resolveIndex(String token, int length) {
        // An empty token, as in "3//7", becomes -1 here, which the texture pass treats as no
        // texture. Examples: "1" → 0; "-1" with length 8 → 7.
        int value = token.equals("") ? 0 : Integer.parseInt(token);
        // Zero, from an empty token or a literal "0", takes the else branch and becomes -1, and
        // "3" becomes 2. A non-numeric token makes parseInt throw NumberFormatException.
        if (value < 0) {
            value += length;
        } else {
            value -= 1;
        }
        return value;
    }

    // Cuts the name after the tag and folds the three following characters into it, e.g. "tag>.123" becomes "tag123>".
    public static String applyGroupTag(String name, String tag) {
        // buildModel passes null here, which selects this default tag.
        if (tag == null) {
            tag = "visual>.";
        }
        // Only the first occurrence is located; when the tag is absent the name comes back
        // unchanged.
        int start = name.indexOf(tag);
        int end = start + tag.length();
        if (start != -1) {
            // prefix runs through the end of the tag, and the three folded characters are read
            // from right after it.
            String prefix = name.substring(0, end);
            // There must be at least three characters after the tag, or substring throws
            // StringIndexOutOfBoundsException. Anything past those three is dropped:
            // "avisual>.123x" becomes "avisual123>".
            String suffix = tag.replace(">.", "") + name.substring(end, end + 3) + ">";
            // replace rewrites every copy of the tag inside prefix, and prefix always ends with at
            // least one.
            return prefix.replace(tag, suffix);
        } else {
            return name;
        }
    }

    public static ArrayList loadModels(String path) {
        // A null scale makes the two-argument form skip scaling.
        return loadModels(path, null);
    }

    public static ArrayList loadModels(String path, Vector3 scale) {
        ArrayList models = loadObjModels(path);

        // Scaling runs on the raw meshes before normalizeAll wraps them, so every BufferedMesh step
        // sees scaled vertices. A null scale skips it.
        if (scale != null) {
            for (int i = 0; i < models.size(); i++) {
                // Each element must be a Model; its vertices are scaled in place and reset runs
                // right after, as TextureTint also resets after moving vertices.
                Buffers.scaleVertices(((Model) models.get(i)).vertices, scale);
                ((Model) models.get(i)).reset();
            }
        }

        return normalizeAll(models);
    }

    /**
     * Each mesh goes through the same fixed call order on its BufferedMesh. The output list keeps
     * the input order.
     */
    public static ArrayList normalizeAll(List models) {
        // The size is only a capacity hint; one BufferedMesh is added per input model.
        ArrayList quads = new ArrayList(models.size());

        for (int i = 0; i < models.size(); i++) {
            // Every output element is a new BufferedMesh built from its Model, not the Model
            // itself.
            BufferedMesh quad = new BufferedMesh((Model) models.get(i));
            quad.updateFill();
            quad.finishLoad();
            quad.removeShrinkGroups();
            quad.loadScene();
            quad.refresh();
            quad.reset();
            quad.buildElements();
            quads.add(quad);
        }

        return quads;
    }

    /**
     * Builds one unindexed triangle mesh from one group's o, f and usemtl lines. vertexData holds
     * the pools for the whole file (vx, vy, vz, nx, ny, nz, tu, tv), because face indices count
     * across the whole file.
     */
    public static Model buildModel(List lines, float[][] vertexData) {
        Model model = new Model();
        // Counted with the same "f " prefix the parse loop tests, so faceIndex never passes the
        // length of the index arrays.
        int faceCount = (int) countFaces(lines).x;

        float[] vx = vertexData[0];
        float[] vy = vertexData[1];
        float[] vz = vertexData[2];
        float[] nx = vertexData[3];
        float[] ny = vertexData[4];
        float[] nz = vertexData[5];
        float[] tu = vertexData[6];
        float[] tv = vertexData[7];

        // parseVertexData sizes the pools exactly, so these lengths are the file-wide counts that
        // resolveIndex uses.
        int vertexTotal = vx.length;
        int normalTotal = nx.length;
        int texCoordTotal = tu.length;

        // Corner indices per face: idx for positions, net for normals and tex for texture
        // coordinates, with X, Y and Z holding the first, second and third corners.
        int[] idxX = new int[faceCount];
        int[] idxY = new int[faceCount];
        int[] idxZ = new int[faceCount];

        int[] netX = new int[faceCount];
        int[] netY = new int[faceCount];
        int[] netZ = new int[faceCount];

        int[] texX = new int[faceCount];
        int[] texY = new int[faceCount];
        int[] texZ = new int[faceCount];

        int faceIndex = 0;
        ArrayList groupNames = new ArrayList();
        // This is reset on every call, so a material from an earlier object does not carry over.
        // Faces before any usemtl get this name.
        String groupName = "nullValue";

        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            // Each "o " line replaces model.data, so with several the last one wins; splitGroups
            // gives each list exactly one, at its start.
            if (line.startsWith("o ")) {
                // substring(2) drops the "o " keyword: "o hull_<lod>" ends as "hull" after the
                // suffix cut below.
                model.data = line.substring(2, line.length());
                // The "_<" suffix is cut first, then the "visual>." tag and then the "stage>." tag
                // are folded in.
                model.data = stripNameSuffix(model.data);
                model.data = applyGroupTag(model.data, null);
                model.data = applyGroupTag(model.data, "stage>.");
            } else {
                if (line.startsWith("usemtl ")) {
                    // The material applies to the faces that follow in this list, until the next
                    // usemtl.
                    groupName = line.substring("usemtl ".length(), line.length());
                }
                if (line.startsWith("f ")) {
                    // Only the first three corner references are read, so faces must be triangles.
                    // Extra corners are ignored, and fewer than three throws. A reference is v,
                    // v/t, v//n or v/t/n.
                    String[] ref = line.split("[ ]+");
                    // ref[0] is the "f" keyword and ref[1] to ref[3] are the corners, split on
                    // runs of spaces.
                    String[] ref2 = ref[1].split("/");
                    // Lines from splitGroups carry only positive indices, so here "5" simply
                    // becomes 4.
                    idxX[faceIndex] = resolveIndex(ref2[0], vertexTotal);
                    // A missing normal or texture field leaves its index at 0, so that corner
                    // reads the first entry of the pool.
                    if (ref2.length > 2) netX[faceIndex] = resolveIndex(ref2[2], normalTotal);
                    if (ref2.length > 1) texX[faceIndex] = resolveIndex(ref2[1], texCoordTotal);
                    ref2 = ref[2].split("/");
                    idxY[faceIndex] = resolveIndex(ref2[0], vertexTotal);
                    if (ref2.length > 2) netY[faceIndex] = resolveIndex(ref2[2], normalTotal);
                    if (ref2.length > 1) texY[faceIndex] = resolveIndex(ref2[1], texCoordTotal);
                    ref2 = ref[3].split("/");
                    idxZ[faceIndex] = resolveIndex(ref2[0], vertexTotal);
                    if (ref2.length > 2) netZ[faceIndex] = resolveIndex(ref2[2], normalTotal);
                    if (ref2.length > 1) texZ[faceIndex] = resolveIndex(ref2[1], texCoordTotal);
                    faceIndex++;
                    // One name per face, in face order, parallel to the triangles.
                    groupNames.add(new String(groupName));
                }
            }
        }

        // 9 floats per triangle (three corners times xyz), and 6 for UVs. Example: 2 faces give 18
        // vertex floats and 12 UV floats.
        float[] buildVertices = new float[9 * faceCount];
        float[] buildNormals = null;
        float[] buildTexCoords = null;

        // These stay null when the file has no normals or UVs, and the model's fields are then
        // left untouched.
        if (normalTotal != 0) buildNormals = new float[9 * faceCount];
        if (texCoordTotal != 0) buildTexCoords = new float[6 * faceCount];

        // Face i fills slots 9i to 9i+8 with corner one, then two, then three; face 1's
        // second-corner x lands at 12.
        for (int i = 0; i < faceCount; i++) {
            buildVertices[i * 9] = vx[idxX[i]];
            buildVertices[i * 9 + 1] = vy[idxX[i]];
            buildVertices[i * 9 + 2] = vz[idxX[i]];
            buildVertices[i * 9 + 3] = vx[idxY[i]];
            buildVertices[i * 9 + 4] = vy[idxY[i]];
            buildVertices[i * 9 + 5] = vz[idxY[i]];
            buildVertices[i * 9 + 6] = vx[idxZ[i]];
            buildVertices[i * 9 + 7] = vy[idxZ[i]];
            buildVertices[i * 9 + 8] = vz[idxZ[i]];
        }

        // Normals use the same nine-slot layout as positions, one normal per corner rather than
        // per face.
        if (normalTotal != 0) {
            for (int i = 0; i < faceCount; i++) {
                buildNormals[i * 9] = nx[netX[i]];
                buildNormals[i * 9 + 1] = ny[netX[i]];
                buildNormals[i * 9 + 2] = nz[netX[i]];
                buildNormals[i * 9 + 3] = nx[netY[i]];
                buildNormals[i * 9 + 4] = ny[netY[i]];
                buildNormals[i * 9 + 5] = nz[netY[i]];
                buildNormals[i * 9 + 6] = nx[netZ[i]];
                buildNormals[i * 9 + 7] = ny[netZ[i]];
                buildNormals[i * 9 + 8] = nz[netZ[i]];
            }
        }

        if (texCoordTotal != 0) {
            for (int i = 0; i < faceCount; i++) {
                // Only the first corner's texture token is checked. If it was empty, all three UVs
                // of the triangle are zeroed.
                if (texX[i] == -1) {
                    buildTexCoords[i * 6] = 0;
                    buildTexCoords[i * 6 + 1] = 0;
                    buildTexCoords[i * 6 + 2] = 0;
                    buildTexCoords[i * 6 + 3] = 0;
                    buildTexCoords[i * 6 + 4] = 0;
                    buildTexCoords[i * 6 + 5] = 0;
                } else {
                    // Six slots per face, u then v for each corner; face 2 starts at slot 12.
                    buildTexCoords[i * 6] = tu[texX[i]];
                    buildTexCoords[i * 6 + 1] = tv[texX[i]];
                    buildTexCoords[i * 6 + 2] = tu[texY[i]];
                    buildTexCoords[i * 6 + 3] = tv[texY[i]];
                    buildTexCoords[i * 6 + 4] = tu[texZ[i]];
                    buildTexCoords[i * 6 + 5] = tv[texZ[i]];
                }
            }
        }

        model.vertices = buildVertices;

        if (buildTexCoords != null) {
            // Flips V in place to 1 - v, so 0.25 becomes 0.75.
            Buffers.flipVCoords(buildTexCoords);
            model.texCoords = buildTexCoords;
        }

        if (buildNormals != null) {
            model.normals = buildNormals;
        }

        // Material names line up with triangles by index, so triangle i uses groupNames.get(i).
        model.groupNames = groupNames;
        // mode is the vertex count, 3 per triangle.
        model.mode = faceCount * 3;
        return model;
    }

    /**
     * Makes one list per "o " line and keeps only o, f and usemtl lines. Lines before the first "o
     * " are dropped, so a file with no "o " yields no meshes. A face's negative indices are made
     * 1-based against the v, vt and vn lines before it, e.g. "f -3 -2 -1" after 8 v lines becomes
     * "f 6 7 8".
     */
    private static ArrayList splitGroups(List lines) {
        ArrayList models = new ArrayList();
        List modelLines = null;
        boolean foundGroup = false;
        // Running counts of v, vt and vn lines, in the order the fields of a v/t/n reference
        // appear, so absoluteFace can index read by field position.
        int[] read = new int[3];

        for (int i = 0; i < lines.size(); i++) {
            // Every line is counted, including those before the first "o ", so indices stay
            // relative to the whole file.
            if (((String) lines.get(i)).startsWith("v ")) read[0]++;
            if (((String) lines.get(i)).startsWith("vt ")) read[1]++;
            if (((String) lines.get(i)).startsWith("vn ")) read[2]++;
            if (((String) lines.get(i)).startsWith("o ")) {
                foundGroup = true;
                // A new "o " closes the list being built; the first one has no list to close.
                if (modelLines != null) {
                    models.add(modelLines);
                }
                modelLines = new ArrayList();
            }

            // foundGroup stays true after the first "o ", so every later line is checked against
            // the kept prefixes.
            if (foundGroup) {
                if (((String) lines.get(i)).startsWith("o ")) modelLines.add(lines.get(i));
                if (((String) lines.get(i)).startsWith("f ")) modelLines.add(absoluteFace((String) lines.get(i), read));
                if (((String) lines.get(i)).startsWith("usemtl ")) modelLines.add(lines.get(i));
            }
        }

        // Appends the last list. It stays null when the file has no "o ", which gives an empty
        // result.
        if (modelLines != null) {
            models.add(modelLines);
        }

        return models;
    }

    private static String absoluteFace(String line, int[] read) {
        // The first token, the "f" keyword, is kept as is; the remaining tokens are corners.
        String[] ref = line.split("[ ]+");
        StringBuilder face = new StringBuilder(ref[0]);
        for (int i = 1; i < ref.length; i++) {
            // The -1 limit keeps empty fields, so "3//-1" keeps its empty middle: with 4 vn lines
            // read it is rebuilt as "3//4".
            String[] field = ref[i].split("/", -1);
            for (int k = 0; k < field.length; k++) {
                // resolveIndex gives a 0-based index, so 1 is added back: "-2" with 5 vt lines
                // read gives 3, written as "4".
                if (field[k].startsWith("-")) field[k] = Integer.toString(resolveIndex(field[k], read[k]) + 1);
                // A space goes before each corner and a slash before each later field; positive
                // fields are copied as given.
                face.append(k == 0 ? " " : "/").append(field[k]);
            }
        }
        return face.toString();
    }

    /**
     * Counting first sizes the arrays exactly. The method fills ref[0..7] in the order vx, vy, vz,
     * nx, ny, nz, tu, tv, so ref needs at least 8 slots. vt lines need two values; a third is
     * ignored.
     */
    private static void parseVertexData(List lines, float[][] ref) {
        // x counts v lines, y vn lines and z vt lines.
        Vector3 data = countVertices(lines);

        float[] vx = new float[(int) data.x];
        float[] vy = new float[(int) data.x];
        float[] vz = new float[(int) data.x];
        float[] nx = new float[(int) data.y];
        float[] ny = new float[(int) data.y];
        float[] nz = new float[(int) data.y];
        float[] tu = new float[(int) data.z];
        float[] tv = new float[(int) data.z];

        int vIdx = 0;
        int nIdx = 0;
        int tIdx = 0;
        int vertexTotal = 0;
        int normalTotal = 0;
        int texCoordTotal = 0;

        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            // "v " needs a space as its second character, so vn and vt lines never enter this
            // branch.
            if (line.startsWith("v ")) {
                String[] p = line.split("[ ]+");
                // Each v or vn line needs three numbers after its keyword: fewer throw
                // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
                vx[vIdx] = Float.parseFloat(p[1]);
                vy[vIdx] = Float.parseFloat(p[2]);
                vz[vIdx] = Float.parseFloat(p[3]);
                vIdx++;
                vertexTotal++;
            } else if (line.startsWith("vn ")) {
                String[] p = line.split("[ ]+");
                nx[nIdx] = Float.parseFloat(p[1]);
                ny[nIdx] = Float.parseFloat(p[2]);
                nz[nIdx] = Float.parseFloat(p[3]);
                nIdx++;
                normalTotal++;
            } else if (line.startsWith("vt ")) {
                String[] p = line.split("[ ]+");
                tu[tIdx] = Float.parseFloat(p[1]);
                tv[tIdx] = Float.parseFloat(p[2]);
                tIdx++;
                texCoordTotal++;
            }
        }

        // The caller's outer array is filled in place, and any inner arrays it held are discarded.
        ref[0] = vx;
        ref[1] = vy;
        ref[2] = vz;
        ref[3] = nx;
        ref[4] = ny;
        ref[5] = nz;
        ref[6] = tu;
        ref[7] = tv;
    }

    public static ArrayList loadObjModels(String path) {
        ArrayList lines = AssetLoader.loadLines(path);
        // Splitting and pool parsing both read the same full list of lines.
        ArrayList modelLines = splitGroups(lines);

        // The inner arrays are replaced by parseVertexData. The whole file is parsed, since the
        // group lines carry no v, vn or vt.
        float[][] vertexData = new float[8][1];
        parseVertexData(lines, vertexData);

        ArrayList meshes = new ArrayList();
        // The File is used only to take the last segment of the path.
        File file = new File(path);
        // Only the file name, without directories, is passed to setPath.
        String name = file.getName();

        // One Model per object, in file order, each reading from the shared pools.
        for (int i = 0; i < modelLines.size(); i++) {
            Model model = buildModel((List) modelLines.get(i), vertexData);
            model.setPath(name);
            meshes.add(model);
        }

        return meshes;
    }

    public static String stripNameSuffix(String name) {
        // Cuts at the first "_<", so "hull_<lod>" becomes "hull".
        int index = name.indexOf("_<");
        // Without "_<" the same string comes back, and a name that starts with "_<" becomes empty.
        if (index != -1) {
            return name.substring(0, index);
        }
        return name;
    }

    private static Vector3 countVertices(List lines) {
        Vector3 totals = new Vector3();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            // These are the same prefixes, tested in the same order as parseVertexData's branches,
            // so the counts size its arrays exactly.
            if (line.startsWith("v ")) {
                totals.x += 1;
            } else if (line.startsWith("vn ")) {
                totals.y += 1;
            } else if (line.startsWith("vt ")) {
                totals.z += 1;
            }
        }
        return totals;
    }

    /**
     * Only x is used; it holds the number of "f " lines.
     */
    private static Vector3 countFaces(List lines) {
        Vector3 totals = new Vector3();
        for (int i = 0; i < lines.size(); i++) {
            if (((String) lines.get(i)).startsWith("f ")) {
                totals.x += 1;
            }
        }
        return totals;
    }
}
