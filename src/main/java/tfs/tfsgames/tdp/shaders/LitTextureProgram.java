/*
 * Builds a program that draws a texture lit by a fixed light direction. Unlike the other lit
 * programs here, it rotates the normal by uTmatrix with w set to 0. Translation is therefore
 * dropped, and the light stays fixed in world space as the object turns.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class LitTextureProgram extends ShaderProgram {

	public LitTextureProgram() {
		vertexSource =
			    "uniform mat4 uPVmatrix;" +
			    "uniform mat4 uTmatrix;" +
			    
	            "attribute vec4 iPosition;" +
	            "attribute vec2 iTextureCoord;" +
	            "attribute vec3 iNormalCoord;" +		// The normal direction.
	            "varying vec3 varNormal;" + 			// The post-rotation normal direction.
	            "varying vec2 vTextureCoord;" +
	            
	            "void main(void) {" +
	            "\tvTextureCoord = iTextureCoord;" +
	            "   vec4 rotatedNormal = vec4(iNormalCoord.x, iNormalCoord.y, iNormalCoord.z, 0.0);" +
	            "   vec4 temp = uTmatrix * rotatedNormal;" +
	            "   varNormal = vec3(temp.x, temp.y, temp.z);" +
	            "   gl_Position = uPVmatrix * uTmatrix * iPosition;" +
				"}";
		
		// Brightness is dot + 0.5, unclamped, and it multiplies alpha as well. The rotated normal
		// is not renormalized, so any scale in uTmatrix also scales the brightness.
		fragmentSource =
		        "precision mediump float;" +
				"varying vec2 vTextureCoord;" +
				"varying vec3 varNormal;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
				"void main() {" +
					"vec3 lightDirection = normalize(vec3(5.0, -5.0, 5.0)); " +
					"float tempLight = dot(varNormal, lightDirection) + 0.5; " +
					"gl_FragColor = tempLight * texture2D(textureInt, vTextureCoord);" +
			    "}";
	}
	
	public void setMatrix(float[] pvMatrix) {
		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniform1i(textureLoc, 0);
	}
	
}
