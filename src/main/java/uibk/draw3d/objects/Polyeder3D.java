package uibk.draw3d.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.util.LineClipping2D;
import uibk.draw3d.base.Drawable3D;
import uibk.draw3d.base.Scene3D;
import uibk.draw3d.util.LineClipping3D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector3D;
import uibk.lang.PrepaintComputable;

/**
 * Edges are pairs of vertex indices and faces are index cycles. draw reads wc_vertices and the
 * edge flags filled by prepaintcompute, so that method must run first.
 */
public class Polyeder3D extends Drawable3D implements PrepaintComputable {

	Color colorhiddenedge;
	Color colorvisibleedge;
	
	Stroke strokehiddenedge;
	Stroke strokevisibleedge;
	
  /**
   * Enthaelt die Eckpunkte des Polyeders im Modelling Coordinates Koordinatensystem.
   */
	protected Point3D[] mc_vertices;
	protected Point3D[] wc_vertices;
	protected Punkt2D[] dc_vertices;
	
	protected Edge[] edges;
	boolean drawhiddenedges = true;
	
	protected Face[] faces;
  
	public class Edge {
		public int p1, p2;
		public boolean hidden = true;
		Edge(int p1, int p2) {
			this.p1 = p1;
			this.p2 = p2;
		}
		
		// Eine Kante ist sichtbar, sobald eine sichtbare Fläche sie enthält.
		void checkVisibility() {
			// The flag is reset first, so an edge becomes hidden again once all faces containing
			// it turn away.
			hidden = true;
			for (int i=0;i<faces.length;i++) {
				if (faces[i].containsEdge(this) && (faces[i].hidden == false)) {
					hidden = false;
					return;
				}
			}
		}
	}
	
	protected class Face {
		
		boolean hidden = true;
		
		Vector indices = new Vector();
		
		void addPoint(int i) {
			indices.add(new Integer(i));
		}
		
		/**
		 * Prüft, ob die Kante e (in beliebiger Orientierung) zum Rand dieser Fläche gehört.
		 * @param e die Kante
		 * @return true, falls die Fläche die Kante enthält
		 */
		public boolean containsEdge(Edge e) {
			
			for (int i=0;i<indices.size();i++) {
				
				// The last index wraps to the first, so the closing side of the face is checked
				// too.
				int j = (i<indices.size()-1) ? i+1 : 0;
				
				// die reihenfolge ist
				// 4,7,6
				// enthält: (4,7),(7,6),(6,4)
								
				int index_p1 = ((Integer)indices.elementAt(i)).intValue();
				int index_p2 = ((Integer)indices.elementAt(j)).intValue();
				
				if (((index_p1 == e.p1) && (index_p2 == e.p2)) || ((index_p1 == e.p2) && (index_p2 == e.p1))) {
					return true;	
				}
				
			}
			return false;
		}
		
		
		
		/**
		 * Berechne die normierte Flächennormale in World Coordinates, aus den ersten 3 Punkten im indices Vektor.
		 */
		public Vector3D getSurfaceNormalWC() {
		    
			// A face needs at least three indices. The normal is (p1-p2) x (p3-p2), so reversing
			// the index order flips the normal and the visibility result.
			Point3D p1 = wc_vertices[((Integer)indices.elementAt(0)).intValue()];
			Point3D p2 = wc_vertices[((Integer)indices.elementAt(1)).intValue()];
			Point3D p3 = wc_vertices[((Integer)indices.elementAt(2)).intValue()];

			// Kreuzprodukt bilden:
			Vector3D n = Vector3D.crossProd(p1.sub(p2),p3.sub(p2));
			
			n.normalize();						
			
			return n;		
		}
		
		
		public Vector3D getSurfaceNormalMC() {
			    
			Point3D p1 = mc_vertices[((Integer)indices.elementAt(0)).intValue()];
			Point3D p2 = mc_vertices[((Integer)indices.elementAt(1)).intValue()];
			Point3D p3 = mc_vertices[((Integer)indices.elementAt(2)).intValue()];

			// Kreuzprodukt bilden:
			Vector3D n = Vector3D.crossProd(p1.sub(p2),p3.sub(p2));
			
			n.normalize();						
			
			return n;		
		}
		
		/**
		 * Bestimme, ob diese seite/face nach hinten (also vom Betrachter weg)
		 * zeigt und somit nicht gezeichnet werden muss, da unsichtbar.
		 * @param camera ist der Kamerapunkt im dreidimensionalen Raum.
		 */
		void checkVisibility(Point3D camera) {
			
			Vector3D n = getSurfaceNormalWC();
 		    
			// Any vertex of the face lies in its plane and can be the reference point.
			Point3D surfacepoint = wc_vertices[((Integer)indices.elementAt(0)).intValue()];
			
			// Perspektive: Test gegen den Kamerapunkt, sonst nur das Vorzeichen von n.x2
			if (scene3d.getProjectionType() == Scene3D.PROJECT_PERSPECTIVE) {
				
				// The face is hidden when the camera lies on the side opposite the normal.
				hidden = Vector3D.dotProd(camera.sub(surfacepoint),n) < 0;
				
			} else {
			  
				hidden = n.x2 < 0;
				
			}			
		}		
		
	} // end class Face
	
	/**
	 * Erzeuge einen Polyeder aus Eckpunkten, Kanten und Flächen.
	 * 
	 * @param vertices die Eckpunkte in Modelling Coordinates
	 * @param edges die Kanten
	 * @param faces die Flächen
	 */
	Polyeder3D(Point3D[] vertices, Edge[] edges, Face[] faces) {
		// Edge is an inner class, so its visibility check reads the faces of the instance it was
		// created for. The arrays are stored as given.
		this();
		this.mc_vertices = vertices;
		this.edges = edges;
		this.faces = faces;
	}
	
	/**
	 * 
	 * @param vertices vertices[i] = (x1, x2, x3)
	 * @param e e[i] = [p1 index, p2 index]
	 * @param f f[i] = [p1 index, p2 index, ..., pk index]
	 */
	Polyeder3D(double[][] vertices, int[][] e, int[][] f) {
		
		// Indices are not checked against the vertex count. A bad index throws only in
		// prepaintcompute or draw.
		this();
		
		// Edges:
		int nedges = e.length;
		this.edges = new Edge[nedges];
		for (int i=0;i<nedges;i++) {
			this.edges[i] = new Edge(e[i][0],e[i][1]);
		}
		
		// Faces:
		int nfaces = f.length;
		faces = new Face[nfaces];
		for (int i=0;i<nfaces;i++) {
			faces[i] = new Face();
			for (int j=0;j<f[i].length;j++) {
			faces[i].addPoint(f[i][j]);
			}
		}
		
		// Vertices
		int nvertices = vertices.length;
		mc_vertices = new Point3D[nvertices];
		for (int i=0;i<nvertices;i++) {
			// Each vertex row needs at least three entries.
			mc_vertices[i] = new Point3D(vertices[i][0],vertices[i][1],vertices[i][2]);
		}
		
	}
	
	/**
	 * Inits only style variables to some default values, leaves the shape variables uninitialized.
	 */
	Polyeder3D() {

		// The hidden edges use a grey with alpha 100 of 255, so they are partly transparent.
		this.colorhiddenedge = new Color(100, 100, 100, 100);
		this.colorvisibleedge = Color.black;
		
		this.strokevisibleedge = new BasicStroke();
		
		float[] dash = {10.0f};
		// The dash pattern is 10 pixels on and 10 off.
		this.strokehiddenedge = new BasicStroke(1.0f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,   10.0f, dash, 0.0f);
		
	}
	
	/**
	 * Precomputes some helper values to paint the polyeder, like:
	 * 1. The coordinates on the actual device in screen coordinate system.
	 * 2. The visibility of surface faces.
	 * 3. The visibility of line edges.   
	 */
	@Override
	public void prepaintcompute() {

		// These arrays are allocated on the first call and again after setVertices changed the
		// number of vertices.
		if (this.wc_vertices == null || this.wc_vertices.length != this.mc_vertices.length) {
			this.wc_vertices = new Point3D[this.mc_vertices.length];
		}
		
		if (this.dc_vertices == null || this.dc_vertices.length != this.mc_vertices.length) {
			this.dc_vertices = new Punkt2D[this.mc_vertices.length];
		}
		
		for (int i=0;i<this.mc_vertices.length;i++) {
			this.wc_vertices[i] = scene3d.getWC(this.mc_vertices[i]);
		}

		for (int i=0;i<this.mc_vertices.length;i++) {
			this.dc_vertices[i] = scene3d.project(this.mc_vertices[i]);
		}
		
		// the visibility of a face and its edges is determined by the position of the observer/camera relative to the face surface
		Point3D camera = this.scene3d.getCamera();
		// Faces must be evaluated before edges, because an edge's visibility reads the face flags.
		for (int i=0;i<this.faces.length;i++) {
			this.faces[i].checkVisibility(camera);
		}

		for (int i=0;i<this.edges.length;i++) {
			this.edges[i].checkVisibility();
		}
		
	}
	
	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		
		// Only the stroke is restored at the end. The color stays as set by the last edge.
		Stroke old = g2.getStroke();
				
		Rectangle clippingrect = new Rectangle(0, 0, this.panel.getWidth(), this.panel.getHeight());
	
		double yc = this.scene3d.getClippingPlane();
		
		Point3D ca = new Point3D();
		Point3D cb = new Point3D();
		// p and q are reused for every edge as the output of the 2D clipping.
		Point p = new Point();
		Point q = new Point();

		for (int i=0;i<this.edges.length;i++) {

			Edge e = this.edges[i];

			// Verdeckte Kanten werden nur gezeichnet, wenn drawhiddenedges gesetzt ist.
			if (e.hidden == false || this.drawhiddenedges) {
					
				if (e.hidden) {
					g2.setStroke(strokehiddenedge);
					g2.setColor(colorhiddenedge);
				} else {								
					g2.setStroke(strokevisibleedge);
					g2.setColor(colorvisibleedge);
				}
				
				Point3D a = this.wc_vertices[e.p1];
				Point3D b = this.wc_vertices[e.p2];
					
				// With clipping, the edge is cut at plane yc in world coordinates and then against
				// the panel rectangle. Without clipping, both endpoints are projected directly.
				if (scene3d.isClippingEnabled()) {
				
						if (LineClipping3D.clipline3d(a, b, ca, cb, yc)) {
							
							Point p1 = this.scene3d.wctoDevice(ca);
							Point p2 = this.scene3d.wctoDevice(cb);
							if (LineClipping2D.cohensutherland(p1, p2, p, q, clippingrect)) {
								g2.drawLine(p.x, p.y, q.x, q.y);
								
							}							
						}
				} else {
					
					Point p1 = this.scene3d.wctoDevice(a);
					Point p2 = this.scene3d.wctoDevice(b);
				
					g2.drawLine(p1.x, p1.y, p2.x, p2.y);
				}
			}
		}
		
		g2.setStroke(old);
	} // end draw()
	
	public void setSrokeVisibleEdge(Stroke stroke) {
		this.strokevisibleedge = stroke;
	}
	
	public void setSrokeHiddenEdge(Stroke stroke) {
		this.strokehiddenedge = stroke;
	}
	
	public void setColorVisibleEdge(Color color) {
		this.colorvisibleedge = color;
	}
	
	public void setColorHiddenEdge(Color color) {
		this.colorhiddenedge = color;
	}
	
	public void drawHiddenEdges(boolean draw) {
		this.drawhiddenedges = draw;
	}
	
	public void setVertices(Point3D[] vertices) {
		this.mc_vertices = vertices;
	}
  
}
