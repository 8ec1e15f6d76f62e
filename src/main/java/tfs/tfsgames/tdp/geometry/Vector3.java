/*
 * A mutable 3D float vector; most instance methods change this object and return it for chaining,
 * while VectorMath's statics build new vectors from it. It also converts to and from float arrays,
 * including the homogeneous float[4] the Matrices calls need, and reads itself from a
 * DataInputStream.
 */
package tfs.tfsgames.tdp.geometry;

import java.io.DataInputStream;
import java.io.IOException;

public class Vector3 {
  public float x = 0;
  public float y = 0;
  public float z = 0;

  public Vector3() { }

  public Vector3(Vector3 one) {
	this.x = one.x;
    this.y = one.y;
    this.z = one.z;
  }

  /**
   * Takes only x, y and z from the Quad.
   */
  public Vector3(Quad two) {
    this.x = two.x;
    this.y = two.y;
    this.z = two.z;
  }
  
  public Vector3(double a,double b,double c) {
	this.x = (float)a;
    this.y = (float)b;
    this.z = (float)c;
  }
  
  public Vector3(float a,float b,float c) {
    this.x = a;
    this.y = b;
    this.z = c;
  }

  public Vector3(float[] a) {
    this.x = a[0];
    this.y = a[1];
    this.z = a[2];
  }

  public Vector3(float a,float b) {
	this.x = a;
	this.y = b;
	this.z = 0;
  }
  public Vector3(float[] a,int offset) {
	this.x = a[offset];
    this.y = a[offset+1];
    this.z = a[offset+2];
  }

  public Vector3(float dup) {
	x = dup;
	y = dup;
	z = dup;
  }
  
  public Vector3 set(float nx,float ny,float nz) {
	this.x = nx;
    this.y = ny;
    this.z = nz;
    return this;
  }
  
  public void setFromQuaternion(Quad q) {
    this.x = q.x;
    this.y = q.y;
    this.z = q.z;
  }
  
  public float[] toArray() {
    float a[] = new float[3];
    a[0] = this.x;
    a[1] = this.y;
    a[2] = this.z;
    return a;
  }

  public void setFromArray(float[] a) {
    this.x = a[0];
    this.y = a[1];
    this.z = a[2];
  }
  
  /**
   * w is 1, so a matrix's translation column applies when this is transformed.
   */
  public float[] toHomogeneousArray() {
	    float a[] = new float[4];
	    a[0] = this.x;
	    a[1] = this.y;
	    a[2] = this.z;
	    a[3] = 1.0f;
	    return a;
  }

  public Vector3 copy() {
    return new Vector3(this);
  }

  public Vector3 copyFrom(Vector3 another) {
    this.x = another.x;
    this.y = another.y;
    this.z = another.z;
    return this;
  }

  /**
   * Indices other than 0, 1 and 2 change nothing.
   */
  public Vector3 setComponent(int subAxis,float comp) {
	if(subAxis==0) x = comp;
	else if(subAxis==1) y = comp;
	else if(subAxis==2) z = comp;
	return this;
  }
  /**
   * Floats are compared exactly, so values that differ only by rounding are unequal.
   */
  public boolean equalsVector(Vector3 another) {
	return x==another.x && y==another.y && z==another.z;
  }
  public boolean equalsComponents(float xa,float ya,float za) {
	return x==xa && y==ya && z==za;
  }
  
  /*    a/b    */
  public Vector3 divide(Vector3 other) {
    // zero components of the divisor are skipped so that they do not produce NaN or infinity
    if(other.x!=0) this.x /= other.x;
    if(other.y!=0) this.y /= other.y;
    if(other.z!=0) this.z /= other.z;
    return this;
  }
  /*    +rhv    */
  public Vector3 add(float xc,float yc,float zc) {
    x += xc;
    y += yc;
    z += zc;
    return this;
  }
  public Vector3 addVector(Vector3 rhv) {
    return add(rhv.x,rhv.y,rhv.z);
  }
  /*    -rhv    */
  public Vector3 subtract(float xc,float yc,float zc) {
    x -= xc;
    y -= yc;
    z -= zc;
    return this;
  }
  public Vector3 subtractVector(Vector3 rhv) {
	return subtract(rhv.x,rhv.y,rhv.z);
  }
  /*    *rhv    */
  public Vector3 multiply(Vector3 other) {
    this.x *= other.x;
    this.y *= other.y;
    this.z *= other.z;
    return this;
  }
  public Vector3 scale(float s) {
    this.x *= s;
    this.y *= s;
    this.z *= s;
    return this;
  }

  public Vector3 scaleComponents(float xs,float ys,float zs) {
    this.x *= xs;
    this.y *= ys;
    this.z *= zs;
    return this;
  }
  
  public Vector3 setAll(float value) {
    this.x = value;
    this.y = value;
    this.z = value;
    return this;
  }

  /* removes the part of this vector that points away from the given direction */
  public void faceTowards(Vector3 other) {
	  // d is this vector's signed length along other's unit direction; when d is negative, adding
	  // minus d times that direction cancels it. For example, (1,-2,0) toward (0,5,0) becomes
	  // (1,0,0), while a vector with a positive or zero component is left unchanged.
	  Vector3 bestNormal = VectorMath.normalized(other);
	  float d = VectorMath.dotProduct(this,bestNormal);
	  if(d<0) {
		  bestNormal.scale(-d);
		  addVector(bestNormal);
	  }
  }
  
  /* return the length of this vector flattened onto the xy plane */
  public float length2D() {
	return (float)(Math.sqrt(x*x+y*y));
  }
  /**
   * Uses w = 1 and keeps only the first three results, so no divide by w happens.
   */
  public Vector3 transform(float[] matrix) {
    float a[] = new float[4];
    Matrices.transformVectorInto(a,0,matrix,0,toHomogeneousArray(),0);
    setFromArray(a);
    return this;
  }

  /**
   * Unlike transform, this leaves the vector unchanged and returns a new one made with the
   * inverted matrix.
   */
  public Vector3 transformInverse(float[] matrix) {
	  float[] m = Matrices.inverse(matrix);
	  float a[] = new float[4];
	  Matrices.transformVectorInto(a,0,m,0,toHomogeneous(),0);
	  return new Vector3(a);
  }

  public float[] toHomogeneous() {
	  return toHomogeneousArray();
  }

  public Vector3 normalize() {
	float length = VectorMath.length(this);
	// A zero vector stays zero rather than being divided by zero.
	if(length!=0) {
		x /= length; 
		y /= length; 
		z /= length;
	}
    return this;
  }

  public float length() {
	return (float)Math.sqrt(x*x+y*y+z*z);
  }

  public Vector3 setLength(float length) {
	  // The vector-first overload of VectorMath.scaled normalizes before scaling, so (3,4,0) with
	  // length 10 becomes (6,8,0); a zero vector stays zero.
	  copyFrom(VectorMath.scaled(this,length));
	  return this;
  }

  // expand current to contain smallest bounding area around current and another point 
  public void max(Vector3 another) {
	  // Works componentwise: (1,5,2) max (3,0,2) gives (3,5,2), and min does the reverse.
	  if(this.x < another.x) this.x = another.x;
	  if(this.y < another.y) this.y = another.y;
	  if(this.z < another.z) this.z = another.z;
  }
  // shrink current to real within original footprint 
  public void min(Vector3 another) {
	  if(this.x > another.x) this.x = another.x;
	  if(this.y > another.y) this.y = another.y;
	  if(this.z > another.z) this.z = another.z;
  }

	public Vector3 readFromArray(float[] m,int offset) {
		x = m[offset];
		y = m[offset+1];
		z = m[offset+2];
		return this;
	}
	/**
	 * Reads three big-endian floats in x, y, z order, which is the layout Triangle.readFrom
	 * expects for each corner and the normal.
	 */
	public void readFrom(DataInputStream dis) throws IOException {
		x = dis.readFloat();
		y = dis.readFloat();
		z = dis.readFloat();
	}
	public static Vector3 zero() {
		return new Vector3();
	}
}
