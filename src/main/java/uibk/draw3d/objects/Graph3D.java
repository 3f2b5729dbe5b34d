/*
 * Draws a polyline through an ordered list of 3D points. draw maps each point with the scene's
 * model-view matrix and clips each segment in 3D against the scene's clipping plane. It then
 * converts the end points to device coordinates and clips again against the panel rectangle before
 * drawing the line. The limit fields are set by setPoints and recalcLimits, and reset by
 * clearpoints. addPoint leaves them as they are, so recalcLimits must be called before getLimits
 * reflects added points.
 */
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
import uibk.draw3d.util.LineClipping3D;
import uibk.geom.CoordinateCube3D;
import uibk.geom.Point3D;

// Klasse für Polygonzüge
public class Graph3D extends Drawable3D{
	protected Stroke stroke=new BasicStroke();	
	/**
	 * A raw Vector that must contain only Point3D elements, since min, max and draw cast every
	 * element.
	 */
	protected Vector points = new Vector();
	protected double xmin, xmax, ymin, ymax, zmin, zmax;

	//Komponenten eines Vertices
	private final static int XCOMPONENT=0;
	private final static int YCOMPONENT=1;
	private final static int ZCOMPONENT=2;

	public Graph3D(){
		color=Color.red;
	}
	
	/**
	 * Needs at least one point, because min and max begin with element 0.
	 */
	public void recalcLimits() {
		xmin = min(points, XCOMPONENT);
		xmax = max(points, XCOMPONENT);
		ymin = min(points, YCOMPONENT);
		ymax = max(points, YCOMPONENT);
		zmin = min(points, ZCOMPONENT);
		zmax = max(points, ZCOMPONENT);
	}
	
	public void addPoint(final Point3D p){
		points.add(p);
	}
	
	public void clearpoints(){
		points.removeAllElements();
		// Resetting to the cube from -1 to 1 keeps getLimits from returning a box of zero size.
		xmin=ymin=zmin=-1; xmax=ymax=zmax=1;
	}

	public void setStroke(final Stroke stroke){
		this.stroke=stroke;
	}

	/**
	 * Keeps the caller's Vector itself, so later changes to p change this graph. p must not be
	 * empty.
	 */
	public void setPoints(final Vector p){
		points = p; 
		//TODO: Werden die Grenzen hier so gesetzt wie sie sein sollen? überprüfen!
		xmin = min(p, XCOMPONENT);
		xmax = max(p, XCOMPONENT);
		ymin = min(p, YCOMPONENT);
		ymax = max(p, YCOMPONENT);
		zmin = min(p, ZCOMPONENT);
		zmax = max(p, ZCOMPONENT);
	}

	public CoordinateCube3D getLimits() {
		return new CoordinateCube3D(xmin, xmax, ymin, ymax, zmin, zmax);
	}
	
	/**
	 * Starts with the first element's component and keeps any larger one. For points (0,2,5) and
	 * (3,-1,4), the X maximum is 3. A component code other than the three constants returns 0.
	 */
	static double max(final Vector points, final int component) {
		double maximum = 0;
		if (component == XCOMPONENT) {
			maximum = ((Point3D)points.elementAt(0)).x1;
			for (int i = 1; i < points.size(); i++) {
				if (((Point3D)points.elementAt(i)).x1 > maximum) {
					maximum = ((Point3D)points.elementAt(i)).x1;
				}
			}
		}
		if (component == YCOMPONENT) {
			maximum = ((Point3D)points.elementAt(0)).x2;
			for (int i = 1; i < points.size(); i++) {
				if (((Point3D)points.elementAt(i)).x2 > maximum) {
					maximum = ((Point3D)points.elementAt(i)).x2;
				}
			}	
		}
		if (component == ZCOMPONENT) {
			maximum = ((Point3D)points.elementAt(0)).x3;
			for (int i = 1; i < points.size(); i++) {
				if (((Point3D)points.elementAt(i)).x3 > maximum) {
					maximum = ((Point3D)points.elementAt(i)).x3;
				}
			}
			
		}
		return maximum;
	}
	
	/**
	 * Mirrors max with a less-than test. For the same points, the Y minimum is -1.
	 */
	static double min(final Vector points, final int component) {
		double minimum = 0;
		if (component == XCOMPONENT) {
			minimum = ((Point3D)points.elementAt(0)).x1;
			for (int i = 1; i < points.size(); i++) {
				if (((Point3D)points.elementAt(i)).x1 < minimum) {
					minimum = ((Point3D)points.elementAt(i)).x1;
				}
			}
		}
		if (component == YCOMPONENT) {
			minimum = ((Point3D)points.elementAt(0)).x2;
			for (int i = 1; i < points.size(); i++) {
				if (((Point3D)points.elementAt(i)).x2 < minimum) {
					minimum = ((Point3D)points.elementAt(i)).x2;
				}
			}
		}
		if (component == ZCOMPONENT) {
			minimum = ((Point3D)points.elementAt(0)).x3;
			for (int i = 1; i < points.size(); i++) {
				if (((Point3D)points.elementAt(i)).x3 < minimum) {
					minimum = ((Point3D)points.elementAt(i)).x3;
				}
			}
			
		}
		return minimum;
	}
	
	public void draw(final BufferedImage framebuffer, final  Graphics2D g2){
		Stroke old=g2.getStroke();
		g2.setStroke(this.stroke);
		g2.setColor(color);
		Rectangle clippingrect=new Rectangle(0,0,panel.getWidth(),panel.getHeight());
		// The clipping plane lies 0.1 in front of the viewer distance, so segments are cut before
		// they reach the camera at (0, distance, 0).
		double yc = this.scene3d.getClippingPlane();
		Point3D ca=new Point3D(), cb=new Point3D();
		Point p=new Point(),q=new Point();
		// Each point is transformed once, since adjacent segments share end points.
		Point3D[] vertices = new Point3D[points.size()];		
		for(int i=0; i<vertices.length; i++){
			vertices[i]=scene3d.getWC((Point3D)points.elementAt(i));
		}
		// n points give n-1 segments, so fewer than two points draws nothing.
		for (int i=0; i < (points.size() - 1); i++){
			Point3D start=vertices[i], end=vertices[i+1];
			// ca and cb are reused output points that receive the clipped segment whenever any
			// part of it remains.
			if(LineClipping3D.clipline3d(start, end, ca, cb, yc)){
				Point p1=scene3d.wctoDevice(ca);
				Point p2=scene3d.wctoDevice(cb);
				if(LineClipping2D.cohensutherland(p1, p2, p, q, clippingrect))
					g2.drawLine(p.x , p.y , q.x, q.y);
			}
		}
		// The caller's stroke is restored so later drawing is not affected.
		g2.setStroke(old);
	}
}
