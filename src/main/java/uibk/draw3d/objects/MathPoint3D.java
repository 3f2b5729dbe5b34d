/*
 * Draws one scene point as a filled disc, but only when its world position lies in front of the
 * clipping plane.
 */
package uibk.draw3d.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.draw3d.base.Drawable3D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;

/**
 * MathPoint3d stellt einen Punkt im Raum dar.
 */
public class MathPoint3D extends Drawable3D {
	
	Point3D point = new Point3D();
	int radius = 2;
	
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public MathPoint3D(Point3D p) {
		this.point.x1 = p.x1;
		this.point.x2 = p.x2;
		this.point.x3 = p.x3;
	}
	
	public MathPoint3D() {
		
	}
	
	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		
		// The depth test uses world x2, while project is given the model point.
		if (scene3d.getWC(point).x2 < scene3d.getClippingPlane()) {
			Punkt2D pPoint = scene3d.project(point);
			g2.setColor(this.color);
			// The box is 2*radius+1 pixels wide. For example, radius 2 covers x-2 to x+2, which is
			// 5 pixels.
			g2.fillOval((int)pPoint.x - radius, (int)pPoint.y - radius, 2*radius+1, 2*radius+1);
		}
	}

	/**
	 * Unlike the constructor, which copies the three coordinates, this keeps the caller's object
	 * itself.
	 */
	public void setCoordinates(Point3D point) {
		this.point = point;
	}
	 
}
