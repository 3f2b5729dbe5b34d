/*
 * Renders a triangle mesh through a Rasterizer in one of four draw modes and two color modes.
 * Before each paint, prepaintcompute projects every vertex to device and world coordinates and
 * computes vertex and triangle depths. In FRONTBACK mode it also computes face normals, and it
 * sorts the triangles by depth except in DRAW_WIREFRAME. draw then dispatches on drawmode, and
 * each drawing method walks the triangle list, sets colors on the shared rasterizer and may pass
 * each triangle to an optional AdditionalRendering hook. Vertex colors are recomputed from the
 * mesh bounding box whenever the mesh, the color model or VERTEXCOLORS mode is set.
 */
package uibk.draw3d.surface3d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Vector;

import uibk.draw3d.base.Drawable3D;
import uibk.draw3d.base.Rasterable3D;
import uibk.draw3d.rasterizer.Rasterizer;
import uibk.geom.CoordinateCube3D;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.geom.Vector3D;
import uibk.lang.PrepaintComputable;

/**
* Zeichnet eine 3D Flaeche, die <i>Mesh</i>.
*/
public class Surface3D extends Drawable3D 
	implements PrepaintComputable, Rasterable3D {

	/**
	 * Null until setMesh is called; draw, prepaintcompute and calcColors return early on null, and
	 * the bounding-box getters return null.
	 */
	Mesh mesh;
	/**
	 * Optional per-triangle hook; null means no extra drawing.
	 */
	AdditionalRendering addrendering;
	
	/**
	 * Semi-transparent red with alpha 120 for plain wireframe edges; COLORPATCHMESH is the
	 * semi-transparent black used for edges drawn over filled patches.
	 */
	static final Color COLORMESH = new Color(255, 0, 0, 120);
	static final Color COLORPATCHMESH = new Color(0,0,0,120);
	Color colorlines = new Color(200, 200, 200,200); 
	
	/**
	 * SurfaceWithLines reads these as the base point and the direction of a cut line.
	 */
	Punkt2D base = new Punkt2D();
	Vector2D dir = new Vector2D();
	
	// Farben fuer Vorder- und Rueckseite
	static final Color COLORFRONT = new Color(255, 0, 0);
	static final Color COLORBACK = new Color(0, 0, 255);
	
	// Erzeugt die Farben furr die einzelnen Oberflaechenpunkte in Abhaengigkeit
	// von ihren Koordinaten
	ColorModel colormodel = new ColorModelXYZ();
	
	// Hintergrundfarbe
	static final Color COLORBACKGROUND = Color.white;

	// Farbberechnung mod
	protected int colormode = VERTEXCOLORS;
	public final static int FRONTBACK = 0;
	public final static int VERTEXCOLORS = 1;
	
	// Zeichenmode
	int drawmode = DRAW_PATCH_WIREFRAME;
	public final static int DRAW_WIREFRAME = 0;
	public final static int DRAW_VISIBLE_WIREFRAME = 1;
	public final static int DRAW_PATCH_WIREFRAME = 2;
	public final static int DRAW_PATCH = 3;

	// Der Rasterisierer 
	Rasterizer rasterizer;
	/**
	 * Must be called before draw, which calls into the rasterizer without a null check.
	 */
	public void setRasterizer(Rasterizer rasterizer){
		this.rasterizer = rasterizer;
	}

	/**
	* Setzt das Mesh
	*/
	public void setMesh(Mesh mesh){
		this.mesh = mesh;
		// Vertex colors depend on the new mesh's bounding box, so they are refreshed here.
		calcColors();
	}

	/**
	* Liefert das Mesh
	*/
	public Mesh getMesh(){
		return mesh;
	}

	/**
	* Setzt den Zeichenmode: DRAW_WIREFRAME, DRAW_VISIBLE_WIREFRAME,
	* DRAW_PATCH_WIREFRAME oder DRAW_PATCH
	*/
	public void setDrawMode(int mode){
		this.drawmode = mode;
	}

	/**
	* Liefert den Zeichenmode
	*/
	public int getDrawMode(){
		return drawmode;
	}

	/**
	 * A null mesh draws nothing, and a drawmode outside the four constants also draws nothing
	 * because no case matches.
	 */
	public void draw(BufferedImage framebuffer, Graphics2D g2){
		
		if(mesh == null) return;
		
		// Z-buffering is switched on for every mode, including the line-only DRAW_WIREFRAME.
		rasterizer.enableZBuffer(true);
		
		switch(drawmode){
			case DRAW_WIREFRAME: 
				drawmesh(g2);
				break;
			case DRAW_VISIBLE_WIREFRAME: 
				drawVisibleMesh(g2);
				break;
			case DRAW_PATCH_WIREFRAME:
				drawpatchwireframe(g2);
				break;
			case DRAW_PATCH:
				drawpatch(g2);
				break;
		}
	}
	
	
	/////////////////////////////////////////////////////////////////////////
	// Patches zeichnen
	/////////////////////////////////////////////////////////////////////////

	private void drawpatch(Graphics2D g2){
		
		Vector triangles = mesh.getTriangles();
		
		switch(colormode){
		// Front Backface
		case FRONTBACK:
			// FRONTBACK forces FLAT shading on the shared rasterizer so each face gets one front
			// or back color; the previous mode is saved here and restored after the loop.
			int savemode = rasterizer.getShadingMode();
			rasterizer.setShadingMode(Rasterizer.FLAT);					
			for(int i=0; i<triangles.size(); i++){
				Triangle tri = (Triangle)triangles.elementAt(i);				
				// tri.normal must already be set by computenormals, which prepaintcompute runs
				// only when colormode was FRONTBACK at that time.
				Point3D cam = panel.getScene3D().getCamera();
				// die orthogonale Projektion des Vektors vom
				// Floachenpunkt zum Beobachter auf die Normale
				if(Vector3D.dotProd(cam.sub(tri.p1.wc), tri.normal) < 0.0){
					// A negative dot product selects the front color: with the camera at (0,0,10),
					// p1.wc at the origin and normal (0,0,-1), the product is -10. Which side
					// counts as front depends on the vertex order that fixed the normal.
					rasterizer.setColor(COLORFRONT);
				}
				else rasterizer.setColor(COLORBACK);
				rasterizer.renderTriangle(tri);
			}
			rasterizer.setShadingMode(savemode);			
			break;
		// VertexColors
		case VERTEXCOLORS:
			for(int i=0; i<triangles.size(); i++){
				Triangle tri = (Triangle)triangles.elementAt(i);
				// The whole triangle is submitted with its first vertex's color as the rasterizer
				// color.
				rasterizer.setColor(tri.p1.color);
				rasterizer.renderTriangle(tri);
				additionalRendering(tri, g2);
			}
			break;
		}
	}

	
	/////////////////////////////////////////////////////////////////////////
	// Patches mit Kanten zeichnen
	/////////////////////////////////////////////////////////////////////////
	
	void drawpatchwireframe(Graphics2D g2){
		
		// Uses the same fill logic as drawpatch, but after each fill the edges p1-p2 and p3-p1 are
		// drawn over it in COLORPATCHMESH, at device coordinates truncated to int.
		Vector triangles = mesh.getTriangles();
		
		switch(colormode){
		// Front Backface
		case FRONTBACK:
			int savemode = rasterizer.getShadingMode();
			rasterizer.setShadingMode(Rasterizer.FLAT);
			for(int i=0; i<triangles.size(); i++){
				Triangle tri = (Triangle)triangles.elementAt(i);
				Point3D cam = panel.getScene3D().getCamera();
				// die orthogonale Projektion des Vektors vom
				// Floachenpunkt zum Beobachter auf die Normale
				if(Vector3D.dotProd(cam.sub(tri.p1.wc), tri.normal) < 0.0){
					rasterizer.setColor(COLORFRONT);
				}
				else rasterizer.setColor(COLORBACK);
				rasterizer.renderTriangle(tri);

				// Jetzt Kanten zeichnen
				rasterizer.setColor(COLORPATCHMESH);
				rasterizer.drawLine((int)tri.p1.dc.x, (int)tri.p1.dc.y,
 				(int)tri.p2.dc.x, (int)tri.p2.dc.y);
				rasterizer.drawLine((int)tri.p3.dc.x, (int)tri.p3.dc.y,
				(int)tri.p1.dc.x, (int)tri.p1.dc.y);
				additionalRendering(tri, g2);
			}
			// Restores the shading mode saved before the FRONTBACK loop.
			rasterizer.setShadingMode(savemode);
			break;
		case VERTEXCOLORS:
			for(int i=0; i<triangles.size(); i++){
				Triangle tri = (Triangle)triangles.elementAt(i);
				rasterizer.setColor(tri.p1.color);
				rasterizer.renderTriangle(tri);
				
				// Jetzt Kanten zeichnen
				rasterizer.setColor(COLORPATCHMESH);
				rasterizer.drawLine((int)tri.p1.dc.x, (int)tri.p1.dc.y,
 				(int)tri.p2.dc.x, (int)tri.p2.dc.y);
				rasterizer.drawLine((int)tri.p3.dc.x, (int)tri.p3.dc.y,
				(int)tri.p1.dc.x, (int)tri.p1.dc.y);
				additionalRendering(tri, g2);
			}
			
			break;
			
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// Normalen berechnen
	/////////////////////////////////////////////////////////////////////////

	private void computenormals(){

		Vector triangles = mesh.getTriangles();
		
		for(int i=0; i<triangles.size(); i++){
			Triangle tri = (Triangle)triangles.elementAt(i);
			// Normals use world coordinates, so prepaintcompute must set wc first; only the sign
			// of the normal against the view vector is used by the drawing methods.
			Point3D p1 = tri.p1.wc;
			Point3D p2 = tri.p2.wc;
			Point3D p3 = tri.p3.wc;
			
			// Berechnung des Normalenvektors
			Vector3D n = Point3D.crossProd(p2.sub(p1), p3.sub(p2));
			tri.normal = n;
		}
	}


	/////////////////////////////////////////////////////////////////////////
	// Mesh zeichnen
	/////////////////////////////////////////////////////////////////////////


	void drawVisibleMesh(Graphics2D g2){
		
		// FLAT shading is forced so each triangle is filled evenly with the background color
		// before its edges p1-p2 and p3-p1 are drawn on top in COLORMESH; the old mode is restored
		// at the end.
		int savemode = rasterizer.getShadingMode();
		rasterizer.setShadingMode(Rasterizer.FLAT);
		rasterizer.setColor(COLORBACKGROUND);
		
		Vector triangles = mesh.getTriangles();
		for(int i=0; i<triangles.size(); i++){
			Triangle tri = (Triangle)triangles.elementAt(i);
			rasterizer.setColor(COLORBACKGROUND);
			rasterizer.renderTriangle(tri);

			// jetzt Drahtmodell
			rasterizer.setColor(COLORMESH);
			rasterizer.drawLine((int)tri.p1.dc.x, (int)tri.p1.dc.y,
 				(int)tri.p2.dc.x, (int)tri.p2.dc.y);
			rasterizer.drawLine((int)tri.p3.dc.x, (int)tri.p3.dc.y,
				(int)tri.p1.dc.x, (int)tri.p1.dc.y);
			additionalRendering(tri, g2);
		}
		rasterizer.setShadingMode(savemode);
	}
	
	/////////////////////////////////////////////////////////////////////////
	// Berechnungen vor dem Zeichnen
	/////////////////////////////////////////////////////////////////////////

	public void prepaintcompute(){
		
		// Must run before draw, since every drawing method reads the dc fields filled here.
		if(mesh == null) return;
		
		Vector triangles = mesh.getTriangles();
		Vector vertices = mesh.getVertices();

		// wc must be set in this loop before the depth loops below and before computenormals, all
		// of which read it.
		for(int i=0; i<vertices.size(); i++){
			Vertex3D vertex = (Vertex3D)vertices.elementAt(i);
			vertex.dc = scene3d.project(vertex.mc);
			vertex.wc = scene3d.getWC(vertex.mc);
		}
		// Die Entfernung aller Punkte von der Kamera berechnen
		for(int i=0; i<vertices.size(); i++){
			Vertex3D vertex = (Vertex3D)vertices.elementAt(i);
			vertex.distance = scene3d.calcdepth(vertex.wc);
		}
		
		// Jetzt die Entfernung der Dreiecke
		for(int i=0; i<triangles.size(); i++){
			Triangle tri = (Triangle)triangles.elementAt(i);

			Point3D a = tri.p1.wc;
			Point3D b = tri.p2.wc;
			Point3D c = tri.p3.wc;
			
			// A triangle's depth is the depth of its centroid: corners (0,0,0), (3,0,0) and
			// (0,3,0) sum to (3,3,0) and scale to (1,1,0).
			Point3D center = a.add(b).add(c);
			center.scale(1/3.0);

			tri.distance = scene3d.calcdepth(center);
		}
		
		// Only the FRONTBACK branches of drawpatch and drawpatchwireframe read the normals.
		if(colormode == FRONTBACK){
			computenormals();	
		}
	

		if(drawmode != DRAW_WIREFRAME){
			// Sorts the list from getTriangles in place with Triangle.compareTo, smallest distance
			// first; DRAW_WIREFRAME keeps the mesh order.
			Collections.sort(triangles);
		}
	}
	
	

	/**
	* Setzt das Farbmodell, das zum Erzeugen der Farben verwendet wird
	* @param model das Farbmodell
	*/
	public void setVertexColorModel(ColorModel model){
		colormodel = model;
		calcColors();
	}


	/**
	* Setzt den Farbmodus FRONTBACK oder VERTEXCOLORS
	*/
	public void setColorMode(int mode){
		colormode = mode;
		// Colors are recomputed only when switching to VERTEXCOLORS; FRONTBACK takes its colors
		// from the constants at draw time.
		if(colormode == VERTEXCOLORS)
			calcColors();
	}
	
	protected void calcColors(){
		
		if(mesh == null) return;
		
		// colorVertices receives an iterator over the vertices together with the box, and the
		// VERTEXCOLORS drawing paths later read each vertex's color field.
		CoordinateCube3D limits = mesh.getBoundingBox();
		Vector vertices = mesh.getVertices();
		colormodel.colorVertices(vertices.iterator(), limits);
	}


	/**
	 * Line-only mode: each triangle's edges p1-p2 and p3-p1 are drawn in COLORMESH with no fill.
	 */
	private void drawmesh(Graphics2D g2){
		
		rasterizer.setColor(COLORMESH);
		
		Vector triangles = mesh.getTriangles();
		rasterizer.setColor(COLORMESH);
		for(int i=0; i<triangles.size(); i++){
			Triangle tri = (Triangle)triangles.elementAt(i);
			rasterizer.drawLine((int)tri.p1.dc.x, (int)tri.p1.dc.y,
 				(int)tri.p2.dc.x, (int)tri.p2.dc.y);
			rasterizer.drawLine((int)tri.p3.dc.x, (int)tri.p3.dc.y,
				(int)tri.p1.dc.x, (int)tri.p1.dc.y);			
			additionalRendering(tri, g2);
		}		
	}

	//////////////////////////////////////////
	// coordinate cube und Rectangle holen
	// um die Kamera zu setzen
	//////////////////////////////////////////
	
	/**
	* Erlaubt die Kamera auf das umschlieellende Volumen zu setzen
	* @see CoordinateCube3D
	*/
	public CoordinateCube3D getBoundingBox(){
		if(mesh == null) return null;
		return mesh.getBoundingBox();
	}
	
	/**
	* Erlaubt die Kamera so auf ein 2D Surface zu setzen, dass gleich das
	* gesamte Surface in der z=0 Ebene sichtbar wird
	*/
	public CoordinateRect2D getXYLimits(){ 
		if(mesh == null) return null;
		CoordinateCube3D cube = mesh.getBoundingBox();
		// The z range of the box is dropped, leaving only the x and y extents for a view onto the
		// z=0 plane.
		return new CoordinateRect2D(cube.xmin, cube.xmax, cube.ymin, cube.ymax);
	}


	protected void setAdditionalRendering(AdditionalRendering add){
		addrendering = add;
	}
	
	/**
	 * Called after each triangle in every draw path except the FRONTBACK branch of drawpatch.
	 */
	private void additionalRendering(Triangle tri, Graphics2D g2){
		if(addrendering != null)
			addrendering.render(tri, g2);
	}
}
