/*
 * Represents a point that the mouse can move: drag turns the event's pixel position into scene
 * coordinates, and dragcontains hit-tests a circle of radius max(radius, containingradius) around
 * the point on screen.
 */
package uibk.draw2d.objects;

import java.awt.event.MouseEvent;

import uibk.lang.Dragable;

public class DragablePoint2D extends MathPoint2D implements Dragable {		
	boolean dragenabled=true;
	
	
	public DragablePoint2D() {
		
	}

	public DragablePoint2D(double x, double y) {
		super(x,y);
	}
	
	public void drag(MouseEvent ev) {
		if (dragenabled==false)
			return;
		x=scene2d.pixelToX(ev.getX());
		y=scene2d.pixelToY(ev.getY());
	}
	
	public void enabledrag(boolean enable) {
		this.dragenabled=enable;
	}




	int containingradius=5;
	
	public void setContainingRadius(int r) {
		containingradius=r;
	}
	
	public boolean dragcontains(int xm, int ym) {
		int r = radius<containingradius?containingradius:radius;
		int xp=scene2d.xToPixel(x);
		int yp=scene2d.yToPixel(y);
		// Squared distances avoid a square root, and the boundary counts as a hit: an offset of
		// (3,4) with r=5 gives 25, which is not above 25.
		if ((xm-xp)*(xm-xp) + (ym-yp)*(ym-yp)>  r*r)
			return false;
		return true;
	}
}
