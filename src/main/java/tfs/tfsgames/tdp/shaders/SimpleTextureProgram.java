/*
 * Builds a program that draws geometry with its texture, transformed by uPVmatrix times uTmatrix;
 * setMatrix sets the camera matrix and points the sampler at texture unit 0.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class SimpleTextureProgram extends ShaderProgram {

	public SimpleTextureProgram() {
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
		
		// Each write to gl_FragColor replaces the one before, so only the last one reaches the
		// screen: the plain texture sample at vTextureCoord.
		fragmentSource =
		        "precision mediump float;" +
				"varying vec2 vTextureCoord;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
				"uniform vec4 uColor;" +
				"void main() { " +
					"gl_FragColor = uColor * texture2D(textureInt, vTextureCoord); " +
					"gl_FragColor = vec4(0.8, 0.3, 0.2, 1.0); " +
					"gl_FragColor = texture2D(textureInt, vTextureCoord);" +
			    "}";
	}
	
	public void setMatrix(float[] pvMatrix) {
		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniform1i(textureLoc, 0);
	}
	
}
