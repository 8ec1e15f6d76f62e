/*
 * Builds a program that blends two ground textures by a per-vertex weight and lights the result
 * with a fixed direction. Sampling coordinates come from the model-space x and y of each position,
 * while the mesh's u coordinate carries the blend weight. setMatrix fixes the second texture to
 * one from TextureCache on unit 1, leaving whatever is bound on unit 0 as the first.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.assets.TextureCache;
import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class LitSplattingProgram extends ShaderProgram {

	public LitSplattingProgram() {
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
	            "   vPositionCoord = iPosition;" +
	            "   varNormal = iNormalCoord;" +
	            "   gl_Position = uPVmatrix * uTmatrix * iPosition;" +
				"}";
		
		// A scale of 0.05 reaches coordinate 1.0 every 20 units of position. A weight of 0.25
		// gives 0.25 of the first colour plus 0.75 of the second. Light is dot + 0.5 with no
		// clamp, so for unit normals it ranges from -0.5 to 1.5.
		fragmentSource =
		        "precision mediump float;" +
		        "varying vec4 vPositionCoord;" +
				"varying vec2 vTextureCoord;" +
				"varying vec3 varNormal;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
				"uniform sampler2D textureInt2;" + 	// The second splatting texture.
				"void main(void) { " +
					"vec2 caledTC = vec2(vPositionCoord.x, vPositionCoord.y); " +
					"caledTC *= (0.05); " +
					"vec4 splatting_color1 = texture2D(textureInt, caledTC); " +
					"vec4 splatting_color2 = texture2D(textureInt2, caledTC); " +
					
					"float splatting_weight1 = vTextureCoord.x; " +
					"float splatting_weight2 = 1.0 - splatting_weight1; " +

					"vec4 combined_splatting_color = splatting_weight1 * splatting_color1 + splatting_weight2 * splatting_color2;" +

					"vec3 lightDirection = normalize(vec3(5.0, -5.0, 5.0)); " +
					"float tempLight = dot(varNormal, lightDirection) + 0.5; " +
					"gl_FragColor = tempLight * combined_splatting_color; " +
					"gl_FragColor.a = 1.0;" +
			    "}";
	}
	
	public void setMatrix(float[] pvMatrix) {
		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniform1i(textureLoc, 0);
		GLES20.glUniform1i(texture2Loc, 1);
		// Unit 0 is made active again so that later texture binds reach the first splat texture.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureCache.getInstance().darkenYellowAltTexture);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}
	
}
