/*
 * Builds a GLSL program that draws textured geometry tinted by a colour: the vertex stage
 * transforms iPosition by uPVmatrix times uTmatrix, and the fragment stage multiplies the sample
 * from unit 0 by uColor.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class ColorTextureProgram extends ShaderProgram {

	public ColorTextureProgram() {
		vertexSource =
			    "uniform mat4 uPVmatrix;" +
			    "uniform mat4 uTmatrix;" +
			    
	            "attribute vec4 iPosition;" +
	            "attribute vec2 iTextureCoord;" +
	            "varying vec2 vTextureCoord;" +
	            
	            "void main(void) {" +
	            "\tvTextureCoord = iTextureCoord;" +
	            "   gl_Position = uPVmatrix * uTmatrix * iPosition;" +
				"}";
		
		fragmentSource =
		        "precision mediump float;" +
				"uniform vec4 uColor;" +
				"varying vec2 vTextureCoord;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
			    "void main() { " +
				    "gl_FragColor = uColor * texture2D(textureInt, vTextureCoord);" +
			    "}";
	}
	
	/**
	 * Sets only uPVmatrix and the sampler unit. uTmatrix and uColor keep whatever the program last
	 * held, and the calls reach only the program currently in use.
	 */
	public void setMatrix(float[] pvMatrix) {
		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniform1i(textureLoc, 0);
	}
	
}
