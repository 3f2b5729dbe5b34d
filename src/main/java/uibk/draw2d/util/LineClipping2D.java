/*
 * Clips a line segment to an axis-aligned rectangle with the Cohen–Sutherland method, in an
 * integer AWT overload and a double Punkt2D overload. Each overload computes endpoint region codes
 * with regioncode, then repeatedly moves one outside endpoint onto the rectangle boundary along
 * the segment's line. It stops with true once both codes are empty, and with false as soon as both
 * endpoints share an outside bit. The clipped endpoints are returned through the caller's output
 * points.
 */
package uibk.draw2d.util;

import java.awt.Point;
import java.awt.Rectangle;

import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;

public final class LineClipping2D {
	private LineClipping2D() {
	}

	/**
	 * Region bits are ORed together, so a corner region holds one horizontal and one vertical bit,
	 * for example LEFT|TOP.
	 */
	private static final byte EMPTY = 0x00;
	private static final byte LEFT = 0x01;
	private static final byte RIGHT = 0x02;
	private static final byte BOTTOM = 0x04;
	private static final byte TOP = 0x08;

	/**
	 * Boundaries are inclusive, so a point lying on an edge gets EMPTY. For a rectangle at (0,0)
	 * with size 10x10, the point (10,5) is inside and (11,5) is RIGHT.
	 */
	private static byte regioncode(long px, long py, Rectangle rect) {
		byte code = EMPTY;
		int xmin = rect.x;
		int xmax = rect.x + rect.width;
		int ymin = rect.y;
		int ymax = rect.y + rect.height;

		if (px < xmin)
			code = LEFT;
		if (px > xmax)
			code = RIGHT;
		if (py > ymax)
			code |= TOP;
		if (py < ymin)
			code |= BOTTOM;
		return code;
	}

	private static byte regioncode(Punkt2D p, CoordinateRect2D rect) {
		byte code = EMPTY;
		if (p.x < rect.xmin)
			code = LEFT;
		if (p.x > rect.xmax)
			code = RIGHT;
		if (p.y > rect.ymax)
			code |= TOP;
		if (p.y < rect.ymin)
			code |= BOTTOM;
		return code;
	}

	/**
	 * The output points p and q are written only when the method returns true. Example: rectangle
	 * (0,0,10,10), a=(-5,5), b=(5,5) gives LEFT for a, slope 0, intersection (0,5), so p=(0,5) and
	 * q=(5,5).
	 */
	public static boolean cohensutherland(Point a, Point b, Point p, Point q, Rectangle rect) {
		int count = 0;
		if (Double.isInfinite(a.x) || Double.isNaN(a.y) || Double.isInfinite(b.x) || Double.isNaN(b.y))
			return false;

		int xmin = rect.x;
		int xmax = rect.x + rect.width;
		int ymin = rect.y;
		int ymax = rect.y + rect.height;

		long px = a.x;
		long py = a.y;
		long qx = b.x;
		long qy = b.y;
		byte c1 = regioncode(px, py, rect);
		byte c2 = regioncode(qx, qy, rect);
		boolean finiteslope = px != qx;
		long ax = 0, ay = 0;
		double slope;
		// A vertical segment gets slope 0 only as a placeholder. Its endpoints share x, so LEFT or
		// RIGHT would be set on both and rejected, and only the TOP/BOTTOM branches run, using
		// ax=px. A horizontal segment likewise never reaches the division by a zero slope.
		if (finiteslope)
			slope = (double) (qy - py) / (qx - px);
		else
			slope = 0.0;

		// Schleife bis es entweder eindeutig sichtbar oder unsichtbar ist
		while (c1 != EMPTY || c2 != EMPTY) {
			// Can only be invisible if the AND of two region-codes is true
			if ((c1 & c2) != 0x0)
				return false;
			// Check which endpoint is outside of rectangle
			byte c = (c1 == EMPTY) ? c2 : c1;
			// Now find the intersection point
			if ((c & LEFT) != 0) {
				ax = xmin;
				ay = (long) (py + (ax - px) * slope);
			}
			if ((c & RIGHT) != 0) {
				ax = xmax;
				ay = (long) (py + (ax - px) * slope);
			}
			if ((c & BOTTOM) != 0) {
				ay = ymin;
				if (finiteslope)
					ax = (long) (px + (ay - py) / slope);
				else
					ax = px;

			}
			// For a corner code the TOP/BOTTOM intersection runs last and overwrites the x-side
			// result; the moved point is re-coded on the next pass.
			if ((c & TOP) != 0) {
				ay = ymax;
				if (finiteslope)
					ax = (long) (px + (ay - py) / slope);
				else
					ax = px;
			}
			// Move outside point to intersection point

			if (c == c1) {
				px = ax;
				py = ay;
				c1 = regioncode(px, py, rect);
			} else {
				qx = ax;
				qy = ay;
				c2 = regioncode(qx, qy, rect);
			}
			count++;
		}
		p.x = (int) px;
		p.y = (int) py;
		q.x = (int) qx;
		q.y = (int) qy;
		return true;
	}

	public static boolean cohensutherland(Punkt2D p, Punkt2D q, Punkt2D u, Punkt2D v, CoordinateRect2D rect) {
		if (!p.isReal() || !q.isReal())
			return false;

		double xmin = rect.xmin;
		double xmax = rect.xmax;
		double ymin = rect.ymin;
		double ymax = rect.ymax;

		// Unlike the integer overload, u and v are filled before clipping, so after a false return
		// they may hold partly clipped coordinates.
		u.x = p.x;
		u.y = p.y;
		v.x = q.x;
		v.y = q.y;

		byte c1 = regioncode(u, rect);
		byte c2 = regioncode(v, rect);
		boolean finiteslope = u.x != v.x;
		Punkt2D a = new Punkt2D();
		double slope;
		if (finiteslope)
			slope = (v.y - u.y) / (v.x - u.x);
		else
			slope = 0.0;

		// Schleife bis es entweder eindeutig sichtbar oder unsichtbar ist
		while (c1 != EMPTY || c2 != EMPTY) {
			// Can only be invisible if the AND of two region-codes is true
			if ((c1 & c2) != 0x0)
				return false;
			// Check which endpoint is outside of rectangle
			byte c = (c1 == EMPTY) ? c2 : c1;
			// Now find the intersection point
			if ((c & LEFT) != 0) {
				a.x = xmin;
				a.y = u.y + (a.x - u.x) * slope;
			}
			if ((c & RIGHT) != 0) {
				a.x = xmax;
				a.y = u.y + (a.x - u.x) * slope;

			}
			if ((c & BOTTOM) != 0) {
				a.y = ymin;
				if (finiteslope)
					a.x = u.x + (a.y - u.y) / slope;
				else
					a.x = u.x;

			}

			if ((c & TOP) != 0) {
				a.y = ymax;
				if (finiteslope)
					a.x = u.x + (a.y - u.y) / slope;
				else
					a.x = u.x;
			}
			// Move outside point to intersection point

			if (c == c1) {
				u.x = a.x;
				u.y = a.y;
				c1 = regioncode(u, rect);
			} else {
				v.x = a.x;
				v.y = a.y;
				c2 = regioncode(v, rect);
			}
		}
		return true;
	}
}
