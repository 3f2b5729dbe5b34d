/*
 * Marks the value of a function at one x with a point on the x-axis, a point on the graph at f(x)
 * and the line joining them, all drawn together. setFunction must come before setPos or a drag,
 * since both evaluate the function. Dragging moves both points horizontally and is off until
 * enabledrag(true) is called.
 */
package uibk.draw2d.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.lang.Dragable;
import uibk.math.functions.ParsedFunction1D;

public class FunctionValue2D extends Drawable2D implements Dragable {

	protected boolean dragenabled=false;


	protected DragablePoint2D pointAxis=new DragablePoint2D();
	
	protected DragablePoint2D pointGraph =new DragablePoint2D();
	
	protected MathLine2D line=new MathLine2D();

	protected ParsedFunction1D function;
	
	
	/**
	 * The children draw and convert coordinates through their own panel reference, so the panel
	 * has to reach all three of them.
	 */
	public void setMathPanel2d(MathPanel2D p) {
		super.setMathPanel2d(p);
		pointAxis.setMathPanel2d(p);
		pointGraph.setMathPanel2d(p);
		line.setMathPanel2d(p);
	}

    public void draw(BufferedImage framebuffer, Graphics2D g2)
    {
    	pointAxis.draw(framebuffer,g2);
    	pointGraph.draw(framebuffer,g2);
    	line.draw(framebuffer,g2);
    }

    public void setPos(double pos) {
        this.pointAxis.x=pos;
        this.pointGraph.x=pos;
        this.pointGraph.setY(function.getValue(pos));
        line.setPoints(pointAxis,pointGraph);
    }
    
    public void setFunction(ParsedFunction1D f) {
    	this.function=f;
    }

    public double getPos() {
        return pointAxis.x;
    }

    public void setColor(Color c) {
    	pointAxis.setColor(c);
    	pointGraph.setColor(c);
    	line.setColor(c);
    }
    
    public FunctionValue2D() {
    	pointAxis.setRadius(2);
    	pointGraph.setRadius(2);
    	// A 15-pixel hit radius makes the 2-pixel points easy to grab.
    	pointAxis.setContainingRadius(15);
    	pointGraph.setContainingRadius(15);
    }
    
    public void setStroke(Stroke s){
    	line.setStroke(s);
    }
	
	
	public boolean dragcontains(int xm, int ym) {
		if (pointAxis.dragcontains(xm,ym) || pointGraph.dragcontains(xm,ym))
			return true;
		return false;
	}
	
	public void enabledrag(boolean enable) {
		this.dragenabled=enable;
	}

	public void drag(MouseEvent ev) {
		if (dragenabled==false)
			return;
		double newx=scene2d.pixelToX(ev.getX());
		// Positions outside the visible x-range are ignored, so the marker stays where it was
		// instead of leaving the view.
		if (newx>scene2d.getXmax() || newx<scene2d.getXmin()) {
			return;
		}
		else {
			pointAxis.x=newx;
			pointAxis.y=0.0;
			pointGraph.x=pointAxis.x;
			pointGraph.setY(function.getValue(pointAxis.x));
			line.setPoints(pointAxis,pointGraph);
		}
	}
}
