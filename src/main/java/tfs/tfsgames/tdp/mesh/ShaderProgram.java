/*
 * Wraps one linked GLSL program and the attribute and uniform locations it exposes, and issues the
 * GL calls to draw a mesh with it. link must run first, after vertexSource and fragmentSource are
 * set; after that each location is either a valid index or -1 when the shader does not expose that
 * name. Apart from the position pointer in bindMesh and the bind in drawArrays, each GL call
 * checks its location for -1 and skips it. A draw runs enableAttribs, which also makes the program
 * current, then bindTextures and setUniforms, then drawMesh, and ends with disableAttribs.
 */
package tfs.tfsgames.tdp.mesh;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.core.GraphicsContext;
import tfs.tfsgames.tdp.input.GlState;
import tfs.tfsgames.tdp.render.scene.SceneNode;

public class ShaderProgram
{
    public String vertexSource="";
    public String fragmentSource="";
    /**
     * Stays -1 until link runs.
     */
    public int programId=-1;

    public int positionLoc=-1;
    public int texCoordLoc=-1;
    public int colorLoc=-1;
    public int normalLoc=-1;
    public int tileLoc=-1;

    public int pvMatrixLoc=-1;
    public int tMatrixLoc=-1;
    public int shadowMatrixLoc=-1;
    public int viewMatrixLoc=-1;

    public int eyeLoc=-1;
    public int lightPositionLoc=-1;
    public int colorUniformLoc=-1;
    public int tcOffsetLoc=-1;
    public int screenInfoLoc=-1;

    public int textureLoc=-1;
    public int texture2Loc=-1;
    public int depthTextureLoc=-1;

    public void link()
    {
        programId=GraphicsContext.linkProgram(vertexSource, fragmentSource);

        // These names must match the shader's variable names exactly, and a name the shader does
        // not use yields -1.
        positionLoc=GlState.gles.glGetAttribLocation(programId, "iPosition");
        texCoordLoc=GlState.gles.glGetAttribLocation(programId, "iTextureCoord");
        normalLoc=GlState.gles.glGetAttribLocation(programId, "iNormalCoord");
        colorLoc=GlState.gles.glGetAttribLocation(programId, "iColor");
        tileLoc=GlState.gles.glGetAttribLocation(programId, "iTile");

        pvMatrixLoc=GlState.gles.glGetUniformLocation(programId, "uPVmatrix");
        tMatrixLoc=GlState.gles.glGetUniformLocation(programId, "uTmatrix");
        shadowMatrixLoc=GlState.gles.glGetUniformLocation(programId, "uShadowLightPVmatrix");
        viewMatrixLoc=GlState.gles.glGetUniformLocation(programId, "uVmatrix");

        lightPositionLoc=GlState.gles.glGetUniformLocation(programId, "uLightPosition");
        eyeLoc=GlState.gles.glGetUniformLocation(programId, "uEye");
        colorUniformLoc=GlState.gles.glGetUniformLocation(programId, "uColor");
        tcOffsetLoc=GlState.gles.glGetUniformLocation(programId, "uTCoffset");
        screenInfoLoc=GlState.gles.glGetUniformLocation(programId, "uScreenInfo");

        textureLoc=GlState.gles.glGetUniformLocation(programId, "textureInt");
        texture2Loc=GlState.gles.glGetUniformLocation(programId, "textureInt2");
        depthTextureLoc=GlState.gles.glGetUniformLocation(programId, "depthTextureInt");
    }

    public void bindMesh(BufferedMesh mesh)
    {
        // Position is bound with no -1 check. Each attribute pointer refers to the buffer bound
        // just before it, so each bind must come right before its pointer call, and stride 0 means
        // tightly packed floats.
        GlState.gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.vertexBufferId);
        GlState.gles.glVertexAttribPointer(positionLoc,3,GLES20.GL_FLOAT, false, 0, 0);
        if (texCoordLoc!=-1)
        {
            // A texture coordinate array that is null or empty leaves the attribute pointer unset.
            if (mesh.texCoords!=null && mesh.texCoords.length!=0)
            {
                GlState.gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.texCoordBufferId);
                GlState.gles.glVertexAttribPointer(texCoordLoc,2,GLES20.GL_FLOAT, false, 0, 0);
            }
        }
        if (normalLoc!=-1)
        {
            if (mesh.normals!=null && mesh.normals.length!=0)
            {
                GlState.gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.normalBufferId);
                GlState.gles.glVertexAttribPointer(normalLoc,3,GLES20.GL_FLOAT, false, 0, 0);
                int normalCount=mesh.normals.length;
                int vertexCount=mesh.vertices.length;
            }
        }
        if (colorLoc!=-1)
        {
            if (mesh.colors!=null)
            {
                GlState.gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.colorBufferId);
                // Colors use four floats per vertex, which matches the RGBA layout that
                // expandIndices writes.
                GlState.gles.glVertexAttribPointer(colorLoc,4,GLES20.GL_FLOAT, false, 0, 0);
            }
        }
        if (tileLoc!=-1)
        {
            if (mesh.weights!=null)
            {
                GlState.gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.indexBufferId);
                GlState.gles.glVertexAttribPointer(tileLoc,1,GLES20.GL_FLOAT, false, 0, 0);
            }
        }
    }

    /**
     * Unit 0 gets model.textureId as its texture name. Unit 1 gets texture2Id, and then unit 0 is
     * made active again so later binds land on it.
     */
    public void bindTextures(Model model)
    {
        if (textureLoc!=-1)
            GlState.gles.glBindTexture(GLES20.GL_TEXTURE_2D, model.textureId);
        if (texture2Loc!=-1)
        {
            // A texture2Id of -1 means there is no second texture, so unit 1 is left as it was.
            if (model.texture2Id!=-1)
            {
                GlState.gles.glActiveTexture(GLES20.GL_TEXTURE1);
                GlState.gles.glBindTexture(GLES20.GL_TEXTURE_2D, model.texture2Id);
                GlState.gles.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        }
    }

    public void setUniforms(SceneNode node)
    {
        // The node's bones are sent as the 4x4 transform without transposing, while phase and
        // color are each sent as one vec4, so each needs at least four floats.
        if (tMatrixLoc!=-1)
            GlState.gles.glUniformMatrix4fv(tMatrixLoc, 1, false, node.getBones(), 0);
        if (tcOffsetLoc!=-1)
            GlState.gles.glUniform4fv(tcOffsetLoc, 1, node.phase,0);
        if (colorUniformLoc!=-1)
            GlState.gles.glUniform4fv(colorUniformLoc, 1, node.color,0);
    }

    public void enableAttribs()
    {
        // The program is made current here, so this must come before setUniforms, because
        // glUniform calls apply to the current program.
        GlState.gles.glUseProgram(programId);
        if (positionLoc!=-1)
            GlState.gles.glEnableVertexAttribArray(positionLoc);
        if (texCoordLoc!=-1)
            GlState.gles.glEnableVertexAttribArray(texCoordLoc);
        if (normalLoc!=-1)
            GlState.gles.glEnableVertexAttribArray(normalLoc);
        if (colorLoc!=-1)
            GlState.gles.glEnableVertexAttribArray(colorLoc);
        if (tileLoc!=-1)
            GlState.gles.glEnableVertexAttribArray(tileLoc);
    }

    public void drawMesh(BufferedMesh mesh)
    {
        bindMesh(mesh);
        drawArrays(mesh);
    }

    public void drawArrays(Model model)
    {
        // Draws model.mode vertices as a triangle list starting from vertex 0, then unbinds the
        // array buffer.
        GlState.gles.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.mode);
        GlState.gles.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void disableAttribs()
    {
        // Mirrors enableAttribs so these attribute arrays do not stay enabled for the next
        // program's draws.
        if (positionLoc!=-1)
            GlState.gles.glDisableVertexAttribArray(positionLoc);
        if (texCoordLoc!=-1)
            GlState.gles.glDisableVertexAttribArray(texCoordLoc);
        if (normalLoc!=-1)
            GlState.gles.glDisableVertexAttribArray(normalLoc);
        if (colorLoc!=-1)
            GlState.gles.glDisableVertexAttribArray(colorLoc);
        if (tileLoc!=-1)
            GlState.gles.glDisableVertexAttribArray(tileLoc);
    }

}
