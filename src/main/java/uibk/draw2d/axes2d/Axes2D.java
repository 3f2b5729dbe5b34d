package uibk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.draw2d.base.Scene2D;
import uibk.geom.Punkt2D;
import uibk.lang.Options;
import uibk.lang.PrepaintComputable;
import uibk.text.Formatter;

/**
 * Draws the two axes of a scene. prepaintcompute lays out both axes from the scene's area code and
 * must run before draw, because the visibility checks read the crossing it lays out.
 */
public class Axes2D extends Drawable2D implements PrepaintComputable {
	public static final int STYLE_BOX = 0;
	public static final int STYLE_INTELLIGENT = 1;

	public static final int AXES_DRAW_ALWAYS = 0;
	public static final int AXES_DRAW_STRICT = 1;
	public static final int AXES_DRAW_NEVER = 2;

	public static final int AXES_STYLE_TICKS = 0;
	public static final int AXES_STYLE_TICKS_AND_LABELS = 1;
	public static final int AXES_STYLE_NOTICKS = 2;

	private static class TickPosition {
		double position;
		boolean bigTick;
		final static int NORMAL = 0;
		final static int MIN = 1;
		final static int MAX = 2;
		int type;

		TickPosition(double p, boolean b, int t) {
			position = p;
			bigTick = b;
			type = t;
		}
	}

		int style = STYLE_INTELLIGENT;

		public Axes2D() {
			super();
			setStyleXAxis(AXES_STYLE_TICKS_AND_LABELS);
			setStyleYAxis(AXES_STYLE_TICKS_AND_LABELS);
			// With 11 ticks the range is cut into 10 steps, and i % 5 marks steps 5 and 10 as big.
			// For example, 0..10 gives big, labelled ticks at 0, 5 and 10.
			numTicks = 11;
		}


		protected Font font;
		/**
		 * Scene area code (Scene2D.AREA_...) that selects where each axis lies. STYLE_BOX forces
		 * it to AREA_UPPERRIGHT.
		 */
		protected int area;

	Formatter format = new Formatter();

	public void setAxesStyle(int style) {
		this.style = style;
	}

	public int getAxesStyle() {
		return style;
	}

	private XAxis xaxis = new XAxis(this);
	private YAxis yaxis = new YAxis(this);
	private int visibilityXAxis;
	private int visibilityYAxis;
	private int numTicks;
	private Punkt2D pointAxesIntersect;
	// The crossing as laid out, kept for the visibility checks after pointAxesIntersect is dropped.
	private Punkt2D pointAxesCrossing;

	public void setVisibilityXAxis(int v) {
		visibilityXAxis = v;
	}

	public void setVisibilityYAxis(int v) {
		visibilityYAxis = v;
	}

	public void setStyleXAxis(int s) {
		xaxis.setStyle(s);
	}

	public void setStyleYAxis(int s) {
		yaxis.setStyle(s);
	}

	public void setNumTicks(int n) {
		numTicks = n;
	}

	/**
	 * Fills the margins around the plot area with the component color, then outlines the whole
	 * panel in black.
	 */
	private void colorEdge(Graphics2D g2) {
		g2.setColor(Options.COMPONENTSCOLOR);
		Insets insets = scene2d.getInsets();
		int edge = scene2d.getEdge();
		// links
		g2.fillRect(1, 1, insets.left + edge, panel.getHeight() - 1);
		// oben
		g2.fillRect(1, 1, panel.getWidth() - 1, insets.top + edge);

		// unten
		g2.fillRect(1, panel.getHeight() - insets.bottom - edge,
				panel.getWidth() - 1, insets.bottom + edge);

		// rechts
		g2.fillRect(panel.getWidth() - edge - insets.right, 1, panel.getWidth(),
				panel.getHeight() - 1);

		g2.setColor(Color.BLACK);
		g2.drawRect(0, 0, panel.getWidth() - 1, panel.getHeight() - 1);

	}

	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		// The edge is filled before the axes so that the axes and ticks are painted over it.
		if (style == STYLE_BOX)
			colorEdge(g2);

		if (xAxisVisible())
			xaxis.draw(g2, scene2d);
		if (yAxisVisible())
			yaxis.draw(g2, scene2d);

		if (style == STYLE_BOX) {
			// Draw Box
			g2.setColor(Color.black);
			// The stroke is saved so that the 1.5 px box width does not carry over to later
			// drawing.
			Stroke oldStroke = g2.getStroke();

			g2.setStroke(new BasicStroke(1.5f));
			int xmin = scene2d.xToPixel(scene2d.getXmin());
			int xmax = scene2d.xToPixel(scene2d.getXmax());
			int ymin = scene2d.yToPixel(scene2d.getYmin());
			int ymax = scene2d.yToPixel(scene2d.getYmax());
			g2.drawLine(xmin, ymin, xmax, ymin);
			g2.drawLine(xmin, ymin, xmin, ymax);
			g2.drawLine(xmax, ymin, xmax, ymax);
			g2.drawLine(xmin, ymax, xmax, ymax);
			g2.setStroke(oldStroke);
		}

	}

	/**
	 * STRICT shows the x axis only when it lies on y = 0. NEVER always hides it.
	 */
	private boolean xAxisVisible() {
		if (visibilityXAxis == AXES_DRAW_NEVER
				|| (visibilityXAxis == AXES_DRAW_STRICT && pointAxesCrossing.y != 0.0)) {
			return false;
		}
		return true;
	}

	private boolean yAxisVisible() {
		if (visibilityYAxis == AXES_DRAW_NEVER
				|| (visibilityYAxis == AXES_DRAW_STRICT && pointAxesCrossing.x != 0.0)) {
			return false;
		}
		return true;
	}

	/**
	 * Picks the axis lines, their crossing point and the tick sides from the area, then lets each
	 * visible axis build its ticks.
	 */
	@Override
	public void prepaintcompute() {
		double xmax = scene2d.getXmax();
		double xmin = scene2d.getXmin();
		double ymax = scene2d.getYmax();
		double ymin = scene2d.getYmin();

		pointAxesIntersect = new Punkt2D();
		pointAxesCrossing = pointAxesIntersect;

		area = scene2d.getArea();
				
		Punkt2D pointXAxesStart = new Punkt2D();
		Punkt2D pointXAxesEnd = new Punkt2D();
		Punkt2D pointYAxesStart = new Punkt2D();
		Punkt2D pointYAxesEnd = new Punkt2D();
		int tickPosX = Tick.TL_LEFT, tickPosY = Tick.TL_LEFT;

		// This puts the x axis on ymin and the y axis on xmin, with ticks below and to the left.
		if(style == STYLE_BOX) // BOX style does NOT support different areas
			area = Scene2D.AREA_UPPERRIGHT;
		
		// The x axis lies on ymin in the upper areas, on ymax in the lower ones and on y = 0 in
		// AREA_RIGHT, AREA_LEFT and AREA_ALL. The y axis lies on xmax in the left areas, on xmin in
		// the right ones, and on x = 0 in AREA_UPPER, AREA_LOWER and AREA_ALL. Any other value
		// matches no case, so the points stay as constructed and both tick sides stay
		// Tick.TL_LEFT.
		switch (area) {
		case Scene2D.AREA_UPPERLEFT:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = ymin;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = ymin;
			pointYAxesStart.x = xmax;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = xmax;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = xmax;
			pointAxesIntersect.y = ymin;
			tickPosX = Tick.TL_BOTTOM;
			tickPosY = Tick.TL_RIGHT;
			break;
		case Scene2D.AREA_UPPERRIGHT:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = ymin;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = ymin;
			pointYAxesStart.x = xmin;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = xmin;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = xmin;
			pointAxesIntersect.y = ymin;
			tickPosX = Tick.TL_BOTTOM;
			tickPosY = Tick.TL_LEFT;
			break;
		case Scene2D.AREA_UPPER:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = ymin;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = ymin;
			pointYAxesStart.x = 0;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = 0;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = 0;
			pointAxesIntersect.y = ymin;
			tickPosX = Tick.TL_BOTTOM;
			tickPosY = Tick.TL_LEFT;
			break;
		case Scene2D.AREA_LOWERLEFT:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = ymax;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = ymax;
			pointYAxesStart.x = xmax;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = xmax;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = xmax;
			pointAxesIntersect.y = ymax;
			tickPosX = Tick.TL_TOP;
			tickPosY = Tick.TL_RIGHT;
			break;
		case Scene2D.AREA_LOWERRIGHT:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = ymax;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = ymax;
			pointYAxesStart.x = xmin;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = xmin;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = xmin;
			pointAxesIntersect.y = ymax;
			tickPosX = Tick.TL_BOTTOM;
			tickPosY = Tick.TL_LEFT;
			break;
		case Scene2D.AREA_LOWER:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = ymax;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = ymax;
			pointYAxesStart.x = 0;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = 0;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = 0;
			pointAxesIntersect.y = ymax;
			tickPosX = Tick.TL_TOP;
			tickPosY = Tick.TL_LEFT;
			break;
		case Scene2D.AREA_RIGHT:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = 0;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = 0;
			pointYAxesStart.x = xmin;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = xmin;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = xmin;
			pointAxesIntersect.y = 0;
			tickPosX = Tick.TL_BOTTOM;
			tickPosY = Tick.TL_LEFT;
			break;
		case Scene2D.AREA_LEFT:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = 0;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = 0;
			pointYAxesStart.x = xmax;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = xmax;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = xmax;
			pointAxesIntersect.y = 0;
			tickPosX = Tick.TL_BOTTOM;
			tickPosY = Tick.TL_RIGHT;
			break;
		case Scene2D.AREA_ALL:
			pointXAxesStart.x = xmin;
			pointXAxesStart.y = 0;
			pointXAxesEnd.x = xmax;
			pointXAxesEnd.y = 0;
			pointYAxesStart.x = 0;
			pointYAxesStart.y = ymin;
			pointYAxesEnd.x = 0;
			pointYAxesEnd.y = ymax;
			pointAxesIntersect.x = 0;
			pointAxesIntersect.y = 0;
			tickPosX = Tick.TL_BOTTOM;
			tickPosY = Tick.TL_LEFT;
			break;
		}
		
		// The crossing is kept only when both axes are drawn. With null, createTicks and moveLabel
		// skip every crossing adjustment.
		if (!xAxisVisible() || !yAxisVisible())
			pointAxesIntersect = null;

		// The panel's Graphics is passed so that tick labels can be measured with font metrics
		// during layout.
		Graphics2D g2 = (Graphics2D) panel.getGraphics();
		if (xAxisVisible())
			xaxis.compute(pointXAxesStart, pointXAxesEnd, pointAxesIntersect,
					tickPosX, g2, scene2d);
		if (yAxisVisible())
			yaxis.compute(pointYAxesStart, pointYAxesEnd, pointAxesIntersect,
					tickPosY, g2, scene2d);
		g2.dispose();

	}

	/**
	 * Computes the positions (ticks) for Axis from 'min' to 'max' according to
	 * the style of the axes: - STYLE_BOX: the interval [min,max] is divided into
	 * (numTicks-1) sub-intervals, so that there are numTicks ticks - STYLE_INTELLIGENT
	 * - if the interval [min,max] contains 0 (and area is not 1), the ticks are put at 0 and then
	 * to the left and right with the determined distance - otherwise the ticks
	 * start at min or max, depending on the area. If this yields fewer than
	 * numTicks ticks, only min and max are used. This function does not check if the
	 * range of the axis is big enough to fit this number of ticks! Thus, the
	 * distance of the markers may be very small.
	 * 
	 * @param min
	 *            min of the range
	 * @param max
	 *            max of the range
	 * @return list of TickPositions
	 */
	protected Vector computeTickPositions(double min, double max) {
		Vector tickPos = new Vector();

		switch (style) {
		case STYLE_BOX: {
			tickPos.add(new TickPosition(min, true, TickPosition.MIN));
			// Each position is computed as min + step * i rather than by repeated addition, so
			// rounding error does not build up. Example: 0..10 with 11 ticks gives step 1, inner
			// ticks 1..9 and a big tick at 5. Checking pos < max keeps max from being added twice.
			double step = (max - min) / (numTicks - 1);
			int i = 1;
			for (double pos = min + step; pos < max; i++, pos = min + step * i) {
				boolean bigTick = (i % 5) == 0;
				tickPos.add(new TickPosition(pos, bigTick,
						TickPosition.NORMAL));
			}
			tickPos.add(new TickPosition(max, true, TickPosition.MAX));
			break;
		}

		case STYLE_INTELLIGENT:
			// AREA_UPPERRIGHT, which box style always uses, never centres ticks on 0.
			if ((max >= 0.0 && min <= 0.0) && (area != Scene2D.AREA_UPPERRIGHT)) {
				// interval contains 0
				tickPos.add(new TickPosition(0, true, TickPosition.NORMAL));

				// The step comes from the larger magnitude. Example: -3..8 uses 8 rounded by
				// roundtoleadingdec, divided by numTicks - 1.
				double maximum = (Math.abs(max) >= Math.abs(min)) ? Math
						.abs(max) : Math.abs(min);
				double step = Double.valueOf(format
						.roundtoleadingdec(Math.abs(maximum)))
						/ (numTicks - 1);
				int i = 1;

				// positive ticks
				for (double pos = step; pos <= max + step / 2; i++, pos = step
						* i) {
					boolean bigTick = (i % 5) == 0;
					tickPos.add(new TickPosition(pos, bigTick,
							TickPosition.NORMAL));
				}

				// negative ticks
				i = 1;
				for (double pos = -step; pos >= min - step / 2; i++, pos = -step
						* i) {
					boolean bigTick = (i % 5) == 0;
					tickPos.add(new TickPosition(pos, bigTick,
							TickPosition.NORMAL));
				}
			} else {

				// interval does not contain 0
				int i = 1;

				// Ticks are counted upward from min in these areas and downward from max in all
				// others.
				if (area == Scene2D.AREA_UPPER || area == Scene2D.AREA_UPPERRIGHT
						|| area == Scene2D.AREA_UPPERLEFT || area == Scene2D.AREA_RIGHT) {

					// start at min
					tickPos.add(new TickPosition(min, true, TickPosition.MIN));

					double step = Double.valueOf(format
							.roundtoleadingdec(Math.abs(max - min)))
							/ (numTicks - 1);

					for (double pos = min + step; pos <= max; i++, pos = min
							+ step * i) {
						boolean bigTick = (i % 5) == 0;
						tickPos.add(new TickPosition(pos, bigTick,
								TickPosition.NORMAL));
					}

				} else {
					// start at max
					double step = Double.valueOf(format
							.roundtoleadingdec(Math.abs(max - min)))
							/ (numTicks - 1);
					tickPos.add(new TickPosition(max, true, TickPosition.MAX));
					for (double pos = max - step; pos >= min; i++, pos = max
							- step * i) {
						boolean bigTick = (i % 5) == 0;
						tickPos.add(new TickPosition(pos, bigTick,
								TickPosition.NORMAL));
					}
				}
			}

			// if we accidentally have too few ticks, fix
			// that by resorting to min and max
			if (tickPos.size() < numTicks) {
				// The fallback leaves exactly two big, labelled ticks. Box style never takes this
				// path, and an unknown style returns an empty list.
				tickPos.clear();
				tickPos.add(new TickPosition(min, true, TickPosition.MIN));
				tickPos.add(new TickPosition(max, true, TickPosition.MAX));
			}

			break;
		}
		return tickPos;
	}

	/**
	 * Turns tick positions into Tick objects. On vertical axes (TL_LEFT/TL_RIGHT) x is fixed at
	 * axisPos and t.position gives y. Horizontal axes swap the two roles.
	 */
	protected Vector createTicks(Vector tickPositions, int tickDrawPos,
			double roundingDiff, double axisPos) {
		Vector ticks = new Vector();

		for (int i = 0; i < tickPositions.size(); i++) {
			TickPosition t = (TickPosition) tickPositions.elementAt(i);

			// generate tick positions
			double posX = (tickDrawPos == Tick.TL_LEFT || tickDrawPos == Tick.TL_RIGHT) ? axisPos
					: t.position;
			double posY = (tickDrawPos == Tick.TL_LEFT || tickDrawPos == Tick.TL_RIGHT) ? t.position
					: axisPos;

			Tick tick = null;
			if (t.bigTick) {
				// big ticks get labels
				boolean add = true;
				int movedir = Tick.LABEL_CENTER;
				if (pointAxesIntersect != null) {
					// In AREA_ALL the big tick at the origin is left out entirely, so neither a tick
					// nor a label is created at the crossing. The exact comparison matches only
					// when the tick was placed on the same value as the crossing.
					if ((area == Scene2D.AREA_ALL) && (posY == pointAxesIntersect.y)
							&& (posX == pointAxesIntersect.x))
						add = false;

					// A label whose tick sits on the crossing is shifted sideways by moveLabel.
					if ((tickDrawPos == Tick.TL_LEFT || tickDrawPos == Tick.TL_RIGHT)
							&& (posY == pointAxesIntersect.y))
						movedir = this.moveLabel(tickDrawPos);

					if ((tickDrawPos == Tick.TL_BOTTOM || tickDrawPos == Tick.TL_TOP)
							&& (posX == pointAxesIntersect.x))
						movedir = this.moveLabel(tickDrawPos);
				}

				if (add) {
					String str = null;
					switch (t.type) {
					case TickPosition.NORMAL:
						str = format.commonformat(t.position, roundingDiff);
						break;
					case TickPosition.MIN:
						str = format.commonformat(t.position, roundingDiff);
						break;
					case TickPosition.MAX:
						str = format.commonformat(t.position, roundingDiff);
						break;
					}
					tick = new Tick(tickDrawPos, posX, posY, t.bigTick, str,
							movedir, this);
				}
			} else {
				// small ticks do not get labels
				tick = new Tick(tickDrawPos, posX, posY, t.bigTick, null, Tick.LABEL_CENTER,
						this);
			}

			if (tick != null) {
				ticks.add(tick);
			}
		}

		return ticks;
	}

	/**
	 * Chooses the label shift for a tick on the crossing. Combinations not listed here stay
	 * centred.
	 */
	private int moveLabel(int tickDrawPos) {
		if (pointAxesIntersect != null
				&& (area == Scene2D.AREA_RIGHT && tickDrawPos == Tick.TL_BOTTOM))
			return Tick.LABEL_MOVERIGHT;

		if (pointAxesIntersect != null
				&& (area == Scene2D.AREA_LOWERRIGHT && tickDrawPos == Tick.TL_BOTTOM))
			return Tick.LABEL_MOVERIGHT;

		if (pointAxesIntersect != null
				&& (area == Scene2D.AREA_UPPER && tickDrawPos == Tick.TL_LEFT))
			return Tick.LABEL_MOVEUP;

		if (pointAxesIntersect != null
				&& (area == Scene2D.AREA_LOWER && tickDrawPos == Tick.TL_LEFT))
			return Tick.LABEL_MOVEDOWN;

		if (pointAxesIntersect != null
				&& (area == Scene2D.AREA_LEFT && tickDrawPos == Tick.TL_BOTTOM))
			return Tick.LABEL_MOVELEFT;

		return Tick.LABEL_CENTER;
	}

	public void setCaptionXAxis(String label) {
		xaxis.caption = label;
	}

	public void setCaptionYAxis(String label) {
		yaxis.caption = label;
	}

};
