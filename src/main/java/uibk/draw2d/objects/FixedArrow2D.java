/*
 * Draws an arrow whose base sits at a scene position but whose length is fixed in pixels.
 * prepaintcompute projects the base, turns the stored direction into a pixel-space unit vector,
 * and places the head and both wing points from it.
 */
package uibk.draw2d.objects;

import uibk.geom.Punkt2D;

public class FixedArrow2D extends MathArrow2D {

	Punkt2D dir=new Punkt2D();
	
	double length;
	
	public FixedArrow2D() {
		length=0.0;
	}
	
	public FixedArrow2D(Punkt2D base, Punkt2D dir, double length) {
		this.base.setLocation(base);
		this.dir.setLocation(dir);
		this.length=length;
	}

	
	public void setBase(Punkt2D base) {
		this.base.setLocation(base);
	}

	public void setDirection(Punkt2D dir) {
		this.dir.setLocation(dir);
	}

	public void setLength(double length){
		this.length=length;
	}

	public void prepaintcompute() {
		this.basepix=scene2d.project(base);
		// dir is normalized and then scaled in place, so the stored direction changes on every
		// call; normalizing first keeps repeated calls from compounding the scale.
		dir.normalize();
		
		if (Double.isNaN(dir.x) || Double.isInfinite(dir.x) 
				|| Double.isNaN(dir.y) || Double.isInfinite(dir.y) 
				|| (dir.x == 0.0 && dir.y == 0.0)) 
		{
			draw=false;
		}
			
		double scale=Math.max(scene2d.getXRange(), scene2d.getYRange())/10.0;
		dir.scaleself(scale);
		
		// Projecting the direction and the origin and subtracting them gives the direction on
		// screen, which differs from the scene direction when the axes have different scales.
		Punkt2D zero=scene2d.projectdouble(new Punkt2D(0.0,0.0));
		Punkt2D dirPix=scene2d.projectdouble(dir).sub(zero);
		
		dirPix.normalize();
		
		if (Double.isNaN(dirPix.x) || Double.isInfinite(dirPix.x) 
				|| Double.isNaN(dirPix.y) || Double.isInfinite(dirPix.y) 
				|| (dirPix.x == 0.0 && dirPix.y == 0.0)) 
		{
			draw=false;
			return;
		}

		// the arrow has a fixed length in pixels along the projected direction
		headpix.x=(int) (basepix.x+dirPix.x*length);
		// For example, basepix (100,50), dirPix (0.6,-0.8) and length 40 give a head at (124,18).
		headpix.y=(int) (basepix.y+dirPix.y*length);

		// The wings step lengtharrowhead pixels back from the head along the arrow, and
		// offsetwings pixels to either side along the perpendicular (-y, x).
		Punkt2D dirnormal=new Punkt2D(-dirPix.y,dirPix.x);
		leftwingpix.x=(int) (headpix.x-lengtharrowhead*dirPix.x+offsetwings*dirnormal.x);
		leftwingpix.y=(int) (headpix.y-lengtharrowhead*dirPix.y+offsetwings*dirnormal.y);
		rightwingpix.x=(int) (headpix.x-lengtharrowhead*dirPix.x-offsetwings*dirnormal.x);
		rightwingpix.y=(int) (headpix.y-lengtharrowhead*dirPix.y-offsetwings*dirnormal.y);

		draw=true;
	}
}
