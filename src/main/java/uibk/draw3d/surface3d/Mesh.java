package uibk.draw3d.surface3d;

import java.util.Vector;

import uibk.geom.CoordinateCube3D;

/**
 * A mesh contains a vector of triangles and all the corresponing unique
 * vertices of the triangles
 */
public class Mesh {

    private Vector triangles;
    private Vector vertices;

    public Mesh(Vector triangles, Vector vertices) {
        // Both vectors are stored by reference, and the getters return them as they are, so
        // callers share them.
        this.triangles = triangles;
        this.vertices = vertices;
    }

    /**
     * Returns a bounding box, which contains
     * all triangles of this mesh
     *
     * @return the bounding box, or null if the mesh has no triangles
     */
    public CoordinateCube3D getBoundingBox() {
        // An empty mesh has no meaningful extent.
        if (triangles == null || triangles.size() == 0) {
            return null;
        }
        double xmin = Double.POSITIVE_INFINITY;
        double xmax = Double.NEGATIVE_INFINITY;
        double ymin = Double.POSITIVE_INFINITY;
        double ymax = Double.NEGATIVE_INFINITY;
        double zmin = Double.POSITIVE_INFINITY;
        double zmax = Double.NEGATIVE_INFINITY;

        // Only vertices reached through triangles count, so vertices not used by any triangle are
        // ignored.
        for (int i = 0; i < triangles.size(); i++) {
            Triangle t = (Triangle) triangles.elementAt(i);

            Vertex3D vert[] = new Vertex3D[]{t.p1, t.p2, t.p3};
            for (int j = 0; j < 3; j++) {
                Vertex3D v = vert[j];
                if (v.mc.x1 < xmin) {
                    xmin = v.mc.x1;
                }
                if (v.mc.x1 > xmax) {
                    xmax = v.mc.x1;
                }
                if (v.mc.x2 < ymin) {
                    ymin = v.mc.x2;
                }
                if (v.mc.x2 > ymax) {
                    ymax = v.mc.x2;
                }
                if (v.mc.x3 < zmin) {
                    zmin = v.mc.x3;
                }
                if (v.mc.x3 > zmax) {
                    zmax = v.mc.x3;
                }
            }
        }
        // The box is not padded, so a flat mesh gets zmin == zmax.
        return new CoordinateCube3D(xmin, xmax, ymin, ymax, zmin, zmax);
    }

    public Vector getTriangles() {
        return triangles;
    }

    public Vector getVertices() {
        return vertices;
    }
}
