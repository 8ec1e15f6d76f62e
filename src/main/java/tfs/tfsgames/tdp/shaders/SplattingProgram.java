/*
 * Builds an unlit blend of two textures. The vertex stage passes model-space position and UV
 * through. The fragment stage samples both textures at coordinates taken from the position and
 * mixes them by the u coordinate. setMatrix must run while the program is in use, since it binds
 * the fixed second texture on unit 1 and leaves unit 0 active for the first.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.assets.TextureCache;
import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class SplattingProgram extends ShaderProgram {

	public SplattingProgram() {
		vertexSource =
			    "uniform mat4 uPVmatrix;" +
			    "uniform mat4 uTmatrix;" +
			    
	            "attribute vec4 iPosition;" +
	            "attribute vec2 iTextureCoord;" +
	            "varying vec2 vTextureCoord;" +
	            "varying vec4 vPositionCoord;" +
	            
	            "void main(void) {" +
	            "\tvTextureCoord = iTextureCoord;" +
	            "   gl_Position = uPVmatrix * uTmatrix * iPosition;" +
	            "   vPositionCoord = iPosition;" +
				"}";
		
		// A scale of 0.08 reaches coordinate 1.0 every 12.5 units of x or y, and z plays no part
		// in sampling. A u of 1 shows only textureInt, and a u of 0 shows only textureInt2.
		fragmentSource =
		        "precision mediump float;" +
		        "varying vec4 vPositionCoord;" +
				"varying vec2 vTextureCoord;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
				"uniform sampler2D textureInt2;" + 	// The second splatting texture.
				"void main() { " +
					"vec2 caledTC = vec2(vPositionCoord.x, vPositionCoord.y); " +
					"caledTC *= (0.08); " +
					"vec4 splatting_color1 = texture2D(textureInt, caledTC); " +
					"vec4 splatting_color2 = texture2D(textureInt2, caledTC); " +
					
					"float splatting_weight1 = vTextureCoord.x; " +
					"float splatting_weight2 = 1.0 - splatting_weight1; " +

					"vec4 combined_splatting_color = splatting_weight1 * splatting_color1 + splatting_weight2 * splatting_color2; " +
					"gl_FragColor = combined_splatting_color;" +
			    "}";
	}
	
	public void setMatrix(float[] pvMatrix) {
		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniform1i(textureLoc, 0);
		GLES20.glUniform1i(texture2Loc, 1);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureCache.getInstance().darkenYellowAltTexture);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}
	
}
