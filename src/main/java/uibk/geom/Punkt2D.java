package uibk.geom;

/** A point of the plane. */
public class Punkt2D {
	public double x, y;

	public Punkt2D() {
	}

	public Punkt2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Punkt2D(Punkt2D p) {
		this(p.x, p.y);
	}

	public Punkt2D(java.awt.Point p) {
		this(p.x, p.y);
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(Punkt2D p) {
		setLocation(p.x, p.y);
	}

	/** Returns the new point this + p. */
	public Punkt2D add(Punkt2D p) {
		return new Punkt2D(x + p.x, y + p.y);
	}

	/** Returns the new point this - p. */
	public Punkt2D sub(Punkt2D p) {
		return new Punkt2D(x - p.x, y - p.y);
	}

	/** Returns the new point -p. */
	public static Punkt2D inverse(Punkt2D p) {
		return new Punkt2D(-p.x, -p.y);
	}

	public Vector2D toVector() {
		return new Vector2D(x, y);
	}

	public double quadnorm() {
		return x * x + y * y;
	}

	public double norm() {
		return Math.sqrt(quadnorm());
	}

	/** Scales this in place. */
	public void scaleself(double factor) {
		x *= factor;
		y *= factor;
	}

	/** Scales this in place to length 1; the zero vector stays as it is. */
	public void normalize() {
		double n = norm();
		if (n != 0.0)
			scaleself(1 / n);
	}

	/** Whether both coordinates are finite numbers. */
	public boolean isReal() {
		return Double.isFinite(x) && Double.isFinite(y);
	}

	public boolean equals(Object o) {
		return o instanceof Punkt2D && ((Punkt2D) o).x == x && ((Punkt2D) o).y == y;
	}

	public int hashCode() {
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
