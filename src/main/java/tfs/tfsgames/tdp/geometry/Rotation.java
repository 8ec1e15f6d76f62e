/*
 * Keeps three angles in degrees and turns them into a rotation matrix; only the y field of each
 * Quad is read or written as the angle. update steers the first angle, pointAlong sets the first
 * two, and the getters read all three.
 */
package tfs.tfsgames.tdp.geometry;

public class Rotation {
	/* uses quadternion to store rotation angles */
	public final Quad angleX = new Quad(2,0,0,0,1);
	public final Quad angleY = new Quad(2,0,0,1,0);
	public final Quad angleZ = new Quad(2,0,1,0,0);
	
	public void setAngles(float ax,float ay,float az) {
		angleX.y = ax;
		angleY.y = ay;
		angleZ.y = az;
	}
	
	public void update(Frame f,Vector3 accel,long time) { 
		float fudge = 0.001f;
		// copy leaves accel unchanged, and zeroing z flattens the direction onto the xy plane; a
		// zero vector stays zero after normalize, so the check below skips it.
		Vector3 dir = accel.copy().setComponent(2,0).normalize();
		if(!dir.equalsComponents(0,0,0)) { // not stationary
			float d = Geometry.verticalDistance(dir,f.xAxis);
			Vector3 cross = VectorMath.cross(dir, f.xAxis);
			float direction = 1;
			if(cross.z>0) direction = -1;
			// note that rotation only goes on the X axis, not Y
			if(d>0.3f) {
				// The step grows with d and time: time 16 with d 0.25 takes the 180 branch, adding
				// 180*16*0.001 = 2.88 degrees, negated when cross.z is positive.
				angleX.y += direction * 360 * (float)time * fudge;
			}
			else if(d>0.2f) {
				angleX.y += direction * 180 * (float)time * fudge;
			}
			else if(d>0.1f) {
				angleX.y += direction *  80 * (float)time * fudge;
			}
			else {
				angleX.y += direction *   8 * (float)time * fudge;
			}
		}
	}
	
	/* rotate the piece to face the given direction */
	public void pointAlong(Vector3 target) {
		angleX.y = (float)(Math.toDegrees(Math.atan2(target.y,target.x))); 
		angleY.y = (float)(-Math.toDegrees(Math.atan2(target.z,target.length2D()))); 
	}
	
	public float[] getMatrix() {
		float[] piece = new float[16];
		Matrices.setIdentity(piece,0); 
		// Because rotateM post-multiplies, the result is Rz(angleX) Ry(angleY) Rx(angleZ), so a
		// vertex turns about X first, then Y, then Z.
		Matrices.rotate(piece,0,angleX.y,0,0,1.0f); 
		Matrices.rotate(piece,0,angleY.y,0,1.0f,0);
		Matrices.rotate(piece,0,angleZ.y,1.0f,0,0); 		
		return piece;
	}
	public float[] getMatrixIfRotated() { 
		float[] piece = null; 
		if(angleX.y!=0 || angleY.y!=0 || angleZ.y!=0) { 
			piece = new float[16];
			Matrices.setIdentity(piece,0); 
			Matrices.rotate(piece,0,angleX.y,0,0,1.0f); 
			Matrices.rotate(piece,0,angleY.y,0,1.0f,0);
			Matrices.rotate(piece,0,angleZ.y,1.0f,0,0); 		
		}		
		return piece;
	}

}
