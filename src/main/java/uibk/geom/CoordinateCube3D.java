/*
 * Describes an axis-parallel box by six public bounds. Side lengths, the centre and the longest
 * and shortest side are recomputed from them on each call. A min above its max gives a negative
 * range.
 */
package uibk.geom;

/** An axis-parallel box; the no-argument box is [-1,1]^3. */
public class CoordinateCube3D {
	public double xmin = -1, xmax = 1, ymin = -1, ymax = 1, zmin = -1, zmax = 1;

	public CoordinateCube3D() {
	}

	public CoordinateCube3D(double xmin, double xmax, double ymin, double ymax, double zmin, double zmax) {
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
		this.zmin = zmin;
		this.zmax = zmax;
	}

	public double getXRange() {
		return xmax - xmin;
	}

	public double getYRange() {
		return ymax - ymin;
	}

	public double getZRange() {
		return zmax - zmin;
	}

	public Point3D getCenter() {
		return new Point3D((xmin + xmax) / 2, (ymin + ymax) / 2, (zmin + zmax) / 2);
	}

	/** The longest side. */
	public double maxBoundingBox() {
		// For [0,2]x[0,5]x[0,1] the sides are 2, 5 and 1, so this returns 5.
		return Math.max(getXRange(), Math.max(getYRange(), getZRange()));
	}

	/** The shortest side. */
	public double minBoundingBox() {
		return Math.min(getXRange(), Math.min(getYRange(), getZRange()));
	}
}
