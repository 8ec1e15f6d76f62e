/*
 * Builds a program that draws a texture warped by a map on unit 1, whose red and green give a
 * coordinate offset and whose alpha masks the result. bindMatrix fills each uniform the fragment
 * stage reads and binds the map, so it runs after the program is in use and before drawing.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class DistortionProgram extends ShaderProgram {

	/**
	 * Bound on unit 1 whenever bindMatrix receives -1.
	 */
	int defaultTextureId = -1;
	
	public DistortionProgram() {
        vertexSource = "uniform mat4 uPVmatrix;"
                + "uniform mat4 uTmatrix;" +

                "attribute vec4 iPosition;" + "attribute vec2 iTextureCoord;"
                + "varying vec2 vTextureCoord;" +

                "void main() {" + "  gl_Position = uPVmatrix * uTmatrix * iPosition;"
                + "  vTextureCoord = iTextureCoord;" + "}";

        // Example: a map texel with rg (0.01, -0.02) and alpha 0.5 samples the image at
        // vTextureCoord + (0.01, -0.02) and then halves the resulting alpha.
        fragmentSource = "precision mediump float;" + "uniform vec4 uColor;"
                + "uniform vec4 uTCoffset;" + // The texture coordinate offset.
                "uniform sampler2D textureInt;" + // The input texture.
                "uniform sampler2D textureInt2;" + // The distortion map.
                "varying vec2 vTextureCoord;" +

                "void main() { " +
                // Get the distortion vector.
		        "vec2 distortCoord = texture2D(textureInt2, vTextureCoord).rg; " +
		        "vec4 tempColor = texture2D(textureInt, vTextureCoord + distortCoord + uTCoffset.xy); " +
                "gl_FragColor = uColor * tempColor; " +
                "gl_FragColor.a *= texture2D(textureInt2, vTextureCoord).a;" + "}";
	}
	
	@Override
	public void link() {
		super.link();
	}

	public void bindMatrix(float[] pvMatrix, int textureId) {
        GLES20.glUniform1i(textureLoc, 0);
        GLES20.glUniform1i(texture2Loc, 1);

		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
        // With the offset fixed at zero and the colour at opaque white, the output is the warped
        // sample with its alpha scaled by the map's alpha.
        GLES20.glUniform4fv(tcOffsetLoc, 1, new float[] {0.0f, 0.0f, 0.0f, 0.0f}, 0);
        GLES20.glUniform4fv(colorUniformLoc, 1, new float[] {1.0f, 1.0f, 1.0f, 1.0f}, 0);
        

        // The map goes on unit 1, and the active unit is reset to 0 so that later glBindTexture
        // calls, such as the one for the image, land on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId == -1 ? defaultTextureId : textureId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}
	
}
