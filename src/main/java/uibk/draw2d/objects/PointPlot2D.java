/*
 * Plots a data series as MathPoint2D discs, optionally joined by lines in list order, and supplies
 * bounds and coordinate tooltips. setPoints rebuilds the points from parallel arrays and records
 * their minimum and maximum for getLimits. The points draw and hit-test through their own panel
 * reference, so setMathPanel2d passes the panel down to each of them. Hover text comes from the
 * first point hit, in list order.
 */
package uibk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.geom.CoordinateRect2D;
import uibk.lang.ToolTipable;
import jaba.math.MathUtil;

public class PointPlot2D
    extends Drawable2D
    implements ToolTipable
{
	protected Vector points = new Vector();
	/**
	 * Set only by setPoints; clear empties the points but leaves these bounds as they were.
	 */
	protected double xmin, xmax, ymin, ymax;
	protected Color linecolor;
	protected Color pointcolor;
	protected int pointradius;
	protected Stroke stroke;
	protected boolean tooltipenabled;
	boolean connectpoints=false;
	
	public void connectPoints(boolean enable){
	 connectpoints=enable;
	}
	
	/**
	 * Only affects points created by later setPoints calls; setPointColor, by contrast, also
	 * recolours the existing points.
	 */
	public void setPointRadius(int pointradius)
	{
		this.pointradius = pointradius;
	}
	public void setLineColor(Color linecolor)
	{
		this.linecolor = linecolor;
	}
	public void setPointColor(Color pointcolor)
	{
		this.pointcolor = pointcolor;
		for (int i = 0; i < points.size(); i++)
		{
			( (MathPoint2D) points.elementAt(i)).setColor(pointcolor);
		}
	}
	public void clear()
	{
		points.clear();
	}
	public boolean tooltipcontains(int x, int y)
	{
		int ct = points.size();
		for (int i = 0; i < ct; i++)
		{
			MathPoint2D p = (MathPoint2D) points.elementAt(i);
			if (p.tooltipcontains(x, y))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Formats the hit point's coordinates itself and ignores any tooltip text set on the point.
	 */
	public String getToolTipText(MouseEvent ev)
	{
		int size = points.size();
		for (int i = 0; i < size; i++)
		{
			MathPoint2D p = (MathPoint2D) points.elementAt(i);
			if (p.tooltipcontains(ev.getX(), ev.getY()))
			{
				return "(" + p.getX() + "," + p.getY() + ")";
			}
		}
		return null;
	}
	public void setToolTipText(String tooltip)
	{}

	public boolean isToolTipEnabled()
	{
		return tooltipenabled;
	}

	public void enableToolTip(boolean enabled)
	{
		tooltipenabled = enabled;
	}


	public void setMathPanel2d(MathPanel2D panel){
	  super.setMathPanel2d(panel);
	    int ct = points.size();
		for (int i = 0; i < ct; i++)
		{
	       Drawable2D d=(Drawable2D) points.elementAt(i);
	       d.setMathPanel2d(panel);
		}

	}

	public PointPlot2D()
	{
		linecolor = Color.blue;
		pointcolor = Color.red;
		pointradius = 2;
		stroke = new BasicStroke(1);
		tooltipenabled = true;

	}

	/**
	 * x and y are parallel arrays; the loop runs to x.length, so y must be at least as long as x.
	 */
	public void setPoints(double[] x, double[] y)
	{
		points.clear();
		ymax = MathUtil.max(y);
		ymin = MathUtil.min(y);
		xmax = MathUtil.max(x);
		xmin = MathUtil.min(x);

		for (int i = 0; i < x.length; i++)
		{
			MathPoint2D temp = new MathPoint2D(x[i], y[i]);
			// Each new point takes the plot's current panel, radius and point colour.
			temp.setMathPanel2d(panel);
			temp.setRadius(pointradius);
			temp.setColor(pointcolor);
				points.add(temp);
		}

	}

	public void draw(BufferedImage framebuffer, Graphics2D g2)
	{
		int size = points.size();

		for (int i = 0; i < size; i++)
		{
		  Drawable2D d=(Drawable2D) points.elementAt(i);
		  // A hidden point skips both its disc and the segment that leads to the next point.
		  if(!d.getVisible())continue;
			if (i < size - 1)
			{
				MathPoint2D start = (MathPoint2D) points.elementAt(i);
				MathPoint2D end = (MathPoint2D) points.elementAt(i + 1);
				g2.setColor(linecolor);
				g2.setStroke(stroke);
				// The segment to the next point is drawn before the current disc, and the next
				// disc is painted later, so discs cover line ends.
				if(connectpoints)g2.drawLine(scene2d.xToPixel(start.getX()), scene2d.yToPixel(start.getY()), scene2d.xToPixel(end.getX()), scene2d.yToPixel(end.getY()));
			}
			d.draw(framebuffer, g2);


		}

	}
	public CoordinateRect2D getLimits()
	{
		return new CoordinateRect2D(xmin, xmax, ymin, ymax);
	}
	public void setStroke(Stroke stroke)
	{
		this.stroke = stroke;
	}

}
