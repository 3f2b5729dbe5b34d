/*
 * Draws a vector field as a grid of arrows over a chosen rectangle. setLimits and setGrid
 * configure the rectangle and the grid. compute then samples the field on the grid, finds the
 * largest velocity norm, builds one arrow per usable sample, widens the displayed limits to cover
 * every arrow and passes them to the scene. prepaintcompute projects the arrows before drawing,
 * and setColor recolors both existing and later arrows.
 */
package uibk.draw2d.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;
import uibk.lang.PrepaintComputable;
import ds.math.VectorField2D;
import uibk.util.Grid2D;

public class GraphVectorField2D extends Drawable2D implements PrepaintComputable {

    int gridx;

    int gridy;
		
    VectorField2D vectorfield2d;
    
    Vector arrows = new Vector();

    public static final int ARROWS_SAME_LENGTH = 0;
    
    public static final int ARROWS_SCALED_LENGTH = 1;
    
    private int mode=ARROWS_SAME_LENGTH;
    
    /**
     * The vectorfield_ limits are the sampling rectangle; xmin to ymax below are the displayed
     * limits, which addArrow may enlarge.
     */
    double vectorfield_xmin = -1.0;
    
    double vectorfield_xmax = 1.0;
    
    double vectorfield_ymin = -1.0;
    
    double vectorfield_ymax = -1.0;
    
	private double xmin;
	
	private double xmax;
	
	private double ymin;
	
	private double ymax;
	
	public GraphVectorField2D(VectorField2D vf) {
    	this.vectorfield2d=vf;
    	vectorfield_xmin = -1.0;
        vectorfield_xmax = 1.0;
        vectorfield_ymin = -1.0;
        vectorfield_ymax = 1.0;
	    xmin = vectorfield_xmin;
	    xmax = vectorfield_xmax;
	    ymin = vectorfield_ymin;
	    ymax = vectorfield_ymax;
		this.color=Color.red;
    }
	
	public double getXmin() {
		return xmin;
	}
	
	public double getXmax() {
		return xmax;
	}
	
	public double getYmin() {
		return ymin;
	}
	
	public double getYmax() {
		return ymax;
	}
    
    public void setMode(int mode) {
    	this.mode=mode;
    }

    public void setGrid(int gridx, int gridy) throws Exception {
    	this.gridx=gridx;
    	this.gridy=gridy;
    }

    
	public void setColor(Color c) {
		this.color=c;
        for (int i = 0; i < arrows.size(); i++)
        {
            ((MathArrow2D) arrows.elementAt(i)).setColor(c);
        }
	}

    
    /**
     * Each value is parsed and stored before the next one is read, so a failure on ymin leaves the
     * new xmin and xmax already set, while the displayed limits stay unchanged.
     */
    public void setLimits(String strXmin, String strXmax, String strYmin, String strYmax) throws Exception
    {
        try {
            vectorfield_xmin = Double.valueOf(strXmin).doubleValue();
        } catch (Exception ex)
        {
        	throw new Exception("xmin ist keine reelle Zahl");
        }
        try {
            vectorfield_xmax = Double.valueOf(strXmax).doubleValue();
        } catch (Exception ex)
        {
        	throw new Exception("xmax ist keine reelle Zahl");
        }
        try {
            vectorfield_ymin = Double.valueOf(strYmin).doubleValue();
        } catch (Exception ex)
        {
        	throw new Exception("ymin ist keine reelle Zahl");
        }
        try {
            vectorfield_ymax = Double.valueOf(strYmax).doubleValue();
        } catch (Exception ex)
        {
        	throw new Exception("ymax ist keine reelle Zahl");
        }
        
        xmin = vectorfield_xmin;
        xmax = vectorfield_xmax;
        ymin = vectorfield_ymin;
        ymax = vectorfield_ymax;
    }

    protected void addArrow(Punkt2D p, Punkt2D velocity, double max) {
        // gridx/10 is integer division. A range of 2 with gridx 20 gives 2/22 ≈ 0.091, and with
        // gridy 10 the y value is 2/11 ≈ 0.182, so length is 0.091.
        double lx = (vectorfield_xmax - vectorfield_xmin) /  ( gridx + (gridx/10) );
        double ly = (vectorfield_ymax - vectorfield_ymin) /  ( gridy + (gridy/10) );
        
        double length = Math.min(lx, ly);
        
        // A zero velocity gives norm 0 and NaN unit components, which the check below catches.
        double norm = Math.sqrt(velocity.x*velocity.x+velocity.y*velocity.y);
        Punkt2D velocityE=new Punkt2D(velocity.x/norm,velocity.y/norm);
        
        double newbaseX;
        
        double newbaseY;
        
        double newheadX;
        
        double newheadY;
        
        // Arrows are centered on the sample point: base and head lie half a length before and
        // after it along the unit velocity.
        if (this.mode == ARROWS_SAME_LENGTH) {
            newbaseX = p.x - ((velocityE.x)/2) * length;
            newbaseY = p.y - ((velocityE.y)/2) * length;
            newheadX = p.x + ((velocityE.x)/2) * length;
            newheadY = p.y + ((velocityE.y)/2) * length;
        }
        else {
            // Scaled arrows get length*norm/max, so the fastest sample has the full length and a
            // sample at half the maximum norm gets half of it.
            newbaseX = p.x - ( (velocityE.x) / 2 )* (norm/max) * length;
            newbaseY = p.y - ( (velocityE.y) / 2 )* (norm/max) * length;
            newheadX = p.x + ( (velocityE.x) / 2 )* (norm/max) * length;
            newheadY = p.y + ( (velocityE.y) / 2 )* (norm/max) * length;
        }

        // skip arrows of zero or undefined length
        if (Double.isNaN(newbaseX) || Double.isInfinite(newbaseX)
            ||  Double.isNaN(newbaseY) || Double.isInfinite(newbaseY)
            ||   Double.isNaN(newheadX) || Double.isInfinite(newheadX)
            ||   Double.isNaN(newheadY) || Double.isInfinite(newheadY)
            || (newbaseX == newheadX && newbaseY == newheadY) 
 	     )
        {
        	return;
        }

        MathArrow2D arrow=new MathArrow2D(new Punkt2D(newbaseX, newbaseY), new Punkt2D(newheadX, newheadY));
        arrow.setColor(color);
        arrow.setMathPanel2d(panel);
        
        
        // The displayed limits grow to include both ends of each arrow, so arrows on the border
        // are not cut off by the scene limits set in compute.
        if (arrow.getHead().x<xmin)
        	xmin=arrow.getHead().x;
        if (arrow.getHead().x>xmax)
        	xmax=arrow.getHead().x;
        if (arrow.getHead().y<ymin)
        	ymin=arrow.getHead().y;
        if (arrow.getHead().y>ymax)
        	ymax=arrow.getHead().y;
        
        if (arrow.getBase().x<xmin)
        	xmin=arrow.getBase().x;
        if (arrow.getBase().x>xmax)
        	xmax=arrow.getBase().x;
        if (arrow.getBase().y<ymin)
        	ymin=arrow.getBase().y;
        if (arrow.getBase().y>ymax)
        	ymax=arrow.getBase().y;
        
        arrows.add(arrow);
    }
    
    public void prepaintcompute() throws Exception
	{
		// Exceptions from single arrows are swallowed, so one failing arrow does not stop the rest
		// from being projected.
		for(int i=0;i<arrows.size();i++)
		{
			try
			{
				((MathArrow2D)arrows.elementAt(i)).prepaintcompute();
			}catch(Exception e){}
		}
	}

    public void compute() throws Exception
    {
    	// The displayed limits restart from the sampling rectangle, so growth from earlier runs
    	// does not accumulate.
    	xmin = vectorfield_xmin;
        xmax = vectorfield_xmax;
        ymin = vectorfield_ymin;
        ymax = vectorfield_ymax;
        
        if (xmin>=xmax)
            throw new Exception("Fehler beim Bereich: xmin muss echt kleiner wie xmax sein");
        if (ymin>=ymax)
            throw new Exception("Fehler beim Bereich: ymin muss echt kleiner wie ymax sein");
        
        arrows.clear();
        
        
        Punkt2D [][] gridpoints=Grid2D.createGrid2D(vectorfield_xmin, vectorfield_xmax, vectorfield_ymin, vectorfield_ymax, gridx, gridy);
        
        if (gridpoints==null)
        	throw new Exception("Gitter konnte nicht erzeugt werden");
        
        
        // This first pass keeps the largest squared norm and takes one square root at the end,
        // giving the maximum norm used to scale the arrows.
        double max=0.0f;
        for (int i=0; i<gridpoints.length;i++)
        	for (int j=0; j<gridpoints[0].length;j++) {
				Punkt2D p=gridpoints[i][j];
				Punkt2D velocity=vectorfield2d.velocityVectorAt(p);
        		double normquad=velocity.quadnorm();
        		if (normquad>max)
        			max=normquad;
        	}
        
        max=Math.sqrt(max);
        
        for (int i=0; i<gridpoints.length;i++)
        	for (int j=0; j<gridpoints[0].length;j++) {
				Punkt2D p=gridpoints[i][j];
				addArrow(p,vectorfield2d.velocityVectorAt(p),max);
			}
        
        // The widened limits are passed to the scene only after all arrows exist, since addArrow
        // is what widens them.
        scene2d.setLimits(xmin, xmax, ymin, ymax);
        
    }

	
    public void draw(BufferedImage framebufer, Graphics2D g2)
    {
        for (int i = 0; i < arrows.size(); i++) {
        	MathArrow2D arrow=((MathArrow2D) arrows.elementAt(i));
        	
            {
            	arrow.draw(framebufer,g2);
            }
        }
    }

}
