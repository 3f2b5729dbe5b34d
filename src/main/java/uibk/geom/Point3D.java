package uibk.geom;

/** A point of R^3 in homogeneous coordinates: x1, x2, x3 and h, which is 1 unless set. */
public class Point3D {
	public double x1, x2, x3;
	public double h = 1.0;

	public Point3D() {
	}

	public Point3D(double x1, double x2, double x3) {
		this.x1 = x1;
		this.x2 = x2;
		this.x3 = x3;
	}

	public Point3D(Point3D p) {
		this(p.x1, p.x2, p.x3);
	}

	public void setLocation(double x1, double x2, double x3) {
		this.x1 = x1;
		this.x2 = x2;
		this.x3 = x3;
	}

	public void setLocation(Point3D p) {
		setLocation(p.x1, p.x2, p.x3);
	}

	/** Whether all coordinates are finite numbers. */
	public boolean isReal() {
		return Double.isFinite(x1) && Double.isFinite(x2) && Double.isFinite(x3);
	}

	/** Returns the new point this + v. */
	public Point3D add(Point3D v) {
		return new Point3D(x1 + v.x1, x2 + v.x2, x3 + v.x3);
	}

	/** Returns the vector from p to this. */
	public Vector3D sub(Point3D p) {
		return new Vector3D(x1 - p.x1, x2 - p.x2, x3 - p.x3);
	}

	/** Scales this in place. */
	public void scale(double factor) {
		x1 *= factor;
		x2 *= factor;
		x3 *= factor;
	}

	public double quadnorm() {
		return x1 * x1 + x2 * x2 + x3 * x3;
	}

	public double norm() {
		return Math.sqrt(quadnorm());
	}

	public static double dotProd(Point3D a, Point3D b) {
		return a.x1 * b.x1 + a.x2 * b.x2 + a.x3 * b.x3;
	}

	public static Vector3D crossProd(Point3D a, Point3D b) {
		return new Vector3D(a.x2 * b.x3 - a.x3 * b.x2, a.x3 * b.x1 - a.x1 * b.x3, a.x1 * b.x2 - a.x2 * b.x1);
	}

	public String toString() {
		return "(" + x1 + "," + x2 + "," + x3 + ")";
	}
}
