/*
 * Holds an ordered list of Drawable2D items and paints them into a reused off-screen image, which
 * is then copied to the screen. The shared Scene2D maps coordinates and gathers margin requests.
 * Its changed flag, set by repaint, resizes or requestRecompute, makes the next paint rerun
 * prepaintcompute on the items before drawing. Optional mouse listeners let items be dragged and
 * highlighted, tooltips come from the items, and messages go to an external label.
 */
package uibk.draw2d.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Vector;

import uibk.lang.Dragable;
import uibk.lang.Highlightable;
import uibk.lang.Options;
import uibk.lang.PrepaintComputable;
import uibk.lang.ToolTipable;
import uibk.swing.Label;
import uibk.swing.Panel;

public class MathPanel2D extends Panel implements ComponentListener {
   
    /**
     * Reused across paints and reallocated only when the panel outgrows it.
     */
    public BufferedImage framebuffer;
    /**
     * List order is paint order, so later items are drawn on top.
     */
    protected Vector drawItems = new Vector();
    Dragable dragged = null;
    protected Highlightable highlighted = null;
    boolean listenForDrags = false;
    boolean highlight = false;
    private Scene2D scene2d;
    private Label jLabelReports = null;
    private MyMouseListening mouseListener = new MyMouseListening();
    private HighlightListening highlightListener = new HighlightListening();
    private MyMouseMotionListening mouseMotionListener = new MyMouseMotionListening();
    
    /**
     * Marks the scene only; nothing is painted until a paint occurs.
     */
    public void requestRecompute() {
        scene2d.changed = true;
    }
    
    /**
     * The null check covers calls made before the constructor assigns scene2d.
     */
    public void repaint() {
    	if (scene2d != null)
    		scene2d.changed = true;
        super.repaint();
    }
    
    /**
     * Removes every entry identical to drawable. Iterator removal keeps the loop valid while the
     * list shrinks.
     */
    public void delete(Drawable2D drawable) {
        for(Iterator i = drawItems.iterator(); i.hasNext();) {
            if (i.next() == drawable)
                i.remove();
        }
    }
    
    /**
     * Keeps only entries identical to drawable; all others are dropped.
     */
    public void deleteexcept(Drawable2D drawable) {
        for(Iterator i = drawItems.iterator(); i.hasNext();) {
            if (i.next() != drawable)
                i.remove();
        }
    }
    
    public Highlightable getHighLighted() {
        return highlighted;
    }
    
    public void highLight(Highlightable highlightable) {
        highlighted = highlightable;
    }
 
    protected class MyMouseListening extends MouseAdapter {
        
        public MyMouseListening() {
        }
        
        /**
         * Scans from the top-most item down, and the first hit becomes the dragged item and is
         * moved to the end so it paints on top. With items [A,B,C] and only A under the cursor,
         * the order becomes [B,C,A].
         */
        public void mousePressed(MouseEvent ev) {
            for(int i = drawItems.size() - 1; i >= 0; i--) {
                if (drawItems.elementAt(i) instanceof Dragable && ((Dragable)drawItems.elementAt(i)).dragcontains(ev.getX(), ev.getY())) {
                    dragged = (Dragable)drawItems.elementAt(i);
                    drawItems.remove(i);
                    drawItems.add(dragged);
                    break;
                }
            }
        }
        
        public void mouseReleased(MouseEvent ev) {
            dragged = null;
        }
        
    }
    
    protected class HighlightListening extends MouseMotionAdapter {
        
        public HighlightListening() {
            super();
        }
        
        /**
         * Scans every item, so the last match, the top-most, wins. Repaint happens only when the
         * highlighted item changes.
         */
        public void mouseMoved(MouseEvent ev) {
        	Iterator it = drawItems.iterator();
	   		Highlightable old = highlighted;		
	   		highlighted = null;
	   		while (it.hasNext() ) {
	   		    Object d = it.next();
	   			if ( d instanceof Highlightable && ((Highlightable)d).highlightcontains(ev.getX(),ev.getY()) ) {
	   				highlighted = (Highlightable)d;
	   			}
	   		} 
	   		if (old != highlighted) MathPanel2D.this.repaint();
        }
        
    }
    
    protected class MyMouseMotionListening extends MouseMotionAdapter {
        
        public MyMouseMotionListening() {
        }
        
        public void mouseDragged(MouseEvent ev) {
            if (dragged == null)
                return;
            // repaint also marks the scene changed, so dependent items recompute on the next
            // paint.
            dragged.drag(ev);
            repaint();
        }
        
    }
    
    public MathPanel2D() {
        setBackground(Color.white);
        // The default view spans -1 to 1 on both axes.
        scene2d = new Scene2D(-1.0, 1.0, -1.0, 1.0);
        scene2d.setPanel(this);
        addComponentListener(this);
    }

    public Scene2D getScene2d() {
        return scene2d;
    }
    
    /**
     * The point must lie strictly inside the panel minus insets and the edge margin on every side.
     * With width 200, left and right insets of 10 and an edge of 5, x must be between 15 and 185,
     * exclusive.
     */
    public boolean isPointInCoordsArea(Point pi) {
        Insets ins = scene2d.getInsets();
        int l = scene2d.getEdge();
        if (pi.x > ins.left + l && pi.x < getWidth() - ins.right - l && pi.y < (getHeight() - ins.bottom) - l && pi.y > ins.top + l)
            return true;
        else
            return false;
    }  
    
    /**
     * The guard keeps listeners from being added twice. Dragging needs both press and release
     * events and motion events.
     */
    public void setListenForDrags(boolean newListen) {
        if (newListen == listenForDrags) return;
        listenForDrags = newListen;
        if (listenForDrags) {
            addMouseListener(mouseListener);
            addMouseMotionListener(mouseMotionListener);
        } else {
            removeMouseListener(mouseListener);
            removeMouseMotionListener(mouseMotionListener);
        }
    }
    
    public void setHighlightable(Highlightable highlightable) {
    	highlighted = highlightable;
    }
    
    
    /**
     * The same guard applies here, so repeated calls with the same value leave the listeners
     * unchanged.
     */
    public void enableHighLighting(boolean highLight) { 
    	if (highlight == highLight) return;
        highlight = highLight;
        if (highlight) {
            addMouseMotionListener(highlightListener);
        } else {
            removeMouseMotionListener(highlightListener);
        }
    }
    
    /**
     * Null, non-Drawable2D objects and items already present are ignored. The item is bound to
     * this panel before it is listed.
     */
    public void add(Object obj) {
        if (obj != null && obj instanceof Drawable2D) {
            Drawable2D item = (Drawable2D)obj;
            if (!drawItems.contains(item)) {
                item.setMathPanel2d(this);
                drawItems.addElement(item);
            }
        }
    }

   
    /**
     * A size change invalidates the coordinate mapping. A new image is made only when the panel is
     * wider or taller than the current one, so shrinking keeps the larger buffer.
     */
    void preparebuffer() {
        int neww = getWidth();
        int newh = getHeight();
        if (framebuffer != null && (framebuffer.getWidth() != neww || framebuffer.getHeight() != newh)) {
              scene2d.coordsChanged();
        }
        if (framebuffer == null || neww > framebuffer.getWidth() || newh > framebuffer.getHeight())
            framebuffer = (BufferedImage)createImage(neww, newh);
    }
    
    public void paint(Graphics g) {
        super.paint(g);
        if (!isVisible())
            return;
        // Order matters: buffer sizing, scene binding, clearing the whole buffer to white, drawing
        // the items, then copying to the screen at the origin.
        preparebuffer();
        scene2d.setPanel(this);
        Graphics2D g2D = framebuffer.createGraphics();
        g2D.setColor(Color.white);
        g2D.fillRect(0, 0, framebuffer.getWidth(), framebuffer.getHeight());
        drawDrawables(framebuffer, g2D);
        g.drawImage(framebuffer, 0, 0, null);
        g2D.dispose();
    }
   
    public void componentShown(ComponentEvent e) {
    }
    
    public void componentHidden(ComponentEvent e) {
    }
    
    /**
     * A resize changes the pixel mapping, so the items must recompute.
     */
    public void componentResized(ComponentEvent e) {
        scene2d.changed = true;
        repaint();
    }
    
    public void componentMoved(ComponentEvent e) {
    }
    
    /**
     * When the scene has changed, insets are reset and each visible PrepaintComputable recomputes.
     * Space requests from that pass can change the scene again, which triggers a second pass.
     * Errors go to the report label in the first pass and to stderr in the second. Items are then
     * drawn in list order, and the highlighted one through highlight.
     */
    protected void drawDrawables(BufferedImage framebuffer, Graphics2D g2D) {
        Options.setRenderingHints(g2D);
        int ct = drawItems.size();
        scene2d.processRequests();
        if (scene2d.changed) {
            scene2d.resetInsets();	
	    for(int i = 0; i < ct; i++) {
                // add admits only Drawable2D, so this cast holds for items added through it.
                if (drawItems.elementAt(i) instanceof PrepaintComputable && ((Drawable2D)drawItems.elementAt(i)).getVisible())
		    try {
		        ((PrepaintComputable)drawItems.elementAt(i)).prepaintcompute();
		    } catch(Exception ex) {
		        // This needs a label given through setReportingLabel, as every report method
		        // writes to it.
		        reportError(ex.getMessage());
		     }
            }
	    scene2d.processRequests();
	    if (scene2d.changed) {
		//compute twice, because something changed last time
		for(int i = 0; i < ct; i++) {
                    if (drawItems.elementAt(i) instanceof PrepaintComputable && ((Drawable2D)drawItems.elementAt(i)).getVisible()) {
    		        try {
		            ((PrepaintComputable)drawItems.elementAt(i)).prepaintcompute();
		        }catch(Exception ex) {
		            ex.printStackTrace();
		            System.err.print("Fehler beim Berechnen");
		        }
		    }
	     	}
	    }
        }
        for(int i = 0; i < ct; i++) {
            Drawable2D d = (Drawable2D)drawItems.elementAt(i);
            if (d.getVisible()) {
                if (d == highlighted) {
                    ((Highlightable)d).highlight(framebuffer, g2D);
                } else {
		  d.draw(framebuffer, g2D);  
                }
            }
        }
        // Cleared after drawing, so later paints skip recomputing until something marks the scene
        // again.
        scene2d.changed = false;
    }
    
    /**
     * Returns the text of the first item in list order that has tooltips enabled and contains the
     * point, or null when none does.
     */
    public String getToolTipText(MouseEvent ev) {
        int ct = drawItems.size();
        for(int i = 0; i < ct; i++)
            if (drawItems.elementAt(i) instanceof ToolTipable && ((ToolTipable)drawItems.elementAt(i)).isToolTipEnabled() && ((ToolTipable)drawItems.elementAt(i)).tooltipcontains(ev.getX(), ev.getY()))
                return ((ToolTipable)drawItems.elementAt(i)).getToolTipText(ev);
        return null;
    }
    
    /**
     * Black marks plain messages, orange-red marks errors and green marks successes.
     */
    public void report(String s) {
        jLabelReports.setForeground(Color.black);
        jLabelReports.setText(s);
    }
    
    public void reportError(String s) {
        jLabelReports.setForeground(new Color(255,51,0));
		
        jLabelReports.setText(s);
    }
    
    public void reportSuccess(String s) {
        jLabelReports.setForeground(new Color(0,200,0));
        jLabelReports.setText(s);
    }
    
    public void setReportingLabel(Label label) {
       jLabelReports = label;
    }
    
}
