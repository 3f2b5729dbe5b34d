package uibk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import uibk.draw2d.base.Scene2D;

public class Tick {
	// position of a tick
	public static final int TL_LEFT = 0;
	public static final int TL_RIGHT = 1;
	public static final int TL_TOP = 2;
	public static final int TL_BOTTOM = 3;

	// movement of labels
	public static final int LABEL_CENTER = 0;
	public static final int LABEL_MOVEUP = 1;
	public static final int LABEL_MOVEDOWN = 2;
	public static final int LABEL_MOVERIGHT = 3;
	public static final int LABEL_MOVELEFT = 4;

	boolean bigTick;

	double tickPosX;
	double tickPosY;
	int labelXPos;
	int labelYPos;
	int labelPos;

	String label;
	int lengthBigTick = 6;
	int lengthSmallTick = 3;
	Axes2D axes;
	int pos;

	int space = 10;

	Tick(int pos, double tickPosX, double tickPosY, boolean bigTick,
			String label, int labelPos, Axes2D axes) {
		this.pos = pos;
		this.tickPosX = tickPosX;
		this.tickPosY = tickPosY;
		this.bigTick = bigTick;
		this.labelPos = labelPos;
		this.label = label;
		this.axes = axes;
	}

	public void compute(Graphics2D g2, Scene2D coords2d) {
		// Small ticks carry no label, so their label position stays unset.
		if (!bigTick)
			return;		
		int x = coords2d.xToPixel(tickPosX);
		int y = coords2d.yToPixel(tickPosY);
	
		Font oldFont = g2.getFont();
		g2.setFont(axes.font);
		// The label is measured in the axes font, not the current one, because drawLabel draws it
		// in that font.
		FontMetrics metrics = g2.getFontMetrics();

		int length = metrics.stringWidth(label);
		int height = metrics.getHeight();

		// set old font
		g2.setFont(oldFont);

		int offsetY;
		switch (pos) {
		case TL_LEFT:
			switch (labelPos) {
			case LABEL_MOVEUP: // y - smallticksize If too far at top
				labelYPos = y - lengthSmallTick;
				break;
			case LABEL_MOVEDOWN: // y + h/2 + smallticksize If too far at
									// bottom
				labelYPos = y + height/2 + lengthSmallTick;
				break;
			default:
				// drawString takes the baseline, so adding a quarter of the line height brings the
				// text about level with the tick. For example, height 16 with the tick at y = 100
				// gives a baseline of 104.
				offsetY = height / 4;
				labelYPos = y + offsetY;
				break;
			}
			// Puts the label's right edge space pixels left of the tick: a tick at x = 200 with a
			// 30-pixel label gives 160, and that edge is sent to requestSpaceLeft.
			this.labelXPos = x - length - space;
			coords2d.requestSpaceLeft(labelXPos);
			break;
			
		case TL_RIGHT:
			this.labelXPos = x + space;
			this.labelYPos = y + height / 4;
			coords2d.requestSpaceRight(labelXPos + length);
			break;
		case TL_TOP:
			// Centres the label horizontally on the tick.
			this.labelXPos = x - length / 2;
			this.labelYPos = y - space;
			coords2d.requestSpaceRight(labelXPos + length);
			coords2d.requestSpaceLeft(labelXPos);
			coords2d.requestSpaceTop(labelYPos);
			break;
		case TL_BOTTOM:
			switch (labelPos) {
			case LABEL_MOVERIGHT: // x + smallticksize
				labelXPos = x + lengthSmallTick;
				break;
			case LABEL_MOVELEFT: // x - labellength - smallticksize
				this.labelXPos = x - length - lengthSmallTick;
				break;
			default:
				labelXPos = x - length / 2;
				break;
			}
			// Puts the baseline space plus half the line height below the tick, then reports the
			// label's left, right and bottom edges to the scene.
			this.labelYPos = y + this.space + height / 2;
			coords2d.requestSpaceRight(labelXPos + length);
			coords2d.requestSpaceLeft(labelXPos);
			coords2d.requestSpaceBottom(labelYPos);
			break;
		}

	}

	public void drawTick(Graphics2D g2, Scene2D coords2d) {
		// Big and small ticks get a line
		Stroke oldStroke = g2.getStroke();
		g2.setStroke(new BasicStroke(0.5f));
		int length = (bigTick) ? lengthBigTick : lengthSmallTick;

		int x = coords2d.xToPixel(tickPosX);
		
		int y = coords2d.yToPixel(tickPosY);
		switch (pos) {
		case TL_LEFT:
			g2.drawLine(x - length, y, x, y);
			break;
		case TL_RIGHT:
			g2.drawLine(x + length, y, x, y);
			break;
		case TL_TOP:
			g2.drawLine(x, y - length, x, y);
			break;
		case TL_BOTTOM:
			g2.drawLine(x, y + length, x, y);
			break;
		}
		g2.setStroke(oldStroke);
	}

	public void drawLabel(Graphics2D g2) {
		// Only big ticks get labels
		if (!bigTick)
			return;

		Font oldFont = g2.getFont();
		g2.setFont(axes.font);
		if (label != null) {
			g2.drawString(label, labelXPos, labelYPos);
		}
		g2.setFont(oldFont);
	}

	/**
	 * drawLabels gates the label. The tick line is drawn whatever the flag says.
	 */
	public void draw(Graphics2D g2, Scene2D coords2d, boolean drawLabels) {
		if (drawLabels)
			drawLabel(g2);
		drawTick(g2, coords2d);
	}

}
