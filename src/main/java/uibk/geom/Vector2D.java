package uibk.geom;

/** A direction in the plane. */
public class Vector2D extends Punkt2D {
	/** The unit vectors in x and y direction. */
	public static final Vector2D E1 = new Vector2D(1, 0), E2 = new Vector2D(0, 1);

	public Vector2D() {
	}

	public Vector2D(double x, double y) {
		super(x, y);
	}

	public Vector2D(Punkt2D p) {
		super(p);
	}

	/** Returns the new vector factor * this. */
	public Vector2D scale(double factor) {
		return new Vector2D(x * factor, y * factor);
	}

	/** Returns the new vector that is this turned by 90 degrees. */
	public Vector2D normaldir() {
		return new Vector2D(-y, x);
	}
}
