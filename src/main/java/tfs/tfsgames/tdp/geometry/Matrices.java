/*
 * Thin static wrappers over android.opengl.Matrix for 4x4 column-major float arrays. The offset
 * variants work in place on a caller's array from a given start index. The allocating helpers
 * return a fresh float[16] or float[4] and always use offset 0. Rotation builds its matrices on
 * these calls, and Vector3 builds its transforms on them.
 */
package tfs.tfsgames.tdp.geometry;

import android.opengl.Matrix;

public class Matrices {
	public static void setIdentity(float[] m,int offset) {
		Matrix.setIdentityM(m,offset);
	}
	
	public static void translate(float[] m,int offset,float tx,float ty,float tz) {
		Matrix.translateM(m,offset,tx,ty,tz);
	}

	/**
	 * Android rotateM takes the angle in degrees and post-multiplies, so m becomes m times the
	 * rotation about (x,y,z).
	 */
	public static void rotate(float[] m,int offset,float angle,float x,float y,float z) {
		Matrix.rotateM(m,offset,angle,x,y,z);
	}
	
	public static void invert(float[] result,int resultOffset,float[] matrix,int matrixOffset) {
		Matrix.invertM(result,resultOffset,matrix,matrixOffset);
	}

	public static void multiply(float[] result,int resultOffset,float[] lhs,int lhsOffset,float[] rhs,int rhsOffset) {
		Matrix.multiplyMM(result,resultOffset,lhs,lhsOffset,rhs,rhsOffset);
	}

	/**
	 * multiplyMM leaves the result undefined when it overlaps an input, so copying the first 16
	 * floats of each operand lets result be the same array as lhs or rhs.
	 */
	public static void multiplyCopies(float[] result,float[] lhs,float[] rhs) {
		float[] lhscopy = new float[16];
		System.arraycopy(lhs,0,lhscopy,0,16);
		float[] rhscopy = new float[16];
		System.arraycopy(rhs,0,rhscopy,0,16);
		Matrix.multiplyMM(result,0,lhscopy,0,rhscopy,0);
	}

	public static float[] identity() {
		float[] m = new float[16];
		Matrix.setIdentityM(m,0);
		return m;
	}

	/**
	 * Identity followed by scaleM leaves sx, sy and sz on the diagonal with 1 in the last slot.
	 */
	public static float[] scaling(float sx,float sy,float sz) {
		float[] m = new float[16];
		Matrices.setIdentity(m,0);
		Matrices.scale(m,0,sx,sy,sz);
		return m;
	}

	public static float[] orthographic(float left,float right,float bottom,float top,float near,float far) {
		float[] m = new float[16];
		Matrix.orthoM(m,0,left,right,bottom,top,near,far);
		return m;
	}

	public static float[] inverse(float[] matrix) {
		float[] invert = new float[16];
		Matrix.invertM(invert,0,matrix,0);
		return invert;
	}
	
	/**
	 * multiplyMV reads four floats from v, so v needs a w component, which is 1 for a point.
	 */
	public static float[] transformVector(float[] m,float[] v) {
		float[] result = new float[4];
		Matrix.multiplyMV(result,0,m,0,v,0);
		return result;
	}
	
	public static void scale(float[] m,int offset,float sx,float sy,float sz) {
		Matrix.scaleM(m,offset,sx,sy,sz);
	}

	public static void setRotate(float[] matrix,int offset,float angleZ,float x,float y,float z) {
		Matrix.setRotateM(matrix,offset,angleZ,x,y,z);
	}

	public static void transformVectorInto(float[] result,int resultOffset,float[] m,int offset,float[] v,int vOffset) {
		Matrix.multiplyMV(result,resultOffset,m,offset,v,vOffset);
	}

	/* 
	 * result: float[16]
	 * matrix: float[16] read-only
	 */
	public static void invertInto(float[] result,float[] matrix) {
		Matrix.invertM(result,0,matrix,0);
	}

	public static float[] inverseCopy(float[] matrix) {
		float[] invert = new float[16];
		Matrices.invert(invert,0,matrix,0);
		return invert;
	}

}
