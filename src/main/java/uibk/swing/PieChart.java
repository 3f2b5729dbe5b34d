package uibk.swing;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;

import javax.swing.JComponent;

import uibk.text.Formatter;

/*
 * Erzeugt ein Tortendiagramm.
 */

public class PieChart extends JComponent {

	Formatter format = new Formatter();

	int width;
	int height;

	String[] labels;

	double factorpie = 0.5;

	/**
	 * Without fractions, paint draws nothing. The colors string gives no colors, so random colors
	 * are generated until setFractions or setColors gives others.
	 */
	public PieChart(double[] fractions, String[] labels, String colors) {

		this.fractions = fractions;
		this.labels = labels;

		randomcolors();
	}

	public PieChart() {
		this(null, null, null);
	}

	int edge = 20;

	/**
	 * labels must have one entry per fraction. A null colors array gives random colors; otherwise
	 * setColors needs exactly one color per fraction.
	 */
	public void setFractions(double[] fractions, String[] labels, Color[] colors) {

		if (fractions.length != labels.length)
			throw new IllegalArgumentException(
					"Es müssen gleich viele Labels wie Teile vorhanden sein");

		// Fractions are stored before setColors runs, so its length check uses the new array.
		this.fractions = fractions;
		this.labels = labels;
		if (colors == null)
			randomcolors();
		else
			setColors(colors);
	}

	private final int numberofdigits = 2;

	int radius; // Radius des Diagramms

	/**
	 * Die Anteile, in denen die Torte aufgeteilt ist. Die Summe sollte 1
	 * ergeben
	 */
	double[] fractions;

	/**
	 * Farbe der Ränder
	 */
	Color edgecolor = Color.black;

	Color[] usercolors;
	Color[] colors;

	/**
	 * x-Position der Legende
	 */
	int poslegendx;

	/**
	 * Setze die Farben des Diagramms
	 * 
	 * @param colors
	 *            eine Farbe je Anteil
	 */
	public void setColors(Color[] colors) {

		if (colors == null || colors.length != fractions.length)
			throw new IllegalArgumentException("Zu wenige Farben");
		else
			this.colors = colors;
	}

	@Override
	public void paint(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;

		if (fractions != null) {
			drawpie(g2);
			drawlegend(g2);
		}
	}

	/**
	 * The pie fits into half the width left after three edge gaps, and the legend starts one edge
	 * to its right. Example: a 460x300 component with edge 20 gives piewidth 200, height 260,
	 * radius 100 and poslegendx 240.
	 */
	public void computepos() {

		int piewidth = (getWidth() - 3 * edge) / 2;
		int height = getHeight() - 2 * edge;

		radius = Math.min(piewidth, height) / 2;

		poslegendx = 2 * edge + 2 * radius;
	}

	public void drawpie(Graphics2D g2) {

		int n = fractions.length;
		int nc = colors.length;
		// Startwinkel/Zählwinkel, gemessen in Grad wegen Arc2D
		double phistart = 0;
		computepos();

		for (int i = 0; i < n; i++) {

			// A fraction of 0.25 gives a 90 degree sector. Fractions that sum to 1 close the
			// circle.
			double phi = fractions[i] * 360;

			// With random colors nc is n + 1, so the index never wraps.
			Color color = colors[i % nc];

			fillArc(g2, edge, edge, 2 * radius, 2 * radius, phistart, phi,
					color);
			// The outline is drawn after the fill so it stays on top.
			drawEdgeArc(g2, edge, edge, 2 * radius, 2 * radius, phistart, phi,
					edgecolor);

			phistart += phi;
		}
	}

	/**
	 * Erzeuge zufällige Farben für das erzeugte Diagramm.
	 */
	void randomcolors() {

		if (fractions == null)
			return;

		int n = fractions.length;
		colors = new Color[n + 1];
		colors[n] = Color.red;

		for (int i = 0; i < n; i++) {

			// erzeuge zufällige RGB-Komponenten im Intervall [0,254]
			int r = (int) (Math.random() * 255);
			int g = (int) (Math.random() * 255);
			int b = (int) (Math.random() * 255);

			colors[i] = new Color(r, g, b);
		}
	}

	/**
	 * Zeichne einen gefüllten Kreissektor.
	 */
	public void fillArc(Graphics2D g2, double x, double y, double w, double h,
			double start, double end, Color color) {

		g2.setColor(color);
		// The last two angles go to Arc2D as start and angular extent in degrees, not as an end
		// angle.
		g2.fill(new Arc2D.Double(x, y, w, h, start, end, Arc2D.PIE));
	}

	/**
	 * Zeichne den Rand eines Kreissektors.
	 */
	public void drawEdgeArc(Graphics2D g2, double x, double y, double w,
			double h, double start, double end, Color color) {

		g2.setColor(color);
		g2.draw(new Arc2D.Double(x, y, w, h, start, end, Arc2D.PIE));
	}

	private void drawlegend(Graphics2D g2) {

		if (labels == null)
			return;

		int posx = poslegendx;
		int posy = edge;
		FontMetrics metrics = g2.getFontMetrics();
		int fontheight = metrics.getHeight();
		int space = 5;

		for (int i = 0; i < fractions.length; i++) {

			// The square is one font height wide. The text starts 30 px right of it with its
			// baseline 3 px above the square's bottom, and each row takes the font height plus 5
			// px.
			drawQuad(g2, getColor(i), new Point(posx, posy), fontheight);

			String percent = format.formatplaces(fractions[i] * 100,
					numberofdigits) + "%";

			g2.drawString(labels[i] + ": " + percent, posx + 30, posy
					+ fontheight - 3);
			posy += fontheight;
			posy += space;
		}

	}

	/**
	 * Wähle die entsprechende Farbe für einen Bruchteil aus, der ja den Index
	 * hat. Dieser ist in der Pie Chart dargestellt.
	 */
	private Color getColor(int i) {
		// This indexes colors directly, so colors needs at least as many entries as fractions.
		return colors[i];
	}

	/**
	 * Zeichnet ein Viereck in der gewünschten Größe und Farbe an der Position
	 * pos.
	 * 
	 * @param g2
	 * @param color
	 * @param pos
	 * @param w
	 */
	void drawQuad(Graphics2D g2, Color color, Point pos, int w) {
		g2.setColor(color);
		g2.fillRect(pos.x, pos.y, w, w);
		g2.setColor(Color.black);
		g2.drawRect(pos.x, pos.y, w, w);
	}
}
