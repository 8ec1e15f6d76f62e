package tfs.tfsgames.tdp.geometry;

import java.util.ArrayList;

public class MeshUtils {
	/*
	 * takes a list of vector3s in groups of three, where each group of three is a triangle, and this
	 * route returns the normal for each triangle
	 */
	public static ArrayList triangleNormals(ArrayList vertices) {
		ArrayList norms = new ArrayList();
		for(int i=0;i<vertices.size();i+=3) {
			Vector3 a = (Vector3)vertices.get(i + 0);
			Vector3 b = (Vector3)vertices.get(i + 1);
			Vector3 c = (Vector3)vertices.get(i + 2);
			Vector3 d = VectorMath.subtract(b,a);	// d and e are two edges, both perpendicular to the normal
			Vector3 e = VectorMath.subtract(c,a);
			Vector3 f = VectorMath.cross(d,e);		// f is normal
			Vector3 g = VectorMath.normalized(f);	// g is normalized to unit length 1.0
			norms.add(g);
		}
		return norms;
	}
	/* version for use with raw array that returns one normal */
	public static Vector3 triangleNormal(float[] verts,int start) {
		Vector3 a = new Vector3(verts[start+0],verts[start+1],verts[start+2]);
		Vector3 b = new Vector3(verts[start+3],verts[start+4],verts[start+5]);
		Vector3 c = new Vector3(verts[start+6],verts[start+7],verts[start+8]);
		Vector3 d = VectorMath.subtract(b,a);	// d and e are two edges, both perpendicular to the normal
		Vector3 e = VectorMath.subtract(c,a);
		Vector3 f = VectorMath.cross(d,e);
		return VectorMath.normalized(f);
	}
	/* returns true if an edge of one set appears in the other set with reversed direction */
	public static boolean edgesOverlap(Vector3[][] ab,Vector3[][] cd) {
		boolean list = false;
		for(int i=0;i<ab.length;i++) {
			for(int j=0;j<cd.length;j++) {
				if(ab[i][0].equalsVector(cd[j][1]) && ab[i][1].equalsVector(cd[j][0])) {
					return true;
				}
			}
		}
		return list;
	}

	/* remove all duplicate vertices */
	public static ArrayList uniqueVertices(ArrayList vert) {
		ArrayList unique = new ArrayList();
		unique.add(new Vector3((Vector3)vert.get(0)));
		for(int i=1;i<vert.size();) {
			boolean found = false;
			for(int j=0;j<unique.size() && !found;j++) {
				if(((Vector3)vert.get(i)).equalsVector((Vector3)unique.get(j))) {
					found = true;
				}
			}
			if(!found) {
				unique.add(new Vector3((Vector3)vert.get(i)));
			}
			i++;
		}
		return unique;
	}

	/* get center using only non-duplicate vertices */
	public static Vector3 centroid(ArrayList vertices) {
		ArrayList unique = uniqueVertices(vertices);
		Vector3 avg = new Vector3();
		for(int i=0;i<unique.size();i++) {
			avg.addVector((Vector3)unique.get(i));
		}
		avg.scale(1.0f/(float)(unique.size()));
		return avg;
	}
	/* create a clone of the vertices in this list */
	public static ArrayList copyVertices(ArrayList vertlist) {
		ArrayList copy = new ArrayList();
		for(int i=0;i<vertlist.size();i++) {
			copy.add(new Vector3((Vector3)vertlist.get(i)));
		}
		return copy;
	}

	/* get average of the points passed in. Unlike centroid above, this does leave in duplicates */
	public static Vector3 average(ArrayList vertices) {
		Vector3 avg = new Vector3();
		for(int i=0;i<vertices.size();i++) {
			avg.addVector((Vector3)vertices.get(i));
		}
		// An empty list scales 0 by 1/0, giving NaN components.
		avg.scale(1.0f/(float)(vertices.size()));
		return avg;
	}

	/* get normal from the first three vertices of the list */
	public static Vector3 faceNormal(ArrayList vertices) {
		Vector3 a = (Vector3)vertices.get(0);
		Vector3 b = (Vector3)vertices.get(1);
		Vector3 c = (Vector3)vertices.get(2);
		Vector3 ab = VectorMath.subtract(b,a);
		Vector3 ac = VectorMath.subtract(c,a);
		Vector3 normal = VectorMath.cross(ab,ac);
		return VectorMath.normalized(normal);
	}

	/* finds the shortest edge out of the triangle and returns it */
	public static Vector3 shortestEdge(ArrayList vertices) {
		Vector3 abv = (Vector3)vertices.get(0);
		Vector3 acv = (Vector3)vertices.get(1);
		Vector3 bcv = (Vector3)vertices.get(2);
		Vector3 ab = VectorMath.subtract(acv,abv);
		Vector3 ac = VectorMath.subtract(bcv,abv);
		Vector3 bc = VectorMath.subtract(bcv,acv);
		float a = ab.length();
		float b = ac.length();
		float c = bc.length();
		Vector3 best = bc;
		if(a<=b) {
			if(a<=c) best = ab;
		}
		else {
			if(b<=c) best = ac;
		}
		return best;
	}

	/* 
	 * given a list of triangles, return groups of triangles that are connected by shared edges
	 */
	public static ArrayList triangulate(ArrayList vertices) {
		ArrayList done = new ArrayList();
		ArrayList remaining = copyVertices(vertices);
		
		ArrayList removing = new ArrayList();
		
		while(remaining.size()>0) {
			
			// take the first three vertices, remove them from remaining
			// pull out their three edges
			ArrayList doing = new ArrayList();
			doing.add((Vector3)remaining.get(0));
			doing.add((Vector3)remaining.get(1));
			doing.add((Vector3)remaining.get(2));
			// Remove the highest index first so the lower indices do not shift.
			remaining.remove(2);
			remaining.remove(1);
			remaining.remove(0);
			
			// doing grows while it is being looped over, so triangles added here are searched too.
			// This joins every triangle reachable through shared edges.
			for(int j=0;j<doing.size();j+=3) {
				Vector3[][] first =  {{(Vector3)doing.get(j+0),(Vector3)doing.get(j+1)},{(Vector3)doing.get(j+1),(Vector3)doing.get(j+2)},{(Vector3)doing.get(j+2),(Vector3)doing.get(j+0)}};

				for(int i=0;i<remaining.size();i+=3) {
					Vector3[][] second = {{(Vector3)remaining.get(i+0),(Vector3)remaining.get(i+1)},{(Vector3)remaining.get(i+1),(Vector3)remaining.get(i+2)},{(Vector3)remaining.get(i+2),(Vector3)remaining.get(i+0)}};
					
					if(edgesOverlap(first,second)) {	// shares an edge with the current triangle
						removing.add(new Integer(i+0));
						removing.add(new Integer(i+1));
						removing.add(new Integer(i+2));

						doing.add((Vector3)remaining.get(i+0));
						doing.add((Vector3)remaining.get(i+1));
						doing.add((Vector3)remaining.get(i+2));
					}
				}
				
				// all edges have been matched for the triangle up above, remove the paired vertices now being used in that group
				for(int m=removing.size()-1;m>=0;m--) {
					int k = ((Integer)removing.get(m)).intValue();
					remaining.remove(k);
				}
				removing.clear();
			}
			done.add(doing);
		}
		return done;
	}

}
