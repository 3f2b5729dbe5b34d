/*
 * Draws one tick mark of an AxesCube3D axis, with an optional value label for big ticks.
 * prepaintcompute must run before draw: it projects the model position to the screen, builds the
 * end point from the projected direction, and for big ticks places the label. It then registers
 * the label's rectangle in the axes' shared labelarea list, so labels placed earlier win any
 * overlap. draw then paints the line and, when allowed, the label.
 */
package uibk.draw3d.axescube3d;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import uibk.draw3d.base.Drawable3D;
import uibk.draw3d.base.Scene3D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.geom.Vector3D;
import uibk.lang.PrepaintComputable;

public class Tick extends Drawable3D implements PrepaintComputable {
	Point3D mc_pos; // Position on edge in modelling coordinates
	Vector3D mc_dir; // The tick's direction in modelling coordinates
	AxesCube3D axes;
	boolean draw = false; // paints the label only if draw==true
	boolean big = false; // draws a big tick if true
	Punkt2D start;
	Punkt2D end;
	Punkt2D labelpos;
	uibk.draw3d.base.Scene3D coords3d;
	String label;

	static final private byte LEFT = 0x01;
	static final private byte RIGHT = 0x02;
	static final private byte BOTTOM = 0x04;
	static final private byte TOP = 0x08;

	public Tick(AxesCube3D axes, Scene3D coords3d, Point3D posmc, Vector3D dirmc, boolean big, String label) {
		this.coords3d = coords3d;
		this.mc_pos = posmc;
		this.mc_dir = dirmc;
		this.big = big;
		this.axes = axes;
		this.label = label;
	}

	void drawLabel(Graphics2D g2) {
		g2.drawString(label, (int) labelpos.x, (int) labelpos.y);
	}

	/**
	 * The new rectangle is appended first and compared only against earlier entries. It stays in
	 * the list even when hidden, so later labels also avoid it.
	 */
	void checkIntersection(Graphics g2) {
		FontMetrics metrics = g2.getFontMetrics();
		int height = metrics.getAscent();
		int length = metrics.stringWidth(label);
		Rectangle r = new Rectangle((int) labelpos.x, (int) labelpos.y - height, length, height);
		axes.labelarea.add(r);
		for (int i = 0; i < axes.labelarea.size() - 1; i++) {
			Rectangle2D rect = (Rectangle2D) axes.labelarea.elementAt(i);
			if (r.intersects(rect)) {
				draw = false;
				break;
			}
		}
	}

	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		g2.setColor(color);
		// The draw flag gates only the label; the tick line is painted regardless.
		if (big && visible && draw)
			drawLabel(g2);
		g2.drawLine((int) start.x, (int) start.y, (int) end.x, (int) end.y);
	}

	@Override
	public void prepaintcompute() {
		draw = true;
		start = coords3d.project(mc_pos);
		// Transform the start point to wordl coordinates to clip ticks which
		// are
		// outside of the box
		Point3D start_wc = coords3d.getWC(mc_pos);
		// Ticks whose world position lies beyond the scene's clipping plane keep their line but
		// lose their label.
		if (start_wc.x2 > scene3d.getClippingPlane())
			draw = false;
		Vector2D tickdir = scene3d.projectVector(mc_pos, mc_dir);
		double scale = big ? AxesCube3D.BIGTICKLENGTH : AxesCube3D.SMALLTICKLENGTH;
		end = start.add(tickdir.scale(scale));

		if (big) {
			Graphics g2 = panel.getGraphics();
			FontMetrics metrics = g2.getFontMetrics();
			int height = metrics.getHeight();
			int length = metrics.stringWidth(label);
			g2.dispose();
			tickdir.normalize();
			byte direction = getDirection(tickdir);
			double offsetx = 0;
			double offsety = 0;
			// Height is added only when the tick points TOP, and text width only when it does not
			// point RIGHT, so the text lands on the far side. Example: normalized (-1,0) gives
			// offsetx 13+length, and the label starts 13+length px left of the tick start.
			if ((TOP & direction) > 0) {
				offsety = AxesCube3D.GAPTOLABEL + AxesCube3D.BIGTICKLENGTH + height;
			} else
				offsety = AxesCube3D.GAPTOLABEL + AxesCube3D.BIGTICKLENGTH;
			if ((RIGHT & direction) > 0)
				offsetx = AxesCube3D.GAPTOLABEL + AxesCube3D.BIGTICKLENGTH;
			else
				offsetx = AxesCube3D.GAPTOLABEL + AxesCube3D.BIGTICKLENGTH + length;

			tickdir.x *= offsetx;
			tickdir.y *= offsety;
			labelpos = start.add(tickdir);
			// Hide the label if it overlaps an already placed label
			checkIntersection(g2);
		}
	}

	byte getDirection(Vector2D dir) {
		byte code = 0;
		if (dir.x > 0)
			code = RIGHT;
		if (dir.x < 0)
			code = LEFT;
		if (dir.y > 0)
			code |= TOP;
		if (dir.y < 0)
			code |= BOTTOM;
		return code;
	}

}
