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
    	
    	if (style != 2) {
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
        
        
        if (x0axis != null && (Math.abs(pa.y - x0axis.y) > Math.abs(pe.y - x0axis.y))) {
        	startPix.x = endx;
        	startPix.y = endy;
        	endPix.x = startx;
        	endPix.y = starty;        	        
        	coords2D.requestSpaceBottom((endPix.y+arrowLength));
        	if ((axes.area == 8) || (axes.area == 6) || (axes.area == 7)) {
        		startPix.y = startPix.y - arrowLength;
        		coords2D.requestSpaceTop((startPix.y));
        	}
        	
        } else {
        	startPix.x = startx;
        	startPix.y = starty;
        	endPix.x = endx;
        	endPix.y = endy;
        	coords2D.requestSpaceTop(endPix.y-arrowLength);
        	if ((axes.area == 8) || (axes.area == 6) || (axes.area == 7)) {
        		startPix.y = startPix.y + arrowLength;
        		coords2D.requestSpaceBottom((startPix.y));
        	}
        } 
        FontMetrics fm = g2D.getFontMetrics();
        int sh = fm.getHeight();
        captionpos.x = endPix.x+4;
        captionpos.y = endPix.y+sh/4;
        coords2D.requestSpaceRight(startPix.x + offsetWings);
        coords2D.requestSpaceLeft(startPix.x - offsetWings);
        
    }   
    
    public void draw(Graphics2D g2D, Scene2D coords2D) { 
		
		g2D.setColor(Color.black);
		Stroke old = g2D.getStroke();
		g2D.setStroke(new BasicStroke(1.5f));
		if (axes.style == 1) {
			if (startPix.y>endPix.y) {
				drawArrow(g2D,endPix.x,endPix.y,2); 
			} else {
				drawArrow(g2D,endPix.x,endPix.y,3); 			
			}
			g2D.drawLine(startPix.x,startPix.y, endPix.x,endPix.y);
		}
        
		g2D.setStroke(old);
		if ((ticks != null) && (style != 2)) {
            boolean drawlabel = (style==1)? true:false;
			for (int i = 0; i < ticks.size(); i++) {
				((Tick)ticks.elementAt(i)).draw(g2D,coords2D,drawlabel);
			}
		}
		
		if (style == 1) {
			if ((caption != null) && (!caption.equals("")))
				g2D.drawString(caption,captionpos.x,captionpos.y); 
		}
	}

}
