/*
 * Base class for the two axis kinds. It holds the owning Axes2D, the tick list, the caption text
 * and the axis style, and it draws arrowheads in pixels. Axes2D.prepaintcompute calls the abstract
 * compute with the axis endpoints in scene coordinates, the crossing point (null when either axis
 * is hidden) and the side the ticks go on. setTicks replaces the stored tick list.
 */
package uibk.draw2d.axes2d;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import uibk.draw2d.base.Scene2D;
import uibk.geom.Punkt2D;

public abstract class Axis {
	Axes2D axes;
	Vector ticks;
	String caption = "";
	/**
	 * Set through setStyle. Axes2D sets it to AXES_STYLE_TICKS_AND_LABELS in its constructor.
	 */
	int style;

	public void setTicks(Vector ticks) {
		this.ticks = ticks;
	}

	final static int LABELGAP = 4;

	final static int ARROW_RIGHT = 0;
	final static int ARROW_LEFT = 1;
	final static int ARROW_UP = 2;
	final static int ARROW_DOWN = 3;
	int arrowLength = 18;
	int offsetWings = 5;
	int lengtharrowhead = 5;

	Point startPix = new Point();
	Point endPix = new Point();
	Point captionpos = new Point();

	public Axis(Axes2D axes) {
		this.axes = axes;
	}

	/**
	 * Draws a shaft arrowLength pixels long from (x, y) and two wing lines that meet at its tip.
	 * Each wing starts lengtharrowhead pixels back along the shaft and offsetWings pixels to the
	 * side. For example, ARROW_RIGHT from (100, 50) draws the shaft to (118, 50) and wings from
	 * (113, 55) and (113, 45). Any other direction draws nothing.
	 */
	void drawArrow(Graphics2D g2, int x, int y, int direction) {
		switch (direction) {
		case ARROW_RIGHT:
			g2.drawLine(x, y, x + arrowLength, y);
			g2.drawLine(x + arrowLength - lengtharrowhead, y + offsetWings, x
					+ arrowLength, y);
			g2.drawLine(x + arrowLength - lengtharrowhead, y - offsetWings, x
					+ arrowLength, y);
			break;
		case ARROW_LEFT:
			g2.drawLine(x, y, x - arrowLength, y);
			g2.drawLine(x - arrowLength + lengtharrowhead, y + offsetWings, x
					- arrowLength, y);
			g2.drawLine(x - arrowLength + lengtharrowhead, y - offsetWings, x
					- arrowLength, y);
			break;
		case ARROW_UP:
			g2.drawLine(x, y, x, y - arrowLength);
			g2.drawLine(x, y - arrowLength, x - offsetWings, y - arrowLength
					+ lengtharrowhead);
			g2.drawLine(x, y - arrowLength, x + offsetWings, y - arrowLength
					+ lengtharrowhead);
			break;
		case ARROW_DOWN:
			g2.drawLine(x, y, x, y + arrowLength);
			g2.drawLine(x, y + arrowLength, x - offsetWings, y + arrowLength
					- lengtharrowhead);
			g2.drawLine(x, y + arrowLength, x + offsetWings, y + arrowLength
					- lengtharrowhead);
			break;
		}
	}

	public abstract void compute(Punkt2D start, Punkt2D end,
			Punkt2D intersect, int tickPos, Graphics2D g2, Scene2D coords2d);

	public void setStyle(int style) {
		this.style = style;
	}

}
