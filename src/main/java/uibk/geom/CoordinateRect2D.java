/*
 * Holds an axis-parallel rectangle as four public bounds, with closed containment tests and union
 * by bounding box. The no-argument rectangle has all bounds zero.
 */
package uibk.geom;

/** An axis-parallel rectangle. */
public class CoordinateRect2D {
	public double xmin, xmax, ymin, ymax;

	public CoordinateRect2D() {
	}

	public CoordinateRect2D(double xmin, double xmax, double ymin, double ymax) {
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
	}

	public boolean contains(double x, double y) {
		return xmin <= x && x <= xmax && ymin <= y && y <= ymax;
	}

	public boolean contains(CoordinateRect2D r) {
		// Checks only the two opposite corners, which suffices when r has min <= max on both axes.
		return contains(r.xmin, r.ymin) && contains(r.xmax, r.ymax);
	}

	/** Returns the smallest rectangle that holds this and r. */
	public CoordinateRect2D combine(CoordinateRect2D r) {
		return new CoordinateRect2D(Math.min(xmin, r.xmin), Math.max(xmax, r.xmax), Math.min(ymin, r.ymin),
				Math.max(ymax, r.ymax));
	}
}
