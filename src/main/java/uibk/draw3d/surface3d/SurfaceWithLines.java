/*
 * Draws, on top of the mesh, up to three straight lines in the model x-y plane, all through base
 * and running along Vector2D.E1, Vector2D.E2 and dir. The constructor installs AddRender as the
 * per-triangle hook. After each triangle is drawn, its cut with each enabled line is found in
 * model x and y and lifted to the triangle's heights. That cut is then projected through the scene
 * and drawn in colorlines.
 */
package uibk.draw3d.surface3d;

import java.awt.Graphics2D;

import uibk.geom.GeomUtil;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import jaba.math.MathUtil;

public class SurfaceWithLines extends Surface3D{

	
	public SurfaceWithLines(){
		
		// Without this hook the enable flags below would have no effect.
		setAdditionalRendering(new AddRender() );
		
	}

	//////////////////////////////////////////
	// Linien die Koordinatensystem-Achsen darstellen sollen
	//////////////////////////////////////////
	private boolean drawcoordlinex = false;
	/**
	 * All three lines are off by default; drawCoordLines checks each flag once per triangle.
	 */
	private boolean drawcoordliney = false ;
	private boolean drawcoordline = false;
	public void enableCoordLineX(boolean enable){ drawcoordlinex = enable;}
	public void enableCoordLineY(boolean enable){drawcoordliney = enable;}
	public void enableCoordLine(boolean enable){drawcoordline = enable;}
	
	private void drawCoordLines(Triangle triangle, Graphics2D g2){
		
		// All three lines share the base point, and only their direction differs.
		if(drawcoordlinex) drawCoordLine(triangle, g2, base, Vector2D.E1);
		if(drawcoordliney) drawCoordLine(triangle, g2, base, Vector2D.E2);
		if(drawcoordline) drawCoordLine(triangle, g2, base, dir);	
	}

	
	// Zeichnet den Schnitt der Geraden durch point mit Richtung direction
	// mit dem Dreieck t
	void drawCoordLine(Triangle t, Graphics2D g2, Punkt2D point, Vector2D direction){
		
		// 3D Punkte, zwischen denen die Linie eventuell gezeichnet wird
		Point3D p = new Point3D();
		Point3D q = new Point3D();
		
		// 2D Punkte des Dreieckes
		Punkt2D p1 = new Punkt2D(t.p1.mc.x1, t.p1.mc.x2);
		Punkt2D p2 = new Punkt2D(t.p2.mc.x1, t.p2.mc.x2);
		Punkt2D p3 = new Punkt2D(t.p3.mc.x1, t.p3.mc.x2);
		
		// z-Komponenten dieser Punkte
		double zp1 = t.p1.mc.x3;
		double zp2 = t.p2.mc.x3;
		double zp3 = t.p3.mc.x3;

		
		// Jetzt schneiden wir jede Seite einzeln
		Punkt2D s1 = new Punkt2D();
		Punkt2D s2 = new Punkt2D();
		Punkt2D s3 = new Punkt2D();

		int ret1 = GeomUtil.intersectLines(point, direction, p1,p2, s1); 
		int ret2 = GeomUtil.intersectLines(point, direction, p2,p3, s2); 
		int ret3 = GeomUtil.intersectLines(point, direction, p3,p1, s3); 

		// A side lying on the line takes priority over point crossings; if several sides match,
		// the last one checked sets p and q.
		boolean drawcurve = false;
		
		// 1) Die Gerade liegt auf einer Seite: die Seite selbst zeichnen
		if(ret1 == 2){
			
			p.setLocation(p1.x, p1.y,zp1);
			q.setLocation(p2.x, p2.y,zp2);
			drawcurve = true;
		}
		
		if(ret2 == 2){
			
			p.setLocation(p3.x, p3.y,zp3);
			q.setLocation(p2.x, p2.y,zp2);
			drawcurve = true;
		}

		if(ret3 == 2){
			
			p.setLocation(p1.x, p1.y,zp1);
			q.setLocation(p3.x, p3.y,zp3);
			drawcurve = true;
		}
		
		// 2) Schnitt mit zwei Seiten in verschiedenen Punkten
		if(!drawcurve){
			
			// A pair of crossings at one point is skipped, for example when the line passes
			// through vertex p3 and meets sides p2-p3 and p3-p1 there. Each crossing's height
			// comes from MathUtil.interpolate between the end heights of its side.
			if(ret2 == 1 &&
			ret3 == 1 && !s2.equals(s3)
			){
				double z1 = MathUtil.interpolate(p2, p3, zp2, zp3, s2);
				double z2 = MathUtil.interpolate(p3, p1, zp3, zp1, s3);
				p.setLocation(s2.x,s2.y,z1);
				q.setLocation(s3.x,s3.y,z2);
				drawcurve = true;
			}

			if(ret1 == 1 &&
			ret3 == 1 && !s1.equals(s3) 
			){
				double z1 = MathUtil.interpolate(p1, p2, zp1, zp2, s1);
				double z2 = MathUtil.interpolate(p1, p3, zp1, zp3, s3);
				p.setLocation(s1.x,s1.y,z1);
				q.setLocation(s3.x,s3.y,z2);
				drawcurve = true;
			}

			if(ret1 == 1 &&
			ret2 == 1 && !s1.equals(s2)
			){	
				double z1 = MathUtil.interpolate(p1, p2, zp1, zp2, s1);
				double z2 = MathUtil.interpolate(p2, p3, zp2, zp3, s2);
				p.setLocation(s1.x,s1.y,z1);
				q.setLocation(s2.x,s2.y,z2);
				drawcurve = true;
			}
		}
			
		// With no side on the line and no two distinct crossings, this triangle adds no segment.
		if(drawcurve == false) return;

		// Die Definitionslinie zeichnen
		Punkt2D a = scene3d.project(p);
		// Both 3D endpoints are projected with the same scene that placed the vertices in
		// prepaintcompute.
		Punkt2D b = scene3d.project(q);
		rasterizer.setColor(colorlines);
		rasterizer.drawLine((int)a.x, (int)a.y, (int)b.x, (int)b.y);		
	}

	/**
	 * Writes into the existing base and dir objects through setLocation instead of replacing them.
	 */
	public void setBase(Punkt2D p){ base.setLocation(p);}
	public void setDirection(Vector2D direction){ dir.setLocation(direction);}	
	class AddRender implements AdditionalRendering{
		
		
		/**
		 * Runs once for each triangle that the parent's draw path hands to the hook.
		 */
		public void render(Triangle tri, Graphics2D g2){
			drawCoordLines(tri, g2);
		}
		
	}
}
