package uibk.geom;

/** A direction in R^3. */
public class Vector3D extends Point3D {

	public Vector3D() {
	}

	public Vector3D(double x1, double x2, double x3) {
		super(x1, x2, x3);
	}

	public Vector3D(Point3D p) {
		super(p);
	}

	/** Scales this in place to length 1; the zero vector stays as it is. */
	public void normalize() {
		double n = norm();
		if (n != 0.0)
			scale(1 / n);
	}
}
