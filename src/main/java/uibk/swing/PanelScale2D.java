/*
 * Swing panel that zooms the 2D scene of a MathPanel2D, either on both axes at once or on the x
 * and y axes separately, as chosen by two radio buttons. Button clicks reach actionPerformed,
 * which calls rescale, rescaleX or rescaleY. These compute a new rectangle from the scene's
 * current limits and its area, write it back with setLimits, and the panel is then repainted. The
 * limits captured at construction or by updateCoords act as the original frame: any result that
 * would lie inside it on some side is replaced by that frame. The mode field and setMode keep the
 * enabled state of the six zoom buttons in step with the selected radio button.
 */
package uibk.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.border.TitledBorder;

import uibk.draw2d.base.MathPanel2D;
import uibk.draw2d.base.Scene2D;
import uibk.geom.CoordinateRect2D;

/**
 * <p>PanelScale: Swing-Kontrollelement zur Skalierung der Kurven
 * </p>
 */

public class PanelScale2D extends Panel implements ActionListener {

	// GUI-Elemente
	ButtonGroup groupAxesOpt = new ButtonGroup();
	RadioButton jRadioAxesEqual;
	RadioButton jRadioAxesIndependent;
	ButtonNoFocus jButtonBothZoomIn; // bezieht sich auf x und y gleichzeitig
	ButtonNoFocus jButtonBothZoomOut; // bezieht sich auf x und y gleichzeitig
	/**
	 * The four single-axis buttons are enabled only in SCALE_INDEPENDENT and the two both-axes
	 * buttons only in SCALE_TOGETHER, as set in setMode.
	 */
	ButtonNoFocus jButtonXZoomIn;
	ButtonNoFocus jButtonXZoomOut;
	ButtonNoFocus jButtonYZoomIn;
	ButtonNoFocus jButtonYZoomOut;

	MathPanel2D mathpanel2d; // referenz auf das MathPanel in dem das Skalierungspanel eingebaut ist

	// Variablen fuer die deutsche Uebersetzung
	private String strtitle = "Skalierung";
	private String strindependently = "unabhängig skalieren";
	private String strequal = "gleich skalieren";

	// Originale Ränder der Koordinaten
	double originalxmin;
	/**
	 * Together with originalxmin and originalymax, this holds the frame recorded in initComponents
	 * or updateCoords. Every rescale method falls back to it, and both radio buttons reset the
	 * scene to it.
	 */
	double originalxmax;
	double originalymin;
	double originalymax;

	// Skalierungsmodus
	/**
	 * Konstante fuer Skalierungsmodus
	 */
	public final static int SCALE_TOGETHER = 0;

	/**
	 * Konstante fuer Skalierungsmodus
	 */
	public final static int SCALE_INDEPENDENT = 1;

	/**
	 * Starts in SCALE_TOGETHER and is changed only by setMode, and only to one of the two
	 * constants.
	 */
	int mode = SCALE_TOGETHER;

	/**
	 * getMode, Auslesen des Skalierungsmodus
	 * 
	 * @return int, derzeitiger Skalierungsmodus
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * setMode Setzen des Skalierungsmodus
	 * 
	 * @param int mode Skalierungsmodus als setzen
	 */
	public void setMode(int mode) {
		// Values other than the two constants match neither branch, so they change neither the
		// buttons nor mode.
		if (mode == SCALE_TOGETHER) {
			jButtonXZoomIn.setEnabled(false);
			jButtonXZoomOut.setEnabled(false);
			jButtonYZoomIn.setEnabled(false);
			jButtonYZoomOut.setEnabled(false);
			jButtonBothZoomIn.setEnabled(true);
			jButtonBothZoomOut.setEnabled(true);
			jRadioAxesEqual.setSelected(true);
			this.mode = mode;
		}

		// der Modus, dass die axen unabhaengig voneinander gezoomt werden
		if (mode == SCALE_INDEPENDENT) {
			jButtonXZoomIn.setEnabled(true);
			jButtonXZoomOut.setEnabled(true);
			jButtonYZoomIn.setEnabled(true);
			jButtonYZoomOut.setEnabled(true);
			jButtonBothZoomIn.setEnabled(false);
			jButtonBothZoomOut.setEnabled(false);
			jRadioAxesIndependent.setSelected(true);
			this.mode = mode;
		}
	}

	// Skalierungsfaktor
	private double scalefactor = 1.2;

	/**
	 * setScaleFactor, Setzt den Skalierungsfaktor fuer das Ein- und Auszoomen
	 * 
	 * @param double factor Skalierungsfaktor
	 */
	public void setScaleFactor(double factor) {
		// There is no range check. Zoom-out multiplies the range by this factor and zoom-in
		// divides by it, so a factor of 1 makes both buttons leave the limits unchanged.
		scalefactor = factor;
	}

	/**
	 * calcRescaledLimits Berechnet neue Koordinaten unter Berücksichtigung des Skalierungsfaktors
	 * 
	 * @param factor double Skalierungsfaktor
	 * @return CoordinateRect alte, skalierte Koordinaten
	 */
	protected CoordinateRect2D calcRescaledLimits(double factor) {

		// Both helpers read the same current scene limits, so the x part of one and the y part of
		// the other combine into one rectangle scaled on both axes.
		CoordinateRect2D coordsX = calcRescaledLimitsX(factor);
		CoordinateRect2D coordsY = calcRescaledLimitsY(factor);

		return new CoordinateRect2D(coordsX.xmin, coordsX.xmax, coordsY.ymin, coordsY.ymax);

	}

	// Berechnet neue x-Koordinaten, abhaengig vom Bereich (getArea) der Szene
	protected CoordinateRect2D calcRescaledLimitsX(double factor) {

		// Only the x limits change here; the y limits are copied from the scene unchanged, which
		// is why rescaleX leaves y as it is.
		Scene2D coords2d = mathpanel2d.getScene2d();
		double xmin = coords2d.getXmin();
		double xmax = coords2d.getXmax();
		double ymin = coords2d.getYmin();
		double ymax = coords2d.getYmax();

		double newxmin = xmin;
		double newxmax = xmax;
		double newymin = ymin;
		double newymax = ymax;

		int area = coords2d.getArea();

		// The area decides which x edge stays fixed. On the right-hand areas xmin is kept and xmax
		// moves, e.g. x from 0 to 10 with factor 1.2 gives 0 to 12.
		if (area == Scene2D.AREA_UPPERRIGHT || area == Scene2D.AREA_RIGHT || area == Scene2D.AREA_LOWERRIGHT) {
			newxmax = xmin + (coords2d.getXRange() * factor);
		}
		// In the middle column both limits are multiplied, scaling about x = 0: -5 to 5 with
		// factor 1.2 becomes -6 to 6, while 2 to 10 becomes 2.4 to 12.
		if (area == Scene2D.AREA_UPPER || area == Scene2D.AREA_ALL || area == Scene2D.AREA_LOWER) {
			newxmax = coords2d.getXmax() * factor;
			newxmin = coords2d.getXmin() * factor;
		}
		// On the left-hand areas xmax is kept, e.g. -10 to 0 with factor 1.2 gives -12 to 0. If
		// the area matches none of the three groups, the limits come back unchanged.
		if (area == Scene2D.AREA_UPPERLEFT || area == Scene2D.AREA_LEFT || area == Scene2D.AREA_LOWERLEFT) {
			newxmin = xmax - (coords2d.getXRange() * factor);
		}

		return new CoordinateRect2D(newxmin, newxmax, newymin, newymax);

	}

	// Berechnet neue y-Koordinaten, abhaengig vom Bereich (getArea) der Szene
	protected CoordinateRect2D calcRescaledLimitsY(double factor) {

		// Mirrors calcRescaledLimitsX for the y axis. The upper row keeps ymin, the middle row
		// scales about y = 0, and the lower row keeps ymax; x is copied unchanged.
		Scene2D coords2d = mathpanel2d.getScene2d();
		double xmin = coords2d.getXmin();
		double xmax = coords2d.getXmax();
		double ymin = coords2d.getYmin();
		double ymax = coords2d.getYmax();

		double newxmin = xmin;
		double newxmax = xmax;
		double newymin = ymin;
		double newymax = ymax;

		int area = coords2d.getArea();

		if (area == Scene2D.AREA_UPPERRIGHT || area == Scene2D.AREA_UPPER || area == Scene2D.AREA_UPPERLEFT) {
			newymax = ymin + (coords2d.getYRange() * factor);
		}
		if (area == Scene2D.AREA_LEFT || area == Scene2D.AREA_ALL || area == Scene2D.AREA_RIGHT) {
			newymax = coords2d.getYmax() * factor;
			newymin = coords2d.getYmin() * factor;
		}
		if (area == Scene2D.AREA_LOWERRIGHT || area == Scene2D.AREA_LOWER || area == Scene2D.AREA_LOWERLEFT) {
			newymin = ymax - (coords2d.getYRange() * factor);
		}

		return new CoordinateRect2D(newxmin, newxmax, newymin, newymax);

	}

	// setzt die neuen Koordinaten, falls die Koordinaten innerhalb des
	// maximalen Rahmens liegen
	void checkUpperLimitsAndSet(CoordinateRect2D coords) {
		// dies muss man machen um nicht rauszuzoomen !
		if ((coords.xmax < originalxmax) || (coords.xmin > originalxmin) || (coords.ymax < originalymax)
				|| (coords.ymin > originalymin)) {
			// If any edge moved inward past the original frame, the whole rectangle is dropped and
			// the original frame is set instead. Edges equal to the frame are accepted.
			mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
		} else {
			mathpanel2d.getScene2d().setLimits(coords);
		}
	}

	// Elemente werden gleichzeitig in x- und y-Achse skaliert
	void rescale(double factor) {
		// Same bound test as in checkUpperLimitsAndSet. With the original x from -10 to 10 and
		// area ALL, zooming out with 1.2 gives -12 to 12 and is kept. Zooming in straight from the
		// original gives about -8.33 to 8.33; since xmax is below 10, the original frame is
		// restored.
		CoordinateRect2D coords = calcRescaledLimits(factor);
		if ((coords.xmax < originalxmax) || (coords.xmin > originalxmin) || (coords.ymax < originalymax)
				|| (coords.ymin > originalymin)) {
			mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
			// After the reset, equalizeCoords is applied to the scene, which rescaleX and rescaleY
			// do not do.
			mathpanel2d.getScene2d().equalizeCoords();
		} else {
			mathpanel2d.getScene2d().setLimits(coords);
		}
	}

	// Elemente werden nur in der x-Achse skaliert
	void rescaleX(double factor) {
		CoordinateRect2D coords = calcRescaledLimitsX(factor);
		// Only the x edges are tested and reset. The y limits keep the current scene values, so an
		// earlier y zoom survives an x reset.
		if ((coords.xmax < originalxmax) || (coords.xmin > originalxmin)) {
			coords.xmin = originalxmin;
			coords.xmax = originalxmax;
			mathpanel2d.getScene2d().setLimits(coords);
		} else {
			mathpanel2d.getScene2d().setLimits(coords);
		}
	}

	// Elemente werden nur in der y-Achse skaliert
	void rescaleY(double factor) {
		CoordinateRect2D coords = calcRescaledLimitsY(factor);
		// Works like rescaleX but for y; the x limits keep their current values.
		if ((coords.ymax < originalymax) || (coords.ymin > originalymin)) {
			coords.ymin = originalymin;
			coords.ymax = originalymax;
			mathpanel2d.getScene2d().setLimits(coords);
		} else {
			mathpanel2d.getScene2d().setLimits(coords);
		}

	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling switches off every control, including both radio buttons.
		if (enabled == false) {
			jButtonXZoomIn.setEnabled(false);
			jButtonXZoomOut.setEnabled(false);
			jButtonYZoomIn.setEnabled(false);
			jButtonYZoomOut.setEnabled(false);
			jButtonBothZoomIn.setEnabled(false);
			jButtonBothZoomOut.setEnabled(false);
			jRadioAxesIndependent.setEnabled(false);
			jRadioAxesEqual.setEnabled(false);
		} else {
			jRadioAxesIndependent.setEnabled(true);
			jRadioAxesEqual.setEnabled(true);
			// Re-enabling restores the radio buttons, and setMode(mode) re-enables only the zoom
			// buttons that belong to the current mode rather than all six.
			setMode(mode);
		}
	}

	public void updateCoords() {
		// Takes the scene's current coordinates as the new original frame without changing the
		// scene, so later zooms are bounded by it.
		CoordinateRect2D rect = mathpanel2d.getScene2d().getCoordinates();
		originalxmin = rect.xmin;
		originalxmax = rect.xmax;
		originalymin = rect.ymin;
		originalymax = rect.ymax;
		// Always switches back to joint scaling, which also selects the equal-scaling radio
		// button.
		setMode(SCALE_TOGETHER);
	}

	public void setBackground(Color color) {
		super.setBackground(color);
		// The null checks let this run before initComponents has created the controls; afterward
		// the colour is passed on to each control.
		if (jRadioAxesEqual != null) {
			jRadioAxesEqual.setBackground(color);
		}
		if (jRadioAxesIndependent != null) {
			jRadioAxesIndependent.setBackground(color);
		}
		if (jButtonBothZoomIn != null) {
			jButtonBothZoomIn.setBackground(color);
		}
		if (jButtonBothZoomOut != null) {
			jButtonBothZoomOut.setBackground(color);
		}
		if (jButtonXZoomIn != null) {
			jButtonXZoomIn.setBackground(color);
		}
		if (jButtonXZoomOut != null) {
			jButtonXZoomOut.setBackground(color);
		}
		if (jButtonYZoomIn != null) {
			jButtonYZoomIn.setBackground(color);
		}
		if (jButtonYZoomOut != null) {
			jButtonYZoomOut.setBackground(color);
		}
	}

	public PanelScale2D(MathPanel2D mathpanel2d) {
		// mathpanel2d must be assigned before initComponents, because that method reads the scene
		// from it.
		this.mathpanel2d = mathpanel2d;
		initComponents();
	}

	void initComponents() {
		// The scene's limits at construction time become the original frame.
		originalxmin = mathpanel2d.getScene2d().getXmin();
		originalymin = mathpanel2d.getScene2d().getYmin();
		originalxmax = mathpanel2d.getScene2d().getXmax();
		originalymax = mathpanel2d.getScene2d().getYmax();

		TitledBorder border = BorderFactory.createTitledBorder(strtitle);
		// Überschrift fett drucken
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		setBorder(border);
		setLayout(new GridBagLayout());

		// Both radio buttons use this panel as their listener, and their action commands select
		// the branch in actionPerformed.
		jRadioAxesIndependent = new RadioButton(strindependently, false);
		jRadioAxesEqual = new RadioButton(strequal, true);
		jRadioAxesEqual.setActionCommand("axes_equal");
		jRadioAxesIndependent.setActionCommand("axes_independent");
		jRadioAxesEqual.addActionListener(this);
		jRadioAxesIndependent.addActionListener(this);
		groupAxesOpt.add(jRadioAxesEqual);
		groupAxesOpt.add(jRadioAxesIndependent);
		jRadioAxesEqual.setSelected(true);

		// The icons are looked up relative to this class's package, and the same two URLs are
		// reused for all plus and minus buttons.
		URL urlIconPlus = this.getClass().getResource("res/plus.gif");
		URL urlIconMinus = this.getClass().getResource("res/minus.gif");

		jButtonBothZoomIn = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonBothZoomOut = new ButtonNoFocus(new ImageIcon(urlIconMinus));
		jButtonBothZoomIn.setActionCommand("bothzoomin");
		jButtonBothZoomOut.setActionCommand("bothzoomout");

		jButtonXZoomIn = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonXZoomOut = new ButtonNoFocus(new ImageIcon(urlIconMinus));
		jButtonXZoomIn.setActionCommand("xzoomin");
		jButtonXZoomOut.setActionCommand("xzoomout");

		jButtonYZoomIn = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonYZoomOut = new ButtonNoFocus(new ImageIcon(urlIconMinus));
		jButtonYZoomIn.setActionCommand("yzoomin");
		jButtonYZoomOut.setActionCommand("yzoomout");

		jButtonBothZoomIn.setBorder(null);
		jButtonBothZoomOut.setBorder(null);
		jButtonXZoomIn.setBorder(null);
		jButtonXZoomOut.setBorder(null);
		jButtonYZoomIn.setBorder(null);
		jButtonYZoomOut.setBorder(null);

		jButtonBothZoomIn.addActionListener(this);
		jButtonBothZoomOut.addActionListener(this);
		jButtonXZoomIn.addActionListener(this);
		jButtonXZoomOut.addActionListener(this);
		jButtonYZoomIn.addActionListener(this);
		jButtonYZoomOut.addActionListener(this);

		// Must run after all six buttons exist, because setMode enables and disables them.
		setMode(SCALE_TOGETHER);

		// Row 0 holds the equal-scaling radio button with the both-axes minus and plus buttons.
		// Rows 1 and 3 hold the y plus and minus buttons spanning columns 1 and 2, above and below
		// row 2, which holds the independent radio button with the x minus and plus buttons.
		add(jRadioAxesEqual, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(jButtonBothZoomOut, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(jButtonBothZoomIn, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		add(jButtonYZoomIn, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 15, 0, 0), 0, 0));
		add(jRadioAxesIndependent, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(jButtonXZoomOut, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(jButtonXZoomIn, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		add(jButtonYZoomOut, new GridBagConstraints(1, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 15, 0, 0), 0, 0));
	}

	/**
	 * actionPerformed, Auf Tastendruck hin wird gehandled, welche Taste bedient wurde
	 * 
	 * @param ev ActionEvent the current ActionEvent
	 */

	public void actionPerformed(ActionEvent ev) {
		// The zoom-out commands multiply by scalefactor, widening the range, and the zoom-in
		// commands below divide by it. Each branch repaints the math panel after changing the
		// scene.
		if (ev.getActionCommand().equals("bothzoomout")) {
			rescale(scalefactor);
			mathpanel2d.repaint();
		}
		if (ev.getActionCommand().equals("xzoomout")) {
			rescaleX(scalefactor);
			mathpanel2d.repaint();
		}
		if (ev.getActionCommand().equals("yzoomout")) {
			rescaleY(scalefactor);
			mathpanel2d.repaint();
		}
		if (ev.getActionCommand().equals("bothzoomin")) {
			rescale(1. / scalefactor);
			mathpanel2d.repaint();
		}
		if (ev.getActionCommand().equals("xzoomin")) {
			rescaleX(1. / scalefactor);
			mathpanel2d.repaint();
		}
		if (ev.getActionCommand().equals("yzoomin")) {
			rescaleY(1. / scalefactor);
			mathpanel2d.repaint();
		}
		if (ev.getActionCommand().equals("axes_equal")) {
			// Switching to joint scaling restores the original frame, applies equalizeCoords and
			// then updates the buttons.
			mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
			mathpanel2d.getScene2d().equalizeCoords();
			setMode(PanelScale2D.SCALE_TOGETHER);
			mathpanel2d.repaint();
		}
		if (ev.getActionCommand().equals("axes_independent")) {
			setMode(PanelScale2D.SCALE_INDEPENDENT);
			// Switching to independent scaling restores the original frame without calling
			// equalizeCoords.
			mathpanel2d.getScene2d().setLimits(originalxmin, originalxmax, originalymin, originalymax);
			mathpanel2d.repaint();
		}
	}
}
