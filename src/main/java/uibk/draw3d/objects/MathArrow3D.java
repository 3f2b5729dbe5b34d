/*
 * Draws an arrow from base to head in the 3D scene. Both points are converted to world
 * coordinates, and the segment is clipped against the scene's clipping plane. If any part
 * survives, its endpoints are mapped to device pixels and drawn as a 2D arrow using the configured
 * head length and wing offset. Constructors and setters pass points through setLocation into the
 * arrow's own base and head, while the getters return those internal objects.
 */
package uibk.draw3d.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.draw2d.util.MiscDrawing2D;
import uibk.draw3d.base.Drawable3D;
import uibk.draw3d.util.LineClipping3D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;

// Ein Pfeil im Raum.

public class MathArrow3D extends Drawable3D {

	protected Point3D base = new Point3D();
	protected Point3D head = new Point3D();

	// Dimensionen für den Pfeilkopf.
	protected int lengtharrowhead = 10;
	protected int offsetwings = 5;
	
	/**
	 * Zero is accepted here, whereas setOffsetWings requires at least 1.
	 */
	public void setLengthArrowHead(int length) {
		if (length < 0) {
			throw new IllegalArgumentException("L\u00e4nge muss positiv sein");
		}
		lengtharrowhead = length;
	}
	public void setOffsetWings(int length) {
		if (length <= 0) {
			throw new IllegalArgumentException("L\u00e4nge muss positiv sein");
		}
		offsetwings = length;
	}

	
	/**
	 * Erzeuge einen Pfeil, von base nach head. 
	 * @param base
	 * @param head
	 */
	public MathArrow3D(Point3D base, Point3D head) {
		this.base.setLocation(base);
		this.head.setLocation(head);
	}
	
	/**
	 * Erzeuge einen Pfeil ohne Koordinaten; der Pfeil zeigt zunächst in x1-Richtung.
	 */
	public MathArrow3D() {
		this.head.x1 =1.0;
	}
	
	public Point3D getHead() {
		return this.head;
	}
	public Point3D getBase() {
		return this.base;
	}
	public void setBase(Point3D base) {
		this.base.setLocation(base);
	}
	public void setHead(Point3D head) {
		this.head.setLocation(head);
	}
	
	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		g2.setColor(this.color);
		
		Point3D cbase = new Point3D();
		Point3D chead = new Point3D();
		
		Point3D wc_base = scene3d.getWC(base);
		Point3D wc_head = scene3d.getWC(head);		
		// clipline3d writes the clipped endpoints into cbase and chead. When it returns false,
		// nothing is drawn.
		if (LineClipping3D.clipline3d(wc_base, wc_head, cbase, chead, scene3d.getClippingPlane())) {
			Punkt2D phead = new Punkt2D(scene3d.wctoDevice(chead));
			Punkt2D pbase = new Punkt2D(scene3d.wctoDevice(cbase));
			MiscDrawing2D.drawArrow(g2, pbase, phead, this.lengtharrowhead, this.offsetwings);
		}
		
	}

}
