package uibk.draw3d.surface3d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.draw3d.base.Drawable3D;
import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.base.Rasterable3D;
import uibk.draw3d.rasterizer.Rasterizer;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.geom.Vector3D;
import uibk.lang.PrepaintComputable;
import uibk.math.functions.ParsedFunction2D;
import uibk.util.Grid2D;

/**
 *  This class represents the partial derivates df/dx and df/dy, the directional derivate
 *  or the tangent plane for a given function f.
 **/
public class PartialDerivates3D extends Drawable3D implements PrepaintComputable, Rasterable3D {

  public final static int DIRECTIONALDERIVATE = 0;
  public final static int PARTIALALDERIVATES = 1;
  public final static int TANGENTPLANE = 2;
  int mode = PARTIALALDERIVATES;

  final int nx = 8;
  final int ny = 8;
  /**
   * 7 x 7 cells with two triangles each make 98 triangles.
   */
  Triangle[] triangles = new Triangle[(nx - 1) * (ny - 1) * 2];
  Vertex3D[] vertices;

  ArrowZ3D arrowx = new ArrowZ3D();
  ArrowZ3D arrowy = new ArrowZ3D();
  ArrowZ3D arrowdir = new ArrowZ3D();

  ParsedFunction2D f;
  Rasterizer rasterizer;

  Punkt2D base;
  Vector2D dir;
  private final Vector2D dirx = new  Vector2D(1,0);
  private final Vector2D diry = new  Vector2D(0,1);


  /**
   * Sets the rasterizer used to draw the arrows and the tangent plane
   *
   * @param rasterizer the rasterizer
   */
  public void setRasterizer(Rasterizer rasterizer) {
    this.rasterizer = rasterizer;
    arrowx.setRasterizer(rasterizer);
    arrowy.setRasterizer(rasterizer);
    arrowdir.setRasterizer(rasterizer);
  }

  static final Color COLORPLANE = new Color(200,200,200);

  public PartialDerivates3D(ParsedFunction2D f) {
    super();
    // Nothing is drawn until compute succeeds.
    this.draw = false;
    this.f = f;
  }

  public void setMathPanel3d(MathPanel3D panel3d) {
    // Passes the panel on so the arrows project with the same scene.
    super.setMathPanel3d(panel3d);
    arrowx.setMathPanel3d(panel3d);
    arrowy.setMathPanel3d(panel3d);
    arrowdir.setMathPanel3d(panel3d);
  }


  public void draw(BufferedImage framebuffer, Graphics2D g2) {
    if(!draw)  return;
    if(mode == DIRECTIONALDERIVATE) {
      arrowdir.draw(framebuffer, g2);
    }
    if(mode == PARTIALALDERIVATES) {
      arrowx.draw(framebuffer, g2);
      arrowy.draw(framebuffer, g2);
    }
    if(mode == TANGENTPLANE) {
      drawTangentPlane();
    }
  }

  /**
   * Computes and sets the derivates (or the tangent plane) for the point p and the direction vector dir,
   * depending on the current mode.
   * If the derivative does not exist, drawing is switched off and an exception is thrown.
   *
   * @param p body of the directional vector
   * @param dir direction vector for which the directional derivate has to be calculated
   * @throws java.lang.Exception if the mathematical derivate does not exist
   */
  public void compute(Punkt2D p, Vector2D dir) throws Exception {
    // base is stored first because computeTangentPlane reads it.
    this.base = p;
    this.dir = dir;
    if(mode == DIRECTIONALDERIVATE)  setupArrow(arrowdir, p, dir);
    if(mode == PARTIALALDERIVATES) {
      setupArrow(arrowx, p, dirx);
      setupArrow(arrowy, p, diry);
    }
    if(mode == TANGENTPLANE) {
      computeTangentPlane();
    }
    draw = true;
  }

  /**
   * Setup for a mathematical arrow
   *
   * @param arrow the arrow to set up
   * @param p the point at which the derivate is computed
   * @param direction the direction of the derivate
   */
  void setupArrow(ArrowZ3D arrow, Punkt2D p, Vector2D direction) throws Exception {

    Point3D surface = null;
    Vector3D vz = null;
    try {
      surface = new Point3D(p.x, p.y, f.getValue(p.x, p.y));
      vz = f.getDerivationVector(p, direction);
    } catch(Exception e) {
      // Drawing is switched off before throwing, so an earlier result is not shown with the new
      // input.
      this.draw = false;
      throw new Exception("Ableitung kann nicht gezeichnet werden (die Ableitung existert nicht)");
    }
    // The arrow length is half the scene's x extent, so it shows direction only, not the size of
    // the derivative.
    double length = panel.getScene3D().getBoundingBox().getXRange() / 2;
    //The arrow gets a fixed length relative to the bounding box
    vz.normalize();
    vz.scale(length);

    arrow.setBase(surface);
    arrow.setHead(surface.add(vz));
  }

  void computeTangentPlane() throws Exception {
    Point3D surface = new Point3D(base.x, base.y, f.getValue(base.x, base.y));
    Vector3D vx = null;
    Vector3D vy = null;
    try {
      vx = f.getDerivationVector(new Punkt2D(base.x, base.y), dirx);
      vy = f.getDerivationVector(new Punkt2D(base.x, base.y), diry);
    } catch(Exception e) {
      this.draw = false;
      throw new Exception("Tangentialeben kann nicht gezeichnet werden (die Ableitung existert nicht)");
    }
    //The normal vecotr to the tangential plane
    Vector3D n = Vector3D.crossProd(vx, vy);

    // The plane reaches a quarter of the scene's x extent from the point in each direction.
    double lengthx = panel.getScene3D().getBoundingBox().getXRange() / 4;
    //The plane gets a fixed extent relative to the bounding box
    vx.normalize();
    vx.scale(lengthx);
    vy.normalize();
    vy.scale(lengthx);

    double xmin = surface.add(vx).x1;
    double xmax = surface.sub(vx).x1;
    double ymin = surface.add(vy).x2;
    double ymax = surface.sub(vy).x2;

    // Adding or subtracting the scaled tangent can give the bounds in either order, depending on
    // the tangent's direction.
    if(xmin > xmax) { //Swap: Correct order of x axis
      double temp = xmax;
      xmax = xmin;
      xmin = temp;
    }
    if(ymin > ymax) { //Swap: Correct order of y axis
      double temp = ymax;
      ymax = ymin;
      ymin = temp;
    }
    Punkt2D[][] gridpoints = Grid2D.createGrid2D(xmin, xmax, ymin, ymax, nx, ny);
    if(gridpoints == null) {
      this.draw = false;
      throw new Exception("Tangentialebene kann nicht gezeichnet werden");
    }
    //Compute the plane E (=n*u) with n = (a,b,c) the normal vector of the plane
    //So d = a*x + b*y + c*z has to be the same for all points on E
    double d = n.x1 * surface.x1 + n.x2 * surface.x2 + n.x3 * surface.x3;
    // Writes into vertices, allocated here or by prepaintcompute, whichever runs first.
    if(vertices == null) vertices = new Vertex3D[nx * ny];
    int c = 0;
    double z = 0;

    for(int i = 0; i < nx; i++) {    //Erzeugen aller Grid punkte
      for(int j = 0; j < ny; j++) {
        Punkt2D point = gridpoints[i][j];
        if(n.x3 != 0) {
          //Solve the plane equation for z
          z = (d - point.x * n.x1 - point.y * n.x2) / n.x3;
        } else {
          // With n.x3 == 0 the plane is vertical and cannot be solved for z, so the plane is kept
          // flat at the surface height instead.
          z = surface.x3;
        }
        vertices[c] = new Vertex3D(point.x, point.y, z);
        c++;
      }
    }
    c = 0;
    for(int k = 0; k < nx - 1; k++) {
      for(int i = 0; i < ny - 1; i++) {
        // Uses nx as the row stride while vertices are stored ny per row; this agrees only while
        // nx == ny.
        int p1 = k * nx + i;
        int p2 = (k + 1) * nx + i;
        int p3 = (k + 1) * nx + i + 1;
        int p4 = k * nx + i + 1;
        triangles[c] = new Triangle(vertices[p1], vertices[p2], vertices[p4]);
        c++;
        triangles[c] = new Triangle(vertices[p3], vertices[p4], vertices[p2]);
        c++;
      }
    }
  }

  void drawTangentPlane() {
    // triangles[0] stays null until computeTangentPlane has filled the array.
    if(triangles[0] == null) {
      return;
    }
    rasterizer.enableZBuffer(true);
    int color = COLORPLANE.getRGB();
    for(int i = 0; i < triangles.length; i++) {
      // Only the p1-p2 and p1-p3 edges are drawn, which traces the grid lines without the cell
      // diagonals.
      rasterizer.plotline(triangles[i].p1.dc, triangles[i].p2.dc, triangles[i].p1.distance, triangles[i].p2.distance, color  );
      rasterizer.plotline(triangles[i].p1.dc, triangles[i].p3.dc, triangles[i].p1.distance, triangles[i].p3.distance, color);
    }
  }

  /**
   * Sets the current mode of the partial derivatives.
   * It has the three following states: DIRECTIONALDERIVATE, PARTIALALDERIVATES, TANGENTPLANE
   **/
  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return this.mode;
  }

  public void prepaintcompute() {
    if(this.mode == TANGENTPLANE) {
      if(vertices == null) {
        //Init arrays only on first need
        vertices = new Vertex3D[nx * ny];
        // computeTangentPlane replaces these entries later; they only exist so the projection
        // below has objects to work on.
        for(int i = 0; i < vertices.length; i++) vertices[i] = new Vertex3D();
      }
      //Compute screen coordinates for the plane vertices
      for(int i = 0; i < vertices.length; i++) {
        // Projection runs before each paint, so the plane follows rotations without being computed
        // again.
        vertices[i].dc = scene3d.project(vertices[i].mc);
        vertices[i].wc = scene3d.getWC(vertices[i].mc);
        vertices[i].distance = scene3d.calcdepth(vertices[i].wc);
      }
    }
  }
}
