package uibk.geom;

/** Plane geometry. */
public class GeomUtil {

	private GeomUtil() {
	}

	/**
	 * Cuts the line through p with direction dir with the segment a-b: 0 when they do not meet, 1
	 * when they meet in one point, which is written to out, 2 when the line holds the segment.
	 */
	public static int intersectLines(Punkt2D p, Vector2D dir, Punkt2D a, Punkt2D b, Punkt2D out) {
		double ex = b.x - a.x, ey = b.y - a.y;
		double denominator = dir.x * ey - dir.y * ex;
		double numerator = dir.x * (p.y - a.y) - dir.y * (p.x - a.x);
		if (denominator == 0)
			return numerator == 0 ? 2 : 0;
		double t = numerator / denominator;
		if (t < 0 || t > 1)
			return 0;
		out.setLocation(a.x + t * ex, a.y + t * ey);
		return 1;
	}
}
