/*
 * Holds a triangle mesh's vertex buffers together with attribute text, a local frame, and parallel
 * lists of labelled frames that become components. Each triangle occupies nine floats of vertices,
 * and entry i of groupNames is the attribute string for the triangle starting at vertices[i*9].
 * finishLoad() reads those strings through PointCollector to build the model's frame from marker
 * triangles, and moves the vertices into that frame when one exists. It then appends one frame and
 * label per triangle for groups tagged nsq, n and cubic, which buildElements() turns into
 * Components. refresh() and updateAll() derive the radius, bounding shapes, edges, outline and
 * center from the current vertices, so they need to run again after vertices change.
 */
package tfs.tfsgames.tdp.mesh;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.support.Tag;
import tfs.tfsgames.tdp.support.TextUtil;
import tfs.tfsgames.tdp.support.TreeNode;
import tfs.tfsgames.tdp.support.TreeParser;
import tfs.tfsgames.tdp.support.ValueHandler;
import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Collisions;
import tfs.tfsgames.tdp.geometry.Component;
import tfs.tfsgames.tdp.geometry.Extent;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.geometry.MeshUtils;
import tfs.tfsgames.tdp.geometry.Tile;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.render.api.Positioned;
import tfs.tfsgames.tdp.loaders.FileNames;

public class Model extends Mesh {
    public Model() {
    }

    /**
     * Shares nearly all state with lit through copyFrom().
     */
    public Model(Model lit){
        copyFrom(lit);
    }

    /**
     * Set by setPath() without its extension, and passed with data to TreeParser.parseTree() in
     * loadScene().
     */
    public String path = "";
    /**
     * Attribute text read by loadScene() for the label and title
     */
    public String data = "";
    public String label = "";
    public String title = "";
    /**
     * The coordinate system used to align the mesh independently of the world
     */
    public Frame frame = new Frame();
    /**
     * Whether the model defines its own frame
     */
    public boolean hasFrame = false;
    /**
     * Secondary frame read by parseConfig()
     */
    public Frame transform = new Frame();
    /**
     * One attribute string per triangle: index i belongs to the nine floats from vertices[i*9], so
     * this list must stay in step with vertices, as removeShrinkGroups() keeps it.
     */
    public List<String> groupNames = new ArrayList<String>();
    /**
     * First group name, set by selectPrimaryTag()
     */
    public String primaryTag="a";
    public List pending = new ArrayList();
    String comment = "";
    public int textureId = 0;
    String signature = "";

    public int texture2Id = -1;
    /**
     * Parallel to frames: label i names frame i, the addFrames methods append one entry to each,
     * and buildElements() reads them pairwise.
     */
    public  List labels = new ArrayList();
    public  List frames = new ArrayList();


    /**
     * Reads a count and then that many components, appended to elements; a count of zero or less
     * reads none, and any exception is printed and ends the loop, keeping the components already
     * added.
     */
    private void readElements(DataInputStream is){
        try{
            int auto = is.readInt();
            for(int i=0;i<auto;i++){
                Component element = new Component();
                element.read(is);
                elements.add(element);
            }
        }catch (Exception e){
            System.out.println(e);
        }
    }

    /**
     * The returned handler copies the "p" value into mesh.title and the "n" value into mesh.label.
     */
    public static ValueHandler createLoader(final Model mesh){
        return new ModelAttributeReader(mesh);
    }

    /**
     * Linear scan in list order that returns every component with this id, or an empty list when
     * none match.
     */
    public List findElements(int id){
        List result = new ArrayList();
        for(int i = 0;i<elements.size();i++){
            if(((Component)elements.get(i)).id==id){
                result.add((Component)elements.get(i));
            }
        }
        return result;
    }

    public  Model setPath(String path) {
        this.path = FileNames.stripExtension(new String(path));
        return this;
    }

    /**
     * Appends without checking for an existing id, so several components may share one id and
     * findElements() returns them all.
     */
    public void addElement(int id,Frame frame,  String name){
        Component e=new Component();
        e.id=id;
        e.frame.copyFrom(frame);
        e.name=name;
        elements.add(e);
    }

    public final List elements = new ArrayList();
    /**
     * Reads blocks of an int marker followed by a UTF signature until the marker equals 1117; only
     * the "renderingBasisSaveVersion1" signature has its body read by readElements(), and for any
     * other signature the loop reads the next marker straight away. An exception, such as the
     * stream ending before the closing marker, is printed and ends reading.
     */
    public void readFrom(DataInputStream is) {
        try{
            int s = is.readInt();
            while(s!=1117) {
                String signature = is.readUTF();
                if(signature.equals("renderingBasisSaveVersion1")){
                    readElements(is);
                }
                s=is.readInt();
            }
        }catch (Exception e){
            System.out.println(e);
        }
    }
    /**
     * computeNormal() sets this from the first triangle, and finishLoad() sets it to (0, 0, 0.2)
     * when the model has a frame.
     */
    public Vector3 center = new Vector3(0,0,0);

    public int mode = 0;
    public float radius = 0;
    public BoundingBox fillShape = new BoundingBox();
    public BoundingBox shape = new BoundingBox();
    public Extent smoother  = new Extent();
    /**
     * Rebuilt by refresh() from vertices only while computeEdges is true.
     */
    public List edges;
    /**
     * Built by updateAll() and refreshFaces() from the corners of shape, not from the mesh
     * triangles.
     */
    public List faceGroups;
    /**
     * Whether refresh() rebuilds the edge list
     */
    boolean computeEdges = true;

    /**
     * Remove the vertex data at each index in entries
     * @param entries Indices of the vertices to remove
     */
    public void applyTransform(ArrayList entries) {
        // Positions and normals use three floats per vertex, UVs two and colors four; passing the
        // same indices to each keeps the buffers aligned, and optional buffers that are null are
        // skipped.
        vertices = Lists.removeEntries(vertices, entries, 3);
        if (texCoords != null) {
            texCoords = Lists.removeEntries(texCoords, entries, 2);
        }
        if (colors != null) {
            colors = Lists.removeEntries(colors, entries, 4);
        }
        if (normals != null) {
            normals = Lists.removeEntries(normals, entries, 3);
        }
    }

        /**
     * Obtain facets and add a frame at the center of each facet
     * @param points Points of the facets
     * @param anotherString Label stored with each frame
     */
    public void addFrames(ArrayList points, String anotherString) {
        if(points.size()==0) {
            return;
        }
        ArrayList triangles = MeshUtils.triangulate(points);
        ArrayList normals = new ArrayList();
        ArrayList origins = new ArrayList();
        for (int i = 0; i < triangles.size(); i++) {
            normals.add(MeshUtils.faceNormal((ArrayList<Vector3>) triangles.get(i)));
            origins.add(MeshUtils.centroid((ArrayList<Vector3>) triangles.get(i)));
        }
        for (int i = 0; i < origins.size(); i++) {
            Frame temp=new Frame();
            temp.origin.copyFrom((Vector3) origins.get(i));
            temp.xAxis.copyFrom((Vector3) normals.get(i));
            temp.xAxis.normalize();
            // y is perpendicular to world z and to x, and z completes the set; for a normal
            // (1,0,0), y = (0,0,1)×(1,0,0) = (0,1,0) and z = (1,0,0)×(0,1,0) = (0,0,1).
            temp.yAxis.copyFrom(VectorMath.cross(new Vector3(0, 0, 1), temp.xAxis));
            temp.zAxis.copyFrom(VectorMath.cross(temp.xAxis, temp.yAxis));
            frames.add(temp);
            labels.add(new String(anotherString));
        }
    }

    /**
     *Set the contents of this mesh to match another mesh.
     * @param lit  The mesh to copy
     */
    public void copyFrom(Model lit) {
        // Lists, arrays, the frame, the shapes and center are shared with lit, not copied, so
        // in-place changes on either model, such as frame.copyFrom() in parseConfig() or the axis
        // updates in finishLoad(), show in both. Only elements gets its own list, which holds the
        // same components.
        scene = lit.scene;
        this.frames = lit.frames;
        this.labels = lit.labels;
        // Cleared first so that components this model held before do not remain alongside lit's.
        elements.clear();
        elements.addAll(lit.elements);
        this.path = lit.path;
        this.data = lit.data;
        this.label = lit.label;
        this.title = lit.title;
        this.hasFrame = lit.hasFrame;
        this.frame = lit.frame;
        this.mode = lit.mode;
        this.vertices = lit.vertices;
        this.normals = lit.normals;
        this.colors = lit.colors;
        this.texCoords = lit.texCoords;
        // Missing UVs are generated for this model only from the vertices just taken from lit, so
        // lit keeps its null texCoords.
        if(this.texCoords==null){
            fillUvs();
        }
        this.groupNames = lit.groupNames;
        this.primaryTag = lit.primaryTag;
        this.weights = lit.weights;
        this.indices = lit.indices;
        this.textureId = lit.textureId;
        this.texture2Id = lit.texture2Id;
        this.radius = lit.radius;
        this.fillShape = lit.fillShape;
        this.shape = lit.shape;
        this.smoother = lit.smoother;
        this.edges = lit.edges;
        this.center = lit.center;
        this.triangles = lit.triangles;
        this.lineData = lit.lineData;
        this.comment = lit.comment;
        this.signature = lit.signature;
    }
    public void onVisit(Positioned c) {
    }

    /**
     * Drawing does nothing beyond calling the onVisit() hook, which is empty here.
     */
    public void draw(Positioned p) {
        onVisit(p);
    }

    /**
     * Read data, label, title, frames and group names from attribute text
     */
    public void parseConfig(String text) {
        Tag record = new Tag(text);
        data = record.getChild("a").getText();
        label = record.getChild("b").getText();
        title = record.getChild("c").getText();
        frame.copyFrom(new Frame(record.getChild("e").toFloats()));
        hasFrame = record.getChild("f").isTrue();
        transform.copyFrom(new Frame(record.getChild("g").toFloats()));
        labels = record.getChild("i").split();
        frames = record.listValues("j");
    }

    float[] weights;

    public void reset(){

    }

    public void processWeights(){
        for(int i=0;i<weights.length;i++){

        }
    }

    /**
     * Filled by buildSegments() with one box per segment, appended to whatever is already there.
     */
    public ArrayList<BoundingBox> triangles = new ArrayList<BoundingBox>();
    /**
     * Pairs labels[i] with frames[i], so frames must be at least as long as labels and hold Frame
     * objects; labels for which slotFromTag() gives -1 are skipped. Components are appended, so a
     * second call adds duplicates.
     */
    public void buildElements(){
        for(int i = 0; i<labels.size(); i++){
            String name = (String)labels.get(i);
            Frame mine=(Frame) frames.get(i);
            Component e=new Component();
            e.id = Component.slotFromTag(name);
            if(e.id==-1){
                continue;
            }
            e.frame.copyFrom(mine);
            e.name = name;
            e.refreshBuffer();
            elements.add(e);
        }
    }

    /**
     * Six floats per segment, holding its two end points.
     */
    public float[] lineData;
    public void buildSegments() {
        // For 12 floats, boxes are built from offsets 0 and 3, then 6 and 9; min takes the first
        // point and max the second, as stored.
        if (lineData.length > 3) {
            for (int i = 0; i < lineData.length; i += 6) {
                BoundingBox bb=new BoundingBox();
                bb.min =new Vector3(lineData, i);
                bb.max =new Vector3(lineData, i + 3);
                triangles.add(bb);
            }
        }
    }

    /**
     * Uses only the first triangle, so vertices needs at least nine floats. center becomes that
     * triangle's centroid (the sum scaled by 3/9, a third) moved 0.2 along the unit cross product
     * of its edges (e3-e2) and (e2-e1).
     */
    public void computeNormal() {
        Vector3 e1 = new Vector3(vertices);
        Vector3 e2 = new Vector3(vertices, 3);
        Vector3 e3 = new Vector3(vertices, 6);
        Vector3 v1 = VectorMath.subtract(e2, e1);
        Vector3 v2 = VectorMath.subtract(e3, e2);
        center.copyFrom(VectorMath.cross(v2, v1)).normalize().scale(.2f);
        Vector3 redundant = e1.addVector(e2).addVector(e3).scale(3.f / 9.f);
        center.addVector(redundant);
    }
    /**
     * updateAll() runs first so the shapes and radius match the vertices before the edges and
     * center are rebuilt.
     */
    public void refresh() {
        updateAll();
        if (computeEdges) {
            edges = Collisions.trianglesFrom(vertices);
        }
        computeNormal();
    }
    /**
     * Only fillShape changes; updateAll() leaves fillShape alone, so this is called separately.
     */
    public void updateFill() {
        fillShape.setFromVertices(vertices);
    }
    public void updateAll() {
        radius = computeExtent();
        shape.setFromVertices(vertices);
        smoother.fitTo(vertices);
        // shape must be set from the vertices first, because faceGroups and the outline come from
        // its box.
        faceGroups = Collisions.trianglesFrom(shape.toVolume().vertices);
        rebuildOutline();
    }

    /**
     * Rebuilds the faces and outline from shape without reading vertices, for when shape has
     * changed by itself.
     */
    public void refreshFaces() {
        faceGroups = Collisions.trianglesFrom(shape.toVolume().vertices);
        rebuildOutline();
    }
    public ArrayList outline;
    /**
     * Optional block of the binary model file, read by AssetLoader.loadPlayerUnit.
     */
    public Tile material;
    /**
     * A new list on each call, so a list obtained earlier from outline is not changed.
     */
    public void rebuildOutline() {
        outline = new ArrayList();
        outline.addAll(shape.centerLines());
    }
    /**
     * Takes the largest value on each axis over all vertices, starting from the first, and returns
     * the length of that corner; for example, vertices (-5,0,0) and (1,2,2) give corner (1,2,2)
     * and 3. An empty vertices array throws at vertices[0].
     */
    public float computeExtent() {
        float[] res = { vertices[0], vertices[1], vertices[2] };
        for (int i = 0; i < vertices.length; i += 3) {

            if (res[0] < vertices[i]) {
                res[0] = vertices[i];
            }
            if (res[1] < vertices[i + 1]) {
                res[1] = vertices[i + 1];
            }
            if (res[2] < vertices[i + 2]) {
                res[2] = vertices[i + 2];
            }
        }
        return new Vector3(res).length();
    }

    /**
     * Flat shading: each nine-float triangle gets its face normal copied to all three vertices, so
     * the normals match vertices in length and layout.
     */
    public void fillNormals() {
        normals = new float[vertices.length];
        for (int i = 0; i < vertices.length; i += 9) {
            Vector3 loopNorm = MeshUtils.triangleNormal(vertices, i);
            normals[i] = loopNorm.x;
            normals[i+1]=loopNorm.y;
            normals[i+2]=loopNorm.z;
            normals[i+3]=loopNorm.x;
            normals[i+4]=loopNorm.y;
            normals[i+5]=loopNorm.z;
            normals[i+6]=loopNorm.x;
            normals[i+7]=loopNorm.y;
            normals[i+8]=loopNorm.z;
        }
    }

    /**
     * Two floats per vertex; each triangle's vertices get (0,0), (1,0) and (1,1), so 9 position
     * floats give 6 UV floats.
     */
    public void fillUvs() {
        texCoords = new float[vertices.length/3*2];
        for (int i = 0; i < texCoords.length; i+=6) {
            texCoords[i]=0;
            texCoords[i+1]=0;
            texCoords[i+2]=1;
            texCoords[i+3]=0;
            texCoords[i+4]=1;
            texCoords[i+5]=1;
        }
    }

    public void finishLoad() {

        // One collector is shared across all triangles, and its offset is set before each string's
        // pairs are fed, so marker tags read the vertices of the triangle they belong to.
        PointCollector c=new PointCollector(this);
        boolean xAxisGiven = false;
        boolean yOrZAxisGiven = false;
        for (int i = 0; i < groupNames.size(); i++) {
            c.offset=i*9;
            TextUtil.forEachPair((String) groupNames.get(i), c);
        }

        // Only origin markers set hasFrame here, though it may already be true from parseConfig()
        // or copyFrom(). The origin is the average of all origin marker points, and z is the
        // reverse of the first marker triangle's normal.
        if (c.originPoints.size() != 0) {
            hasFrame = true;
            ArrayList push = MeshUtils.triangleNormals(c.originPoints);
            Vector3 prime = (Vector3) push.get(0);
            Vector3 cent = MeshUtils.average(c.originPoints);
            frame.zAxis.copyFrom( prime.scale(-1));
            frame.origin.copyFrom(cent);
        }


        // Only the first marker triangle's normal is used when several are tagged.
        if (c.xAxisPoints.size() != 0) {
            ArrayList multi = MeshUtils.triangleNormals(c.xAxisPoints);
            Vector3 prime = (Vector3) multi.get(0);
            frame.xAxis.copyFrom(prime);
            xAxisGiven = true;
        }

        if (c.yAxisPoints.size() != 0) {
            ArrayList push = MeshUtils.triangleNormals(c.yAxisPoints);
            Vector3 prime = (Vector3) push.get(0);
            frame.yAxis.copyFrom(prime);
            yOrZAxisGiven = true;
        }

        // triOrigin sets z directly, without reversing it, and overrides any z taken from the
        // origin markers.
        if (c.triOriginPoints.size() != 0) {
            ArrayList push = MeshUtils.triangleNormals(c.triOriginPoints);
            Vector3 prime = (Vector3) push.get(0);
            frame.zAxis.copyFrom(prime);
            yOrZAxisGiven = true;
        }
        // triOrigin counts as a given y or z axis. With only x, y and z are
        // rebuilt perpendicular to x; with neither, y and x are derived from z and the world x
        // axis; otherwise the axes stay as read.
        if (hasFrame) {
            if (xAxisGiven && yOrZAxisGiven == false) {
                // With z = (0,0,1) and x = (1,0,0), y = (0,0,1)×(1,0,0) = (0,1,0), and z is
                // rebuilt as (1,0,0)×(0,1,0) = (0,0,1).
                frame.yAxis = VectorMath.cross(frame.zAxis, frame.xAxis);
                frame.zAxis = VectorMath.cross(frame.xAxis, frame.yAxis);
            } else if (xAxisGiven == false && yOrZAxisGiven == false) {
                // With z = (0,0,1), y = (0,0,1)×(1,0,0) = (0,1,0) and x = (0,1,0)×(0,0,1) =
                // (1,0,0).
                frame.yAxis = (VectorMath.cross(frame.zAxis, new Vector3(1, 0, 0))).normalize();
                frame.xAxis = VectorMath.cross(frame.yAxis, frame.zAxis);
            }
        }
        // Normalization happens whether or not the model has a frame.
        frame.xAxis.normalize();
        frame.yAxis.normalize();
        frame.zAxis.normalize();

        if (hasFrame) {
            center.set(0, 0, .2f);
            // Vertex positions are moved into the frame's local coordinates before the groups are
            // built, so group frames come out relative to the model's frame.
            vertices = Buffers.transformPositions(vertices, 3, frame.toInverseMatrix());
        }
        // The builders read the transformed vertices, and their call order fixes the order of
        // entries appended to frames and labels: nsq, then n, then cubic.
        buildNsqGroups();
        buildNormalGroups();
        buildCubicGroups();
    }

    /**
     * Groups triangles whose whole attribute string is identical and has an "n" value other than
     * "not_exist"; two strings that share "n" but differ elsewhere form separate groups. Each
     * group's three points per triangle go to addFrames(), with the whole string as the label.
     */
    public void buildNormalGroups() {
        ArrayList normals = new ArrayList();

        for (int i = 0; i < groupNames.size(); i += 1) {
            int listIndex = i * 9;
            boolean found=false;
            int index = -1;
            for (int j = 0; j < normals.size(); j++) {
                if (((NamedGroup) normals.get(j)).name.equals(groupNames.get(i))) {
                    found=true;
                    index = j;
                    break;
                }
            }
            // A string that already has a group adds this triangle's points to it.
            if(found){

            }else if("not_exist".equals(TextUtil.lookup((String) groupNames.get(i), "n"))==false){
                NamedGroup n=new NamedGroup(this);
                n.name = new String((String)groupNames.get(i));
                normals.add(n);
                index = normals.size() - 1;
            }
            if (index != -1) {
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex));
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex + 3));
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex + 6));
            }
        }

        for (int j = 0; j < normals.size(); j++) {
            addFrames(((NamedGroup) normals.get(j)).points, ((NamedGroup) normals.get(j)).name);
        }
    }

    /**
     * Same grouping as buildNormalGroups() but keyed on "cubic"; frames come from triangle
     * bounding boxes and labels get a "cubic" prefix.
     */
    public void buildCubicGroups() {
        ArrayList normals = new ArrayList();

        for (int i = 0; i < groupNames.size(); i += 1) {
            int listIndex = i * 9;

            boolean found=false;
            int index = -1;
            for (int j = 0; j < normals.size(); j++) {
                if (((NamedGroup) normals.get(j)).name.equals(groupNames.get(i))) {
                    found=true;
                    index = j;
                    break;
                }
            }
            if(found){

            }else if("not_exist".equals(TextUtil.lookup((String) groupNames.get(i), "cubic"))==false){
              NamedGroup n=new NamedGroup(this);
                n.name = new String((String)groupNames.get(i));
                normals.add(n);
                index = normals.size() - 1;
            }

            if (index != -1) {
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex));
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex + 3));
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex + 6));
            }
        }

        for (int j = 0; j < normals.size(); j++) {
            addFramesFromFaces(
                    ((NamedGroup) normals.get(j)).points, "cubic" + ((NamedGroup) normals.get(j)).name);
        }
    }

    /**
     * Triangles whose "r" value is "shrink" are removed from every vertex buffer and from
     * groupNames; triangle i covers vertex indices 3i to 3i+2.
     */
    public void removeShrinkGroups() {
        ArrayList vec = new ArrayList();
        ArrayList numbers =new ArrayList();
        for (int i = 0; i < groupNames.size(); i++) {
            if (TextUtil.lookup((String) groupNames.get(i), "r").equals("shrink")) {
                vec.add(new Integer(i * 3)); vec.add(new Integer(i * 3 + 1)); vec.add(new Integer(i * 3 + 2));
                numbers.add(new Integer(i));
            }
        }
        applyTransform(vec);
        // Removal runs from the highest index down so earlier indices stay valid; if triangles 1
        // and 3 are marked, vec holds 3,4,5,9,10,11 and groupNames loses index 3 and then index 1.
        for (int i = numbers.size() - 1; i >= 0; i--) {
            groupNames.remove(((Integer)numbers.get(i)).intValue());
        }
    }

    public TreeNode scene;
    /**
     * Title and label come first from the "p" and "n" pairs in data; scene then gets a new
     * reference, so a model that shared the old scene through copyFrom() keeps it.
     */
    public void loadScene() {
        TextUtil.forEachPair(data,createLoader(this));
        scene=TreeParser.parseTree(path,data);
    }

    /**
     * An empty groupNames leaves primaryTag at its earlier value, "a" by default.
     */
    public void selectPrimaryTag() {
        if(groupNames.size()>0){
            primaryTag=new String((String) groupNames.get(0));
        }
    }

    /**
     * Same grouping as buildNormalGroups() but keyed on "nsq"; each group is passed to
     * addFramesWithNormals().
     */
    public void buildNsqGroups() {
        ArrayList normals = new ArrayList();

        for (int i = 0; i < groupNames.size(); i += 1) {
            int listIndex = i * 9;
            int index = -1;
            boolean find=false;
            for (int j = 0; j < normals.size(); j++) {
                if (((NamedGroup) normals.get(j)).name.equals(groupNames.get(i))) {
                    find=true;
                    index = j;
                    break;
                }
            }
            if(find){

            }else if("not_exist".equals(TextUtil.lookup((String) groupNames.get(i), "nsq"))==false){
                NamedGroup n=new NamedGroup(this);
                n.name = new String((String)groupNames.get(i));
                normals.add(n);
                index = normals.size() - 1;
            }
            if (index != -1) {

                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex));
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex + 3));
                ((NamedGroup) normals.get(index)).points.add(new Vector3(vertices, listIndex + 6));
            }
        }

        for (int j = 0; j < normals.size(); j++) {
            addFramesWithNormals(
                    ((NamedGroup) normals.get(j)).points, ((NamedGroup) normals.get(j)).name);
        }
    }
    /**
     * Each triangle gives a frame at its centroid with x along the face normal, z along its
     * normalized shortest edge, and y = z × x.
     */
    public void addFramesWithNormals(ArrayList points, String anotherString) {
        if(points.size()==0) {
            return;
        }
        ArrayList triangles = MeshUtils.triangulate(points);
        ArrayList normals = new ArrayList();
        ArrayList origins = new ArrayList();
        ArrayList adj=new ArrayList();
        for (int i = 0; i < triangles.size(); i++) {
            normals.add(MeshUtils.faceNormal((ArrayList<Vector3>) triangles.get(i)));
            origins.add(MeshUtils.centroid((ArrayList<Vector3>) triangles.get(i)));
            adj.add((MeshUtils.shortestEdge((ArrayList<Vector3>) triangles.get(i)).normalize()));
        }
        for (int i = 0; i < origins.size(); i++) {
            Frame temp=new Frame();
            temp.origin.copyFrom((Vector3) origins.get(i));
            temp.xAxis.copyFrom((Vector3) normals.get(i));
            temp.zAxis.copyFrom((Vector3) adj.get(i));
            // The edge direction is flipped to point up along world z, so the two directions of
            // one edge give the same frame; a z component of -0.5 becomes 0.5.
            if(temp.zAxis.z<0){
                temp.zAxis.scale(-1);
            }
            temp.yAxis.copyFrom(VectorMath.cross(temp.zAxis, temp.xAxis));
            frames.add(temp);
            labels.add(new String(anotherString));
        }
    }

    /**
     * Each triangle's own bounding box becomes one frame through toTransform(), with one label
     * appended per frame.
     */
    public void addFramesFromFaces(ArrayList points, String anotherString) {
        if(points.size()==0) {
            return;
        }
        ArrayList triangles = MeshUtils.triangulate(points);
        List boxes=new ArrayList();
        for (int i = 0; i < triangles.size(); i++) {
            BoundingBox temp=new BoundingBox();
            temp.setFromPoints((List<Vector3>) triangles.get(i));
            boxes.add(temp);
        }
        for (int i = 0; i < boxes.size(); i++) {
            Frame temp = ((BoundingBox)boxes.get(i)).toTransform();
            frames.add(temp);
            labels.add(new String(anotherString));
        }
    }

    /**
     * Appends lit's data to each buffer this model already has; a buffer that is null here stays
     * null. Group names, frames and elements are not merged.
     */
    public void mergeFrom(Model lit) {
        if(vertices!=null){
            vertices=Buffers.concatArrays(vertices,lit.vertices);
        }
        if(normals!=null){
            normals=Buffers.concatArrays(normals,lit.normals);
        }
        if(colors!=null){
            colors=Buffers.concatArrays(colors,lit.colors);
        }
        if(texCoords!=null){
            texCoords=Buffers.concatArrays(texCoords,lit.texCoords);
        }
    }
    public void onExit(Positioned c) {
    }
}
