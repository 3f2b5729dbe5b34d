/*
 * Describes an axis-aligned box to Polyeder3D as eight vertices, twelve edges and six four-corner
 * faces, all given by vertex index. pointsfromCoordinateCube swaps in the corners of a given
 * coordinate cube in the same index order, so EDGES and FACES still fit.
 */
package uibk.draw3d.objects;

import uibk.geom.CoordinateCube3D;
import uibk.geom.Point3D;

public class Cube3D extends Polyeder3D{
 
	public Cube3D(){
		super(VERTICES,EDGES,FACES);
	}
	static final int [][] EDGES={{0,1},{1,2},{2,3},{3,0},{4,5},{5,6},{6,7},{7,4},{0,4},{1,5},{2,6},{3,7}};
	static final int [][] FACES={{0,3,2,1},{4,5,6,7},{1,2,6,5},{2,3,7,6},{3,0,4,7},{0,1,5,4}};
	/**
	 * Vertices 0 to 3 lie at z=-1 and 4 to 7 at z=1, and index i and i+4 share x and y; edges
	 * {i,i+4} join the two square faces.
	 */
	static final double VERTICES[][]={{-1,1,-1},{1,1,-1},{1,-1,-1},{-1,-1,-1},{-1,1,1},{1,1,1},{1,-1,1},{-1,-1,1}};
	
	public void pointsfromCoordinateCube(final CoordinateCube3D limits) { 
		Point3D vert[] = new Point3D[8];
		
		// The order of these corners must match VERTICES, for example vert[0] is (xmin, ymax,
		// zmin) just as VERTICES[0] is (-1, 1, -1).
		vert[0] = new Point3D(limits.xmin, limits.ymax, limits.zmin);
		vert[1] = new Point3D(limits.xmax, limits.ymax, limits.zmin);
		vert[2] = new Point3D(limits.xmax, limits.ymin, limits.zmin);
		vert[3] = new Point3D(limits.xmin, limits.ymin, limits.zmin);
		vert[4] = new Point3D(limits.xmin, limits.ymax, limits.zmax);
		vert[5] = new Point3D(limits.xmax, limits.ymax, limits.zmax);
		vert[6] = new Point3D(limits.xmax, limits.ymin, limits.zmax);
		vert[7] = new Point3D(limits.xmin, limits.ymin, limits.zmax);
		setVertices(vert);
	}
	
	
}
