/*
 * Draws a polyline through a list of Punkt2D values, joining each point to the next with the
 * configured stroke and color. The bounding box is computed lazily: changing the points marks it
 * dirty, and only getLimits recomputes it. The getXmin, getXmax, getYmin and getYmax getters
 * therefore return the values from the last getLimits or clearpoints call.
 */
package uibk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;

public class Graph2D extends Drawable2D {

	protected Stroke stroke;

	/**
	 * Holds Punkt2D entries; setPoints keeps the caller's vector itself, so later changes to it,
	 * including those made by addPoint, are shared.
	 */
	protected Vector points=new Vector();

	
	protected double xmin;
	
	protected double xmax;
	
	protected double ymin;
	
	protected double ymax;
	
	/**
	 * Set by setPoints and addPoint; getLimits recomputes the box while it is true.
	 */
	private boolean limitsdirty=true;



    public Graph2D() {
		this.color=Color.red;
		this.stroke=new BasicStroke();
    }
    
    public void setStroke(Stroke stroke) {
    	this.stroke=stroke;
    }



	public void setPoints(Vector points) {
		this.points=points;
		limitsdirty=true;
	}

	public void addPoint(Punkt2D p) {
		points.add ( p );
		limitsdirty=true;
	}
	
	private void recalcLimits() {
		// With no points or a null list, the box falls back to [-1,1] on both axes, so callers
		// still get a nonempty range.
		if ( points != null && points.size() > 0 ) {
			xmin = Graph2D.min ( this.points, Graph2D.XCOMPONENT );
			xmax = Graph2D.max ( this.points, Graph2D.XCOMPONENT );
			ymin = Graph2D.min ( this.points, Graph2D.YCOMPONENT );
			ymax = Graph2D.max ( this.points, Graph2D.YCOMPONENT );
		}
		else {
			xmin=-1.0;
			xmax=1.0;
			ymin=-1.0;
			ymax=1.0;
		}
	}


	/**
	 * Only the cached box is reset here; a later getLimits on the emptied list also yields [-1,1].
	 */
	public void clearpoints() {
		points.clear();
		xmin=-1.0;
		xmax=1.0;
		ymin=-1.0;
		ymax=1.0;
	}

	public Vector getPoints() {
		return points;
	}
	
	public int getNumberPoints() {
		return points.size();
	}

	public double getXmin() {
		return this.xmin;
	}

	public double getXmax() {
		return this.xmax;
	}

	public double getYmin() {
		return this.ymin;
	}
	

	public double getYmax() {
		return this.ymax;
	}
	
	public CoordinateRect2D getLimits() {
		if ( limitsdirty ) {
			recalcLimits();
		}
		return new CoordinateRect2D(xmin,xmax,ymin,ymax);
	}

	
	private static final int XCOMPONENT = 0;
	
	private static final int YCOMPONENT = 1;
	
	/**
	 * Returns the largest x or y among the non-null entries, starting from negative infinity so
	 * any finite value wins. With no non-null entries the result stays negative infinity, and an
	 * unknown component returns 0.0.
	 */
	private static double max(Vector points, int component) {
		double maximum = 0.0;
		if ( component==Graph2D.XCOMPONENT ) {
			maximum = Double.NEGATIVE_INFINITY;
			for ( int i = 0; i < points.size(); i++ )
			{
				if ( points.elementAt(i) != null 
						&& ((Punkt2D)( points.elementAt(i) )).x > maximum )
				{
					maximum = ((Punkt2D)( points.elementAt(i) )).x;
				}
			}
		}
		if ( component==Graph2D.YCOMPONENT ) {
			maximum = Double.NEGATIVE_INFINITY;
			for ( int i = 0; i < points.size(); i++ )
			{
				if ( points.elementAt(i) != null 
						&& ((Punkt2D)( points.elementAt(i) )).y > maximum )
					{
						maximum = ((Punkt2D)( points.elementAt(i) )).y;
					}
			}
			return maximum;
		} 
			return maximum;
	}
	
	/**
	 * Mirrors max: it starts from positive infinity and keeps the smallest coordinate.
	 */
	private static double min(Vector points, int component) {
		double minimum = 0.0;
		if ( component==Graph2D.XCOMPONENT ) {
			minimum = Double.POSITIVE_INFINITY;
			for ( int i = 0; i < points.size(); i++ )
			{
				if ( points.elementAt(i) != null 
						&& ((Punkt2D)( points.elementAt(i) )).x < minimum )
				{
					minimum = ((Punkt2D)( points.elementAt(i) )).x;
				}
			}
		}
		if ( component==Graph2D.YCOMPONENT ) {
			minimum = Double.POSITIVE_INFINITY;
			for ( int i = 0; i < points.size(); i++ )
			{
				if ( points.elementAt(i) != null 
						&& ((Punkt2D)( points.elementAt(i) )).y < minimum )
					{
						minimum = ((Punkt2D)( points.elementAt(i) )).y;
					}
			}
			return minimum;
		} 
			return minimum;
	}
	
    public void draw(BufferedImage framebuffer, Graphics2D g2)
    {
    	Stroke orig_stroke=g2.getStroke();
    	g2.setStroke(stroke);
        g2.setColor( this.color );
        // Segments run from point i to i+1, so n points give n-1 lines, and fewer than two points
        // draw nothing.
        for(int i=0;i<points.size()-1;i++)
        {
            Punkt2D start = (Punkt2D) points.elementAt(i);
            Punkt2D end = (Punkt2D) points.elementAt(i+1);
            int startx= scene2d.xToPixel( start.x );
            int starty=scene2d.yToPixel( start.y );
            int endx= scene2d.xToPixel( end.x ) ;
            int endy= scene2d.yToPixel( end.y );
            g2.setColor( this.color );
            g2.drawLine(startx, starty, endx, endy);
        }
    	// Restoring the stroke keeps this graph's stroke from carrying over to objects drawn
    	// afterwards with the same Graphics2D.
    	g2.setStroke(orig_stroke);
    }

}
