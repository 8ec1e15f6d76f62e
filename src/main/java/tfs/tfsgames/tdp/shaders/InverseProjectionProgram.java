/*
 * Builds a program that colours each pixel from a texture looked up by view direction rather than
 * by mesh coordinates. The vertex stage only places the geometry. The fragment stage turns the
 * pixel position into a ray between the near and far planes through uInversePVmatrix and maps the
 * ray's x and y into texture space. link must run before setup, because setup writes the location
 * that link fetches.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class InverseProjectionProgram extends ShaderProgram {

	
	/**
	 * Stays -1 until link runs; OpenGL ignores uniform writes to location -1.
	 */
	int inversePvmatrixLocation = -1;
	
	public InverseProjectionProgram() {
		vertexSource =
			    "uniform mat4 uPVmatrix;" +
			    "uniform mat4 uTmatrix;" +
			    
		        "attribute vec4 iPosition;" +
		        
		        "void main(void) {" +
		        "  gl_Position = uPVmatrix * uTmatrix * iPosition;" +
		        "}";

		// The pixel maps to [-1, 1]: on a 1280-wide screen, gl_FragCoord.x 640 gives 0.5, then
		// 0.0. Both points are scaled by their w (1 and 3000), so they sit at depth -1 and +1
		// after division. Their unprojected difference, normalized, is the ray, and a direction of
		// (1, 0, 0) becomes texture coordinate (1.0, 0.5).
		fragmentSource =
				"precision mediump float;" +
				
				"uniform mat4 uInversePVmatrix;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
				"uniform vec4 uScreenInfo;" +
				
				"void main(void) {" +
					// Reconstruct the world space.
					"vec2 translatedCoordinate = vec2(gl_FragCoord.x/uScreenInfo.x, gl_FragCoord.y/uScreenInfo.y);" +
					"translatedCoordinate *= 2.0;" +
					"translatedCoordinate -= vec2(1.0, 1.0);" +
					"float near = 1.0;" +
					"float far = 3000.0;" +
					
					"float temp_x = translatedCoordinate.x * near;" +
					"float temp_y = translatedCoordinate.y * near;" +
					"float temp_z = -near;" +
					"float temp_w = near;" +
					"vec4 positionInWorldSpace = uInversePVmatrix * vec4(temp_x, temp_y, temp_z, temp_w);" +
						
						
					"float temp_xFar = translatedCoordinate.x * far;" +
					"float temp_yFar = translatedCoordinate.y * far;" +
					"float temp_zFar = far;" +
					"float temp_wFar = far;" +
					"vec4 positionInWorldSpaceFar = uInversePVmatrix * vec4(temp_xFar, temp_yFar, temp_zFar, temp_wFar);" +
					
					// Now use the position in world space to find the uv coordinates.
					"vec3 directionVector = normalize(vec3(positionInWorldSpaceFar.x - positionInWorldSpace.x, positionInWorldSpaceFar.y - positionInWorldSpace.y, positionInWorldSpaceFar.z - positionInWorldSpace.z));" +

					"vec2 textureCoord = vec2(directionVector.x * 0.5 + 0.5, directionVector.y * 0.5 + 0.5); " +
					
					"gl_FragColor = texture2D(textureInt, textureCoord);" +
				"}";
	}
	
	@Override
	public void link() {
		super.link();
		
		this.inversePvmatrixLocation = GLES20.glGetUniformLocation(programId, "uInversePVmatrix");
	}

	/**
	 * screenWidth and screenHeight must be non-zero pixel sizes, since the fragment stage divides
	 * gl_FragCoord by them; z and w are sent as zero.
	 */
	public void setup(float[] pvMatrix, float[] inversePvMatrix, float screenWidth, float screenHeight) {
		GLES20.glUniform1i(textureLoc, 0);
        GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniformMatrix4fv(inversePvmatrixLocation, 1, false, inversePvMatrix, 0);
		GLES20.glUniform4fv(screenInfoLoc, 1, new float[] {screenWidth, screenHeight, 0.0f, 0.0f}, 0);
	}
	
}
