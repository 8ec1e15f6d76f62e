/*
 * Builds a program that shades a texture with a fixed light in a softened Lambert style and keeps
 * every fragment opaque. Normals arrive from iNormalCoord without passing through uTmatrix, so the
 * light is compared in model space; setMatrix sets the camera matrix and the sampler unit.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class HalfLambertProgram extends ShaderProgram {

	public HalfLambertProgram() {
		vertexSource =
			    "uniform mat4 uPVmatrix;" +
			    "uniform mat4 uTmatrix;" +
			    
	            "attribute vec4 iPosition;" +
	            "attribute vec2 iTextureCoord;" +
	            "varying vec2 vTextureCoord;" +
	            "attribute vec3 iNormalCoord;" +
	            "varying vec3 varNormal;" +
	            "varying vec4 vPositionCoord;" +
	            
	            "void main(void) {" +
	            "\tvTextureCoord = iTextureCoord;" +
	            "   gl_Position = uPVmatrix * uTmatrix * iPosition;" +
	            "   vPositionCoord = iPosition;" +
	            "   varNormal = iNormalCoord;" +
				"}";
		
		// Brightness is (dot + 0.5 + 1) * 0.5. A unit normal facing the light gives 1.25 and one
		// facing away gives 0.25, so no side goes fully dark.
		fragmentSource =
		        "precision mediump float;" +
		        "varying vec4 vPositionCoord;" +
				"varying vec2 vTextureCoord;" +
				"varying vec3 varNormal;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
				"void main() {" +
					"vec3 lightDirection = normalize(vec3(5.0, -5.0, 5.0)); " +
					
					"float tempLight = dot(varNormal, lightDirection) + 0.5; " +
					"tempLight = (tempLight + 1.0)*0.5; " +
					"gl_FragColor = texture2D(textureInt, vTextureCoord) * tempLight; " +
					"gl_FragColor.a = 1.0;" +
			    "}";
	}
	
	public void setMatrix(float[] pvMatrix) {
		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniform1i(textureLoc, 0);
	}
	
}
