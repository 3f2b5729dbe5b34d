package uibk.draw3d.surface3d;

import java.util.Vector;

import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;
import uibk.math.functions.ParsedFunction2D;
import uibk.util.Grid2D;
import uibk.util.Line2DIterator;

/**
 * This class builds a Mesh from a given 2D function with two independets.
 */
public class Function2DMeshBuilder {

    //Function
    ParsedFunction2D f;
    //Threashold factor defining singularity in the figure
    double thresh;

    /**
     * With z in 0..10 the threshold is 3, so any single step along an edge that is larger than 3
     * counts as a singularity.
     */
    static final double THRESHOLDFACTOR = 0.3;
    //  Resolution used for singularity checking
    static final int SINGCHECK_DISCRETSIZE = 30;
    //  Ignore singularities in a section if total height variation is under this constant.
    //  It should be set to avoid odd singularities in mostly flat areas.
    static final double FACMIN = 0.001;
    //  Factor to be multiplied to the average variation to determine maximum allowed local variation.
    //  The higher this value is, the fewer jumps will be classified as singularities.
    static final double FACDIFF = 10;

    //Min and max value of z (the function)
    private double zmin,  zmax;

    /**
     * Holds only the vertices used by accepted triangles, each one once, guarded by added.
     */
    private Vector mesh_vertices;
    private boolean[] added;

    Vertex3D[] vertices;

    public Function2DMeshBuilder(ParsedFunction2D f) {
        this.f = f;
    }

    /**
     * Simple triangulation algorithm, which gurantees an existing and continuous surface
     * when the z values in the vertices are defined
     * If one value is inifinity or NaN, an exception is thrown
     *
     * @param vertices all the vertrices of the grid
     * @param nx number of vertices in x axis
     * @param ny number of vertices in y axis
     * @return a mesh of triangles and vertices
     * @throws java.lang.Exception could not triangulate
     */
    private Mesh simpleTriangulization(Vertex3D[] vertices, int nx, int ny)
            throws Exception {

        // Each grid cell gives two triangles, e.g. a 3x3 grid gives 4 cells and 8 triangles.
        Vector triangles = new Vector((nx - 1) * (ny - 1) * 2);
        Vector vert = new Vector(nx * ny);

        // Every vertex must be finite here, because this path never drops a cell.
        for (int i = 0; i < vertices.length; i++) {
            if (!vertices[i].mc.isReal()) {
                throw new Exception("Division durch 0 oder \u00dcberlauf: Fl\u00e4che kann nicht trianguliert werden");
            }
        }
        for (int k = 0; k < nx - 1; k++) {
            for (int i = 0; i < ny - 1; i++) {

                // Vertices are stored row by row with ny per row, as filled in build, so index = k
                // * ny + i.
                int p1 = k * ny + i;
                int p2 = (k + 1) * ny + i;
                int p3 = (k + 1) * ny + i + 1;
                int p4 = k * ny + i + 1;

                triangles.add(new Triangle(vertices[p1], vertices[p2], vertices[p4]));
                triangles.add(new Triangle(vertices[p3], vertices[p4], vertices[p2]));
            }
        }
        // Only happens when nx or ny is below 2.
        if (triangles.size() == 0) {
            throw new Exception("Fehler bei der Triangulierung: ");
        }
        for (int i = 0; i < vertices.length; i++) {
            vert.add(vertices[i]);
        }

        return new Mesh(triangles, vert);
    }

    /**
     *
     * Creates a mesh
     * Builds for each rectangle of the 2D grid
     * 2 triangles.
     * We check each triangle for singularities in this function.
     *
     * @param vertices all the vertrices of the grid
     * @param nx number of vertices in x axis
     * @param ny number of vertices in y axis
     * @return a mesh with all (good) triangles that could be created
     *
     *       <pre>
     *            p4------p3
     *            |   \    |
     *            |    \   |
     *            |     \  |
     *            p1----p2
     *       </pre>
     */
    private Mesh advancedTriangulization(Vertex3D[] vertices, int nx, int ny)
            throws Exception {

        Vector triangles = new Vector((nx - 1) * (ny - 1) * 2);
        mesh_vertices = new Vector(nx * ny);

        // zmin and zmax come only from the finite samples taken in build.
        thresh = (zmax - zmin) * THRESHOLDFACTOR;

        //Objects to reuse

        Punkt2D point1 = new Punkt2D();
        Punkt2D point2 = new Punkt2D();
        Punkt2D point3 = new Punkt2D();
        Punkt2D point4 = new Punkt2D();

        for (int k = 0; k < nx - 1; k++) {
            for (int i = 0; i < ny - 1; i++) {

                int p1 = k * ny + i;
                int p2 = (k + 1) * ny + i;
                int p3 = (k + 1) * ny + i + 1;
                int p4 = k * ny + i + 1;

                point1.setLocation(vertices[p1].mc.x1, vertices[p1].mc.x2);
                point2.setLocation(vertices[p2].mc.x1, vertices[p2].mc.x2);
                point3.setLocation(vertices[p3].mc.x1, vertices[p3].mc.x2);
                point4.setLocation(vertices[p4].mc.x1, vertices[p4].mc.x2);

                //Testing for singularity
                if ((!hasSingularity(point1, point2) &&
                        !hasSingularity(point2, point4) &&
                        !hasSingularity(point4, point1))) {
                    // Only vertices of accepted triangles go into the mesh; add skips duplicates.
                    add(p1);
                    add(p2);
                    add(p4);
                    triangles.add(new Triangle(vertices[p1], vertices[p2], vertices[p4]));
                }

                // The diagonal p2-p4 is shared with the first triangle and is checked again here.
                if (!hasSingularity(point3, point2) &&
                        !hasSingularity(point2, point4) &&
                        !hasSingularity(point4, point3)) {
                    add(p3);
                    add(p2);
                    add(p4);
                    triangles.add(new Triangle(vertices[p3], vertices[p4], vertices[p2]));
                }
            }
        }


        //All triangles were rejected by the singularity check
        if (triangles.size() == 0) {
            throw new Exception("Bei Test auf Singularit\u00e4ten wurden alle Dreicke aussortiert. Vergr\u00f6\u00dfern Sie die Anzahl der Gitterpunkte");
        }

        return new Mesh(triangles, mesh_vertices);

    }

    /**
     * Reads the fields vertices and added, which build sets up, so this works only after build.
     */
    private void add(int i) {
        if (!added[i]) {
            mesh_vertices.add(vertices[i]);
            added[i] = true;
        }
    }

    /**
     * Builds a mesh with the given input parameters. The function is
     * sampled equidistantly with nx points in x direction and ny in y direction.
     * If checksing is set, parts with singularities are excluded from this mesh.
     **/
    public Mesh build(CoordinateRect2D rect, int nx, int ny, boolean checksing) throws Exception {
        // A fresh added array per build keeps earlier builds from hiding vertices.
        vertices = new Vertex3D[nx * ny];
        added = new boolean[nx * ny];

        Punkt2D[][] grid = Grid2D.createGrid2D(rect.xmin, rect.xmax, rect.ymin, rect.ymax, nx, ny);

        double z = 0;
        zmin = Double.POSITIVE_INFINITY;
        zmax = Double.NEGATIVE_INFINITY;
        int c = 0;

        for (int i = 0; i < nx; i++) {//z value for each grid point
            for (int j = 0; j < ny; j++) {
                // Non-finite values still become vertices, but they do not widen the z range.
                z = f.getValue(grid[i][j].x, grid[i][j].y);

                if (!Double.isInfinite(z) && !Double.isNaN(z)) {
                    if (z < zmin) {
                        zmin = z;
                    }
                    if (z > zmax) {
                        zmax = z;
                    }
                }
                // c = i * ny + j, the layout the triangulations depend on.
                vertices[c] = new Vertex3D(grid[i][j].x, grid[i][j].y, z);

                c++;
            }//j-grid points
        }//i-grid points

        if (checksing) {
            return advancedTriangulization(vertices, nx, ny);
        } else {
            return simpleTriangulization(vertices, nx, ny);
        }

    }

    /**
     * Check a given line, defined by two grid points for singularities
     *
     * @param p1 the starting grid point
     * @param p2 the ending grid point
     * @return a singularity was detected
     */
    private boolean hasSingularity(Punkt2D p1, Punkt2D p2) {
        //Setup an iterator for the function
        Line2DIterator it = new Line2DIterator(p1, p2, SINGCHECK_DISCRETSIZE);

        //Variables needed for check
        double diff,  last = 0;
        double z;

        double sum = 0;
        int c = 0;
        // The average-based test ignores edges whose total change stays under 0.1% of the z range,
        // and never under 0.001.
        double threshmin = Math.max(FACMIN * (zmax - zmin), FACMIN);

        while (it.hasNext()) {
            Punkt2D p = (Punkt2D) it.next();
            z = f.getValue(p.x, p.y);
            if (Double.isNaN(z) || Double.isInfinite(z)) {
                return true;
            }
            //At first iteration take one value
            if (it.getPos() > 1) {
                diff = Math.abs(z - last);
                // An absolute jump larger than 30% of the z range counts as a singularity.
                if (diff > thresh) {
                    return true;
                }
                if (c > 0) {
                    if (sum > threshmin) {//Only consider large enough values
                        // A relative jump counts when a step is more than 10 times the mean of the
                        // earlier steps, e.g. a step of 5 after steps averaging 0.2.
                        if (diff > (sum / c) * FACDIFF) {
                            return true;
                        }
                    }
                }
                sum += diff;
                c++;
            }
            last = z;
        }//Iterator end
        return false;
    }//singularity check
}
