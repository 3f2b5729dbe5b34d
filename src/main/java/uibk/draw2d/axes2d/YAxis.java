/*
 * Computes and draws a vertical axis in the same way as the horizontal one. compute builds ticks
 * over pa.y to pe.y, converts the endpoints to pixels, picks the arrow end, places the caption and
 * requests margin space from the Scene2D. draw then paints from those stored positions, so compute
 * must come first.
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

class YAxis extends Axis {
    public YAxis(Axes2D ax) {
        super(ax);
    }
    
    public void compute(Punkt2D pa, Punkt2D pe, Punkt2D x0axis, int where, Graphics2D g2D, Scene2D coords2D) {
    	
    	if (style != Axes2D.AXES_STYLE_NOTICKS) {
    		Vector pos = axes.computeTickPositions(pa.y, pe.y);
    		if ((pos != null) && (pos.size()>0)) {
    			ticks = axes.createTicks(pos,where,coords2D.getYPixelScale(),pa.x); 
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
        
        
        // The arrow goes at the end farther from where the x axis crosses. With pa.y=-4, pe.y=2
        // and x0axis.y=0, 4 > 2, so endPix is pa's pixel and space for the arrowhead is requested
        // below it.
        if (x0axis != null && (Math.abs(pa.y - x0axis.y) > Math.abs(pe.y - x0axis.y))) {
        	startPix.x = endx;
        	startPix.y = endy;
        	endPix.x = startx;
        	endPix.y = starty;        	        
        	coords2D.requestSpaceBottom((endPix.y+arrowLength));
        	// In these areas the line also extends arrowLength past its start, and that new pixel
        	// row must fit as well.
        	if ((axes.area == Scene2D.AREA_ALL) || (axes.area == Scene2D.AREA_RIGHT) || (axes.area == Scene2D.AREA_LEFT)) {
        		startPix.y = startPix.y - arrowLength;
        		coords2D.requestSpaceTop((startPix.y));
        	}
        	
        } else {
        	startPix.x = startx;
        	startPix.y = starty;
        	endPix.x = endx;
        	endPix.y = endy;
        	coords2D.requestSpaceTop(endPix.y-arrowLength);
        	if ((axes.area == Scene2D.AREA_ALL) || (axes.area == Scene2D.AREA_RIGHT) || (axes.area == Scene2D.AREA_LEFT)) {
        		startPix.y = startPix.y + arrowLength;
        		coords2D.requestSpaceBottom((startPix.y));
        	}
        } 
        FontMetrics fm = g2D.getFontMetrics();
        int sh = fm.getHeight();
        // The caption sits 4 pixels right of the arrow tip, nudged down a quarter of the font
        // height.
        captionpos.x = endPix.x+4;
        captionpos.y = endPix.y+sh/4;
        // Reserve horizontal room of offsetWings on both sides of the line.
        coords2D.requestSpaceRight(startPix.x + offsetWings);
        coords2D.requestSpaceLeft(startPix.x - offsetWings);
        
    }   
    
    public void draw(Graphics2D g2D, Scene2D coords2D) { 
		
		g2D.setColor(Color.black);
		Stroke old = g2D.getStroke();
		g2D.setStroke(new BasicStroke(1.5f));
		if (axes.style == Axes2D.STYLE_INTELLIGENT) {
			// AWT pixel rows grow downward, so a start below the end means the arrow points up.
			if (startPix.y>endPix.y) {
				drawArrow(g2D,endPix.x,endPix.y,ARROW_UP); 
			} else {
				drawArrow(g2D,endPix.x,endPix.y,ARROW_DOWN); 			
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
