/*
 * Builds a program that projects a texture onto each surface along that surface's normal, so the
 * texture follows model-space position rather than UVs. It then lights the result with a fixed
 * direction clamped to 0..1 and makes it opaque. Normal and position are both used without
 * uTmatrix.
 */
package tfs.tfsgames.tdp.shaders;

import android.opengl.GLES20;

import tfs.tfsgames.tdp.mesh.ShaderProgram;

public class TriplanarProgram extends ShaderProgram {

	public TriplanarProgram() {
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
		
		// The frame is chosen by exact float equality. A normal of (0,0,1) keeps world x and y,
		// and (0,0,-1) flips both, because cross(z, n) is zero in those two cases. Any other
		// normal uses u = normalize(cross(z, n)) and v = cross(n, u). For n = (1,0,0) this gives u
		// = (0,1,0) and v = (0,0,1). Interpolated normals that only come close to ±z take the
		// cross-product branch.
		fragmentSource =
		        "precision mediump float;" +
		        "varying vec4 vPositionCoord;" +
				"varying vec2 vTextureCoord;" +
				"varying vec3 varNormal;" +
				"uniform sampler2D textureInt;" + 	// The input texture.
				"void main() {" +
					"vec3 lightDirection = normalize(vec3(5.0, -5.0, 5.0)); " +
					
					// Calculate the tangent; the direction of positive u.
					"vec3 worldTexX = vec3(1.0, 0.0, 0.0); " +
					"vec3 worldTexY = vec3(0.0, 1.0, 0.0); " +
					"if(equal(varNormal, vec3(0.0, 0.0, 1.0))==bvec3(true, true, true)) {} " +
					"else{ " +
					"if(equal(varNormal, vec3(0.0, 0.0, -1.0))==bvec3(true, true, true))  {" +
					  "worldTexX.x = -1.0; worldTexY.y = -1.0;" +
					  "}  " +
					"else  {" +
					  "worldTexX = normalize(cross(vec3(0.0, 0.0, 1.0), varNormal));" +
					  "worldTexY = cross(varNormal, worldTexX);" +
					  "}" +
					"}" +
					"vec3 positionVectorCoord = vec3(vPositionCoord.x, vPositionCoord.y, vPositionCoord.z); " +
					"vec2 caledTC = vec2(dot(positionVectorCoord, worldTexX), dot(positionVectorCoord, worldTexY)); " +
					"caledTC *= (0.08); " +
					
					
					"float tempLight = dot(varNormal, lightDirection) + 0.5; " +
					"if(tempLight<0.0) {tempLight = 0.0;} if(tempLight>1.0) {tempLight = 1.0;} " +
					"gl_FragColor = texture2D(textureInt, caledTC) * tempLight; " +
					"gl_FragColor.a = 1.0;" +
			    "}";
	}
	
	public void setMatrix(float[] pvMatrix) {
		GLES20.glUniformMatrix4fv(pvMatrixLoc, 1, false, pvMatrix, 0);
		GLES20.glUniform1i(textureLoc, 0);
	}
	
}
