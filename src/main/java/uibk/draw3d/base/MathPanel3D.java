package uibk.draw3d.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JLabel;

import uibk.lang.Dragable;
import uibk.lang.Options;
import uibk.lang.PrepaintComputable;
import uibk.lang.ToolTipable;
import uibk.swing.Panel;

/**
 * Erbt von {@link uibk.swing.Panel} und zeichnet eine 3D-Szene mit allen
 * hinzugef&uuml;gten {@link Drawable3D}-Objekten. Die Szene kann mit der Maus gedreht werden.
 * <p>Desgleichen implementiert sie ein Konzept f&uuml;r Report-Antworten an den Benutzer.
 * Der Entwickler muss manuell ein <code>JLabel</code> setzen, welches dann Reports anzeigt.
 * Verwenden Sie die Methoden {@link #report(String)}, 
 * {@link #reportError(String)}, {@link #reportSuccess(String)} um den
 * Benutzer zu informieren. Die Reports k&ouml;nnen dann &uuml;ber das gesetzte
 * <b>ReportLabel</b> angezeigt werden.
 * 
 * @see Scene3D
 * @see #setReportingLabel(JLabel)
 */
public class MathPanel3D extends Panel implements ComponentListener {

	/**
	 * Verwaltet die Szene mit Projektion und Drehwinkeln.
	 */
	protected Scene3D scene3d;

	/**
	 * Enthält alle Objekte, die direkt gezeichnet werden sollen. 
	 * Objekte werden mit {@link #add(Object)} hier hineingegeben und
	 * in der drawDrawables()-Methode gezeichnet.
	 */
	protected Vector drawItems = new Vector();
	protected Vector renderableItems = new Vector();

	// dragged: das mit der mittleren Maustaste ausgewaehlte Dragable
	Dragable dragged = null;
	// listenFordrags: Ob auf MausEvents zum Mausverschieben gehorcht werden
	// sollte.
	boolean listenForDrags = false;
	// mathpanel: Selbstreferenz
	MathPanel3D mathpanel = this;

	int oldy, oldx;
	private static final double ROT = 0.05;
	
	/**
	 * The label used to display various reporting messages.
	 */
	private JLabel labelReports = null;

	/**
	 * Standard-Konstruktor
	 */
	public MathPanel3D() {
		super();
		setDoubleBuffered(true);
		// setBackground runs before scene3d is assigned and may call repaint(), which is why
		// repaint() checks for null.
		setBackground(Color.white);
		scene3d = new Scene3D();
		scene3d.setPanel(this);
		// listenForDrags starts false, so this call is not skipped and registers both listeners.
		// The listener fields are already initialized when the constructor body runs.
		setListenForDrags(true);
		addComponentListener(this);
	}

	public void requestRecompute() {
		scene3d.changed = true;
	}

	public Scene3D getScene3D() {
		return scene3d;
	}
	
	/**
	 * Setzt, ob auf Mausevents geachtet werden sollte.
	 */
	public void setListenForDrags(boolean bdrags) {
		// Keeps the same listener from being registered twice.
		if (bdrags == listenForDrags)
			return;
		listenForDrags = bdrags;
		if (bdrags) {
			addMouseListener(mouseListener);
			addMouseMotionListener(mouseMotionListener);
		} else {
			removeMouseListener(mouseListener);
			removeMouseMotionListener(mouseMotionListener);
		}
	}

	/**
	 * Wenn die mittlere Maustaste gedrueckt wird, wird dragged anhand der
	 * Koordinaten des Mausklicks auf ein getroffenes Dragable gesetzt.
	 *
	 * @see uibk.lang.Dragable
	 */
	private class MyMouseListening extends MouseAdapter {
		public void mousePressed(MouseEvent ev) {
			int i;
			// A drag turns the scene from where the press happened.
			oldx = ev.getX();
			oldy = ev.getY();
			if (ev.getButton() == MouseEvent.BUTTON2) {
				// Prüfe, ob ein Dragable im Bereich des Klicks liegt.
				// Dieses wird an das Ende des vectors geschoben
				for(i = drawItems.size()-1; i >= 0; i--) {
					if(drawItems.elementAt(i) instanceof Dragable) {
						if(((Dragable)drawItems.elementAt(i)).dragcontains(ev.getX(), ev.getY())) {
							dragged=(Dragable)drawItems.elementAt(i);
							drawItems.remove(i);
							drawItems.add(dragged);
							break;
						}
					}
				}
			}
		}
		
		/**
		 * Nach dem Loslassen der Maus das Dragable loslassen und neu zeichnen
		 */
		public void mouseReleased(MouseEvent ev) {
			dragged = null;
			repaint();
		}
	}

	/**
	 * Dreht die Szene beim Ziehen der Maus und verschiebt ein
	 * ausgewaehltes Dragable mit.
	 */
	private class MyMouseMotionListening extends MouseMotionAdapter {
		public void mouseDragged(MouseEvent ev) {
			double a, d, s;
			// Each axis gets ROT scaled by its share of the larger movement. For dy = 3 and dx =
			// 6, d = 6, so the step is 0.025 around X and 0.05 around Z.
			d = Math.max(Math.abs(ev.getY() - oldy), Math.abs(ev.getX() - oldx));
			// Both deltas are 0 here, so this only avoids 0/0 and both angles stay 0.
			if (d == 0)	d = 1;
			// Berechne Winkelgeschwindigkeit für X-Achse
			a = (ev.getY() < oldy) ? ROT : -ROT;
			a *= Math.abs(ev.getY() - oldy) / d;
			scene3d.setRotationX( scene3d.getRotationX() + a);
			oldy = ev.getY();

			// Moving the mouse right increases the Z rotation.
			a = (ev.getX() < oldx) ? -ROT : ROT;
			a *= Math.abs(ev.getX() - oldx) / d;
			scene3d.setRotationZ( scene3d.getRotationZ()+a);
			oldx = ev.getX();
			mathpanel.repaint();
			if (dragged == null)
				return;
			dragged.drag(ev);
		}
	}

	// Listener
	private MyMouseListening mouseListener = new MyMouseListening();
	private MyMouseMotionListening mouseMotionListener = new MyMouseMotionListening();

	public static final int SUCCESS = 0;
	public static final int NORMAL = 1;
	public static final int ERROR = 2;

	// ************* Add und Remove ****************

	/**
	 * Fuegt ein Drawable3D hinzu, falls es noch nicht enthalten ist.
	 */
	public synchronized void add(Object obj) {
		// Null, non-Drawable3D objects and duplicates are ignored without notice, so every entry
		// in drawItems is a Drawable3D.
		if( obj == null || !(obj instanceof Drawable3D)) return;
		if(drawItems.contains(obj)) return;
		Drawable3D draw = (Drawable3D)obj;
		draw.setMathPanel3d(this);
		drawItems.addElement(draw);
	}



	public BufferedImage framebuffer;
	public double[][] zbuffer;
	
	void resetZBuffer() {
		for(int i = 0; i < getWidth();i++) {
			for(int j = 0; j < getHeight();j++) {
				zbuffer[i][j] = Double.NEGATIVE_INFINITY;
			}
		}		
	}
	
	/**
	 * Zeichnet die Szene in den Framebuffer und diesen auf das Paneel
	 */
	public synchronized void paint(Graphics g) {
		super.paint(g);
		// The buffers must exist before the z-buffer is reset and before anything is drawn into
		// them.
		preparebuffers();
		resetZBuffer();

		scene3d.setPanel(this);

		// Erzeuge ein Graphics2D mit dem Framebuffer, um dort zu zeichnen
		Graphics2D g2 = framebuffer.createGraphics();
		
		// Lösche zuerst den framebuffer:
		g2.setColor(Color.white);
		// After a shrink the buffer can be larger than the panel, so the whole image is cleared.
		g2.fillRect(0,0,framebuffer.getWidth(),framebuffer.getHeight());
		
		drawDrawables(framebuffer, g2);
		
		// Am Ende wird der Inhalt des Buffers auf das Panels gezeichnet.
		g.drawImage(framebuffer, 0, 0, null);
		g2.dispose();
	}
	
	/**
	 * Legt neue Buffer an, wenn die bisherigen fehlen oder zu klein sind.
	 * @return true wenn Buffer neu angelegt worden sind
	 */
	boolean preparebuffers() {
		int w = getWidth();
		int h = getHeight();
		
		// Buffers only grow, and a smaller panel keeps the larger ones. The return value lets
		// subclasses rebind to newly created buffers.
		if(framebuffer == null || w > framebuffer.getWidth() || h > framebuffer.getHeight()) {
			framebuffer = (BufferedImage)createImage(w,h);
			zbuffer= new double[w][h];
			return true;
		}
		return false;
	}
	
	/**
	 * Berechnet bei geaenderter Szene die PrepaintComputable-Objekte neu und
	 * zeichnet alle sichtbaren Objekte.
	 * @param framebuffer
	 */
	protected synchronized void drawDrawables(BufferedImage framebuffer, Graphics2D g2) {
		// we first have to set up the matrices
		scene3d.setupMatrices();

		Options.setRenderingHints(g2);
		int ct = drawItems.size();
		// Since repaint() always sets changed, this runs on every repaint requested through the
		// panel, not only after rotation.
		if (scene3d.changed) {

			for (int i = 0; i < ct; i++) {
				if (drawItems.elementAt(i) instanceof PrepaintComputable
						&& ((Drawable3D) drawItems.elementAt(i)).getVisible()) {
					try {
						((PrepaintComputable) drawItems.elementAt(i)).prepaintcompute();
					} catch (Exception ex) {
						// A failing item is reported on standard output and is still drawn with
						// its previous state. The other items carry on.
						System.out.println(ex.getMessage());
					}
				}
			}
		}
		
		for (int i = 0; i < ct; i++) {
			Drawable3D d = (Drawable3D) drawItems.elementAt(i);
			if (d.getVisible()) {
				d.draw(framebuffer, g2);
			}
		}
		// Cleared after both passes. A paint not preceded by repaint() or a resize skips
		// recomputation.
		scene3d.changed = false;
	}
	
	
	/**
	 * liefert ToolTipText
	 */
	public String getToolTipText(MouseEvent e) {
		int ct = drawItems.size();
		// The first matching item in list order wins, even though later items are drawn on top.
		for (int i = 0; i < ct; i++) {
			if (drawItems.elementAt(i) instanceof ToolTipable) {
				if (((ToolTipable) (drawItems.elementAt(i))).isToolTipEnabled()) {
					if (((ToolTipable) (drawItems.elementAt(i)))
							.tooltipcontains(e.getX(), e.getY())) {
						return ((ToolTipable) (drawItems.elementAt(i)))
								.getToolTipText(e);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Zeigt eine normale Meldung im Report-Label an
	 * @param error anzuzeigende Meldung
	 */
	public void report(String error) {
        // setReportingLabel must be called first. Without a label, all three report methods throw
        // NullPointerException.
        labelReports.setForeground(Color.black) ;
        labelReports.setText(error);
	}
	
	public void reportError(String error) {
        labelReports.setForeground(new Color(255,51,00)) ;
        labelReports.setText(error);
	}
	
	public void reportSuccess(String error) {
        labelReports.setForeground(new Color(0,200,0)) ;
        labelReports.setText(error);
	}
	/**
	 * Setzt das Label, in das das Feedback an den User geschrieben wird
	 */
	public void setReportingLabel(JLabel le) {
		this.labelReports=le;
	}
	
	/**
	 * Für den ComponentListener, der die Größe von uns überwacht.
	 */
	@Override
	public void componentHidden(ComponentEvent e) {
	}


	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Forces PrepaintComputable items to be recomputed on the next paint.
		this.scene3d.changed = true;
		repaint();
	}


	@Override
	public void componentShown(ComponentEvent e) {
	}
	
	
	/**
	 * Repaint überschreiben, um die Szene als geaendert zu markieren
	 */
	@Override
	public void repaint() {
		if(scene3d != null) {
			this.scene3d.changed = true;
		}
		super.repaint();
	}
}
