/*
 * Reads Wavefront OBJ text into a Model that holds flat, unindexed triangle arrays. loadObjFile
 * reads the lines through AssetLoader and tags the model with the file name. parseObjLines first
 * collects the v, vn and vt records and the corner indices of each f record into scratch arrays.
 * It then expands every face into nine position floats, nine normal floats and six
 * texture-coordinate floats. parseIndex turns each OBJ index into a 0-based array index, and every
 * other kind of line is ignored.
 */
package tfs.tfsgames.tdp.mesh;

import java.io.File;
import java.util.List;

import tfs.tfsgames.tdp.core.AssetLoader;

public class ObjLoader {

   // turns a 1-based or negative (relative) OBJ index into a 0-based one
   private static int parseIndex(String index, int total) {
      int res;
      // An empty field, such as the texture slot in 3//5, gives index 0.
      if (index.equals("")) {
         return 0;
      }
      else {
         res = Integer.parseInt(index);
      }
      // Negative indices count back from the records read so far, so with total 5, -1 gives 4.
      // Positive indices are 1-based, so 5 also gives 4.
      if(res < 0) {
         res = total + res;
      }
      else {
         res--;
      }
      return res;
   }

   public static Model loadObjFile(String path) {
      List<String> modelLines = AssetLoader.loadLines(path);
      // Only the file name, without its directories, is stored as the path.
      return parseObjLines(modelLines).setPath(new File(path).getName());
   }

   public static Model parseObjLines(List<String> modelLines) {
      Model model = new Model();
      // Each line adds at most one record, so sizing every array by the line count is an upper
      // bound.
      float[] vx = new float[modelLines.size()*3];
      float[] vy = new float[modelLines.size()*3];
      float[] vz = new float[modelLines.size()*3];
      float[] vnx = new float[modelLines.size()*3];
      float[] vny = new float[modelLines.size()*3];
      float[] vnz = new float[modelLines.size()*3];
      float[] vtu = new float[modelLines.size()*2];
      float[] vtv = new float[modelLines.size()*2];
      int[] ix = new int[modelLines.size()*3]; // vertex id
      int[] iy = new int[modelLines.size()*3]; // vertex id
      int[] iz = new int[modelLines.size()*3]; // vertex id
      int[] inx = new int[modelLines.size()*3]; // normal id
      int[] iny = new int[modelLines.size()*3]; // normal id
      int[] inz = new int[modelLines.size()*3]; // normal id
      int[] itu = new int[modelLines.size()*3]; // tex id
      int[] itv = new int[modelLines.size()*3]; // tex id
      int[] itw = new int[modelLines.size()*3]; // tex id
      int vertexOffset = 0;
      int normalOffset = 0;
      int texOffset = 0;
      int faceOffset = 0;
      int v = 0;
      int vn = 0;
      int vt = 0;
      int f = 0;
      // Each prefix includes a trailing space, so vn and vt lines never fall into the v branch.
      for (int i = 0; i < modelLines.size(); i++) {
         String line = modelLines.get(i);
         if (line.startsWith("v ")) {
            // Splitting on runs of spaces allows repeated spaces between numbers; parts[0] is the
            // keyword.
            String[] parts = line.split("[ ]+");
            vx[vertexOffset] = Float.parseFloat(parts[1]);
            vy[vertexOffset] = Float.parseFloat(parts[2]);
            vz[vertexOffset] = Float.parseFloat(parts[3]);
            vertexOffset++;
            v++;
         }
         else if (line.startsWith("vn ")) {
            String[] parts = line.split("[ ]+");
            vnx[normalOffset] = Float.parseFloat(parts[1]);
            vny[normalOffset] = Float.parseFloat(parts[2]);
            vnz[normalOffset] = Float.parseFloat(parts[3]);
            normalOffset++;
            vn++;
         }
         else if (line.startsWith("vt ")) {
            String[] parts = line.split("[ ]+");
            vtu[texOffset] = Float.parseFloat(parts[1]);
            vtv[texOffset] = Float.parseFloat(parts[2]);
            texOffset++;
            vt++;
         }
         else if (line.startsWith("f ")) {
            // Only the first three corners are read, so a face with more corners keeps just its
            // first triangle. Each corner is v, v/vt, v/vt/vn or v//vn. The length checks set the
            // normal and texture indices only when those fields exist; otherwise they stay 0.
            String[] parts = line.split("[ ]+");
            String[] s1 = parts[1].split("/");
            // Indices are resolved against the counts seen so far, which is what negative
            // references need.
            ix[faceOffset] = parseIndex(s1[0], v);
            if (s1.length > 2) {
               inx[faceOffset] = parseIndex(s1[2], vn);
            }
            if (s1.length > 1) {
               itu[faceOffset] = parseIndex(s1[1], vt);
            }
            String[] s2 = parts[2].split("/");
            iy[faceOffset] = parseIndex(s2[0], v);
            if (s2.length > 2) {
               iny[faceOffset] = parseIndex(s2[2], vn);
            }
            if (s2.length > 1) {
               itv[faceOffset] = parseIndex(s2[1], vt);
            }
            String[] s3 = parts[3].split("/");
            iz[faceOffset] = parseIndex(s3[0], v);
            if (s3.length > 2) {
               inz[faceOffset] = parseIndex(s3[2], vn);
            }
            if (s3.length > 1) {
               itw[faceOffset] = parseIndex(s3[1], vt);
            }
            faceOffset++;
            f++;
         }
      }
      // Nine floats per face for positions and normals, and six for texture coordinates.
      float[] fx = new float[faceOffset*9];
      float[] fnx = new float[faceOffset*9];
      float[] ftv = new float[faceOffset*6];
      for (int i = 0; i < faceOffset; i++) {
         // Face i's corner positions fill fx[i*9] to fx[i*9+8]. For example, face 1 with corners
         // 0, 2 and 3 fills fx[9..17] from vertices 0, 2 and 3.
         fx[(i*9)] = vx[ix[i]];
         fx[(i*9)+1] = vy[ix[i]];
         fx[(i*9)+2] = vz[ix[i]];
         fx[(i*9)+3] = vx[iy[i]];
         fx[(i*9)+4] = vy[iy[i]];
         fx[(i*9)+5] = vz[iy[i]];
         fx[(i*9)+6] = vx[iz[i]];
         fx[(i*9)+7] = vy[iz[i]];
         fx[(i*9)+8] = vz[iz[i]];
      }
      // This loop runs even when there are no vn records. Unset normal indices are 0 and the vn
      // arrays are zero-filled, so such faces get zero normals.
      for (int i = 0; i < faceOffset; i++) {
         fnx[(i*9)] = vnx[inx[i]];
         fnx[(i*9)+1] = vny[inx[i]];
         fnx[(i*9)+2] = vnz[inx[i]];
         fnx[(i*9)+3] = vnx[iny[i]];
         fnx[(i*9)+4] = vny[iny[i]];
         fnx[(i*9)+5] = vnz[iny[i]];
         fnx[(i*9)+6] = vnx[inz[i]];
         fnx[(i*9)+7] = vny[inz[i]];
         fnx[(i*9)+8] = vnz[inz[i]];
      }
      // Without vt records, ftv stays all zeros.
      if (vt != 0) {
         for (int i = 0; i < faceOffset; i++) {
            ftv[(i * 6)] = vtu[itu[i]];
            ftv[(i * 6) + 1] = vtv[itu[i]];
            ftv[(i * 6) + 2] = vtu[itv[i]];
            ftv[(i * 6) + 3] = vtv[itv[i]];
            ftv[(i * 6) + 4] = vtu[itw[i]];
            ftv[(i * 6) + 5] = vtv[itw[i]];
         }
      }
      // Here mode is the face count.
      model.mode = f;
      model.vertices = fx;
      Buffers.flipVCoords(ftv);
      model.texCoords = ftv;
      model.normals = fnx;
      return model;
   }

}
