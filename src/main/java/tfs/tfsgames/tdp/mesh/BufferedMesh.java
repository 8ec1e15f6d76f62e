/*
 * Keeps a Model's geometry in OpenGL ES array buffers and draws it. The constructors copy data
 * from an OBJ file or another Model, then reserve five buffer ids through genBuffers. After that,
 * reset uploads each present array into its own buffer and sets mode to the vertex count. Drawing
 * starts in onVisit, which binds the main texture and saves, then replaces, the texture on unit 1.
 * onVisit then calls onExit, which sets the uniforms, points each attribute the shader uses at its
 * buffer, draws the triangles and restores unit 1. Both read shader locations from the shared
 * currentProgram, where -1 means the shader lacks that input.
 */
package tfs.tfsgames.tdp.mesh;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.GraphicsContext;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.render.api.Positioned;

import static tfs.tfsgames.tdp.core.GraphicsContext.currentProgram;
import static tfs.tfsgames.tdp.geometry.RandomUtils.randomRange;
import static tfs.tfsgames.tdp.input.GlState.gles;

public class BufferedMesh extends Model {

   /**
    * Must be at least the number of slots genBuffers reads from bufferIds, or one of those reads
    * falls outside the array.
    */
   final int bufferCount = 5;

   /**
    * Filled by genBuffers; the slot order decides which id becomes the vertex, colour,
    * texture-coordinate, normal and weight buffer.
    */
   int bufferIds[] = new int[bufferCount];
   public int vertexBufferId = -1;
   public int colorBufferId = -1;
   public int texCoordBufferId = -1;
   public int normalBufferId = -1;
   public int indexBufferId = -1;
   /**
    * Uses a one-element array because glGetIntegerv writes its result into an array. It stays -1
    * until onVisit first saves a unit-1 binding, and bindAuxTexture restores nothing while it is
    * -1.
    */
   int previousTexture[] = new int[]{-1};

   public BufferedMesh() {
      // Only reserves buffer ids; no data reaches the GPU until reset is called.
      genBuffers();
   }

   public BufferedMesh(String modelFile) {
      copyFrom(ObjLoader.loadObjFile(modelFile));
      // The ids must exist before reset, because reset uploads each array into the buffer named by
      // these ids.
      genBuffers();
      reset();
   }

   public BufferedMesh(String modelFile, String textureFile) {
      copyFrom(ObjLoader.loadObjFile(modelFile));
      textureId = TextureLoader.loadTexture(textureFile);
      genBuffers();
      reset();
   }

   public BufferedMesh(Model m) {
      copyFrom(m);
      genBuffers();
      reset();
   }


   public void uploadFloats(int bufferId, float[] buffer) {
      // Four bytes per float; glBufferData reads from a direct buffer in native byte order.
      ByteBuffer bb = ByteBuffer.allocateDirect(buffer.length*4);
      bb.order(ByteOrder.nativeOrder());
      FloatBuffer fb = bb.asFloatBuffer();
      // After put, the position sits at the end of the data; the flip that follows rewinds it to
      // zero so GL reads the whole array.
      fb.put(buffer);
      ((Buffer) fb).flip();
      gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
      gles.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.length*4,
            fb, GLES20.GL_STATIC_DRAW);
      // Unbinding leaves GL_ARRAY_BUFFER at 0, so later buffer calls cannot write into this
      // buffer.
      gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
   }

   @Override
   public void onVisit(Positioned p) {
      // textureId is bound only when the shader has a main sampler.
      if (currentProgram.textureLoc != -1) {
         bindMainTexture();
      }
      if (currentProgram.texture2Loc != -1 && texture2Id != -1) {
         // remember the texture on unit 1 so it can be restored after drawing
         gles.glActiveTexture(GLES20.GL_TEXTURE1);
         gles.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, previousTexture, 0);
         gles.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
         gles.glActiveTexture(GLES20.GL_TEXTURE0);
      }
      // onExit sets the uniforms and issues the draw, so each visit draws the mesh once.
      onExit(p);

   }

   @Override
   public void onExit(Positioned p) {
      // Each uniform is set only when the shader declares it.
      if (currentProgram.tMatrixLoc != -1) {
         gles.glUniformMatrix4fv(currentProgram.tMatrixLoc, 1, false, p.getBones(), 0);
      }
      if (currentProgram.colorUniformLoc != -1) {
         gles.glUniform4fv(currentProgram.colorUniformLoc, 1, p.getColors(), 0);
      }
      if (currentProgram.tcOffsetLoc != -1) {
         gles.glUniform4fv(currentProgram.tcOffsetLoc, 1, p.getVertices(), 0);
      }

      // Unlike the other attributes, position is bound without a -1 check; it uses three tightly
      // packed floats per vertex (stride 0, offset 0).
      gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
      gles.glVertexAttribPointer(GraphicsContext.currentProgram.positionLoc,
                                 3, GLES20.GL_FLOAT, false, 0, 0);

      if (currentProgram.colorLoc != -1) {
         // When the shader wants colours but the mesh has none, every vertex gets the same random
         // RGBA colour. For example, 36 vertex floats give 12 vertices and 48 colour floats. reset
         // uploads them, but this branch makes no pointer call, so the colour attribute only reads
         // that buffer from the next draw on.
         if (colors == null) {
            // no colours yet: fill every vertex with one random colour and re-upload
            float r = randomRange(0, 1);
            float g = randomRange(0, 1);
            float b = randomRange(0, 1);
            float a = randomRange(0, 1);
            colors = new float[vertices.length / 3 * 4];
            for (int i = 0 ; i < colors.length; i+= 4) {
               colors[i] = r;
               colors[i+1] = g;
               colors[i+2] = b;
               colors[i+3] = a;
            }
            reset();
         }
         else {
            gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, colorBufferId);
            gles.glVertexAttribPointer(currentProgram.colorLoc, 4,
                                       GLES20.GL_FLOAT, false, 0, 0);
         }
      }

      // The weights sit in the buffer named indexBufferId and feed the tile attribute as one float
      // per vertex.
      if(currentProgram.tileLoc != -1 && this.weights != null) {
         gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, indexBufferId);
         gles.glVertexAttribPointer(currentProgram.tileLoc, 1, GLES20.GL_FLOAT, false, 0, 0);
      }
      // Normals are bound only when present and non-empty, at three floats per vertex.
      if (currentProgram.normalLoc != -1 && normals != null && normals.length != 0) {
         gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, normalBufferId);
         gles.glVertexAttribPointer(currentProgram.normalLoc, 3, GLES20.GL_FLOAT, false, 0, 0);
         int normalCount = normals.length;
         int vertexCount = vertices.length;
      }

      // Texture coordinates are bound without any check, at two floats per vertex. The buffer
      // holds data only if texCoords was non-null at the last reset.
      gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordBufferId);
      gles.glVertexAttribPointer(currentProgram.texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, 0);

      // mode is the vertex count set by reset; for example, 36 vertex floats give 12 vertices,
      // which make four triangles.
      gles.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.mode);

      gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
      // Puts back the unit-1 binding saved in onVisit.
      bindAuxTexture();
   }

   public void genBuffers() {
      gles.glGenBuffers(bufferCount, bufferIds, 0);
      vertexBufferId = bufferIds[0];
      colorBufferId = bufferIds[1];
      texCoordBufferId = bufferIds[2];
      normalBufferId = bufferIds[3];
      indexBufferId = bufferIds[4];

   }

   @Override
   public void reset() {
      // vertices must be non-null here; every other array is optional and skipped when null.
      uploadFloats(vertexBufferId, vertices);
      if (colors != null) {
         uploadFloats(colorBufferId, colors);
      }
      if (normals != null) {
         // An empty normals array is replaced by one 0.2 for each vertex float. For example, 9
         // vertex floats give 9 normal floats, so the normal buffer covers every vertex.
         if(normals.length == 0) {
            normals = new float[vertices.length];
            for (int i = 0; i < normals.length; i++) {
               normals[i] = 0.2f;
            }
         }
         uploadFloats(normalBufferId, normals);
      }
      if (texCoords != null) {
         uploadFloats(texCoordBufferId, texCoords);
      }
      if(weights != null) {
         // processWeights runs before the upload, so the buffer receives the processed values.
         processWeights();
         uploadFloats(indexBufferId, weights);
      }

      // Three floats make one vertex, and onExit draws this many vertices.
      this.mode = vertices.length/3;
   }

   public void bindMainTexture() {
      gles.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
   }

   // restores the texture that was bound to unit 1 before drawing
   public void bindAuxTexture() {
      if (previousTexture[0] != -1) {
         gles.glActiveTexture(GLES20.GL_TEXTURE1);
         gles.glBindTexture(GLES20.GL_TEXTURE_2D, previousTexture[0]);
         gles.glActiveTexture(GLES20.GL_TEXTURE0);
      }
   }

   /**
    * Replaces each group name with the text before its first dot, so body.001 becomes body. Names
    * without a dot are kept, and the order and count stay the same.
    */
   public void stripExtensions() {
      List<String> strippedNames = new ArrayList<String>();
      for (int i =0; i < groupNames.size(); i++) {
         String groupName = groupNames.get(i);
         if (groupName.contains(".")) {
            groupName = groupName.substring(0, groupName.indexOf("."));
            strippedNames.add(groupName);
         }
         else {
            strippedNames.add(groupName);
         }
      }
      this.groupNames = strippedNames;
   }
}
