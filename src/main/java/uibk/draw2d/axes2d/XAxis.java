/*
 * Computes and draws a horizontal axis for a 2D scene. compute must run before draw. It builds the
 * ticks, converts the world endpoints to pixels, chooses which end carries the arrow, places the
 * caption and asks the Scene2D for margin space. draw then paints from those stored pixel
 * positions, which are held in fields inherited from Axis.
 */
package uibk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

import uibk.draw2d.base.Scene2D;
import uibk.geom.Punkt2D;

class XAxis extends Axis {
    public XAxis(Axes2D ax) {
        super(ax);
    }
    
    /**
     * Tick positions span pa.x to pe.x. ticks is replaced only when at least one position comes
     * back, and each tick is then laid out in pixels.
     */
    public void compute(Punkt2D pa, Punkt2D pe, Punkt2D y0axis, int where, Graphics2D g2D, Scene2D coords2D) {

    	if (style != Axes2D.AXES_STYLE_NOTICKS) {
        	//compute tick positions first
    		Vector pos = axes.computeTickPositions(pa.x,pe.x);
    		if ((pos != null) && (pos.size()>0)) {
    			ticks = axes.createTicks(pos,where,coords2D.getXPixelScale(), pa.y); 
    		}
            if (ticks != null) {
                for(int i = 0; i < ticks.size(); i++) {
                      ((Tick)ticks.elementAt(i)).compute(g2D,coords2D);
                }
            }
        }
        
        int startx = coords2D.xToPixel(pa.x);
        int starty = coords2D.yToPixel(pa.y);
        int endx = coords2D.xToPixel(pe.x);
        int endy = coords2D.yToPixel(pe.y);
        
        // The arrow goes at the end farther from where the y axis crosses. With pa.x=-5, pe.x=1
        // and y0axis.x=0, 5 > 1, so endPix becomes pa's pixel, the arrow points left and room for
        // the arrowhead is requested to its left. Without y0axis the arrow stays at pe.
        if (y0axis != null && (Math.abs(pa.x - y0axis.x) > Math.abs(pe.x - y0axis.x))) {
        	startPix.x = endx;
        	startPix.y = endy;
        	endPix.x = startx;
        	endPix.y = starty;        	
        	coords2D.requestSpaceLeft((endPix.x-arrowLength));
        	// In these areas the line also overshoots its start by arrowLength, so that end must
        	// fit on screen as well.
        	if ((axes.area == Scene2D.AREA_UPPER) || (axes.area == Scene2D.AREA_LOWER) || (axes.area == Scene2D.AREA_ALL))   {
        		startPix.x = startPix.x + arrowLength;
        		coords2D.requestSpaceRight(startPix.x);
        	}
        } else {
        	
        	startPix.x = startx;
        	startPix.y = starty;
        	endPix.x = endx;
        	endPix.y = endy;
        	coords2D.requestSpaceRight(endPix.x+arrowLength);
        	if ((axes.area == Scene2D.AREA_UPPER) || (axes.area == Scene2D.AREA_LOWER) || (axes.area == Scene2D.AREA_ALL)) {
        		startPix.x = startPix.x - arrowLength;
        		coords2D.requestSpaceLeft((startPix.x));
        	}
        }
        FontMetrics fm = g2D.getFontMetrics();
        int sw = fm.stringWidth(caption);
        int sh = fm.getHeight();
        captionpos.x = endPix.x-sw/2;
        captionpos.y = endPix.y-4;
        // The caption is centred on the arrow end, 4 pixels above it when ticks sit at the bottom,
        // otherwise below it by 4 plus half the font height.
        if (where == Tick.TL_BOTTOM) {
        	captionpos.y = endPix.y-4;
        } else {
        	captionpos.y = endPix.y+4+sh/2;
        } 
        // Reserve vertical room of offsetWings above and below the axis line.
        coords2D.requestSpaceTop(startPix.y-offsetWings);
        coords2D.requestSpaceBottom(startPix.y+offsetWings);
    }
    
    public void draw(Graphics2D g2D, Scene2D coords2D) { 
    	
		g2D.setColor(Color.black);
		Stroke old = g2D.getStroke();
		g2D.setStroke(new BasicStroke(1.5f));
		// The line and arrow are painted only in the intelligent style. The 1.5 pixel stroke is
		// restored first, so ticks use the caller's stroke.
		if (axes.style == Axes2D.STYLE_INTELLIGENT) {
			if (startPix.x<endPix.x) {
				drawArrow(g2D,endPix.x,endPix.y,ARROW_RIGHT); 		
			} else {
				drawArrow(g2D,endPix.x,endPix.y,ARROW_LEFT); 			
			}
			g2D.drawLine(startPix.x,startPix.y, endPix.x,endPix.y);
		}
		g2D.setStroke(old);
		if ((ticks != null) && (style != Axes2D.AXES_STYLE_NOTICKS)) {
            boolean drawlabel = (style==Axes2D.AXES_STYLE_TICKS_AND_LABELS)? true:false;
			for (int i = 0; i < ticks.size(); i++) {
				((Tick)ticks.elementAt(i)).draw(g2D,coords2D,drawlabel);
			}
		}
        if (style == Axes2D.AXES_STYLE_TICKS_AND_LABELS) {
            if ((caption != null) && (!caption.equals("")))
		      g2D.drawString(caption,captionpos.x,captionpos.y); 
        }
    }
}
