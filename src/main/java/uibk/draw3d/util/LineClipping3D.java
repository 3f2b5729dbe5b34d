package uibk.draw3d.util;

import uibk.geom.Point3D;

/** Clips a line in world coordinates against the camera's near plane x2 = yc. */
public class LineClipping3D {

	private LineClipping3D() {
	}

	/**
	 * Writes the part of the segment a-b with x2 <= yc to ca and cb; false when nothing is left.
	 */
	public static boolean clipline3d(Point3D a, Point3D b, Point3D ca, Point3D cb, double yc) {
		if (a.x2 > yc && b.x2 > yc)
			return false;
		set(ca, a);
		set(cb, b);
		if (a.x2 > yc)
			cut(ca, a, b, yc);
		else if (b.x2 > yc)
			cut(cb, a, b, yc);
		return true;
	}

	private static void set(Point3D to, Point3D from) {
		to.x1 = from.x1;
		to.x2 = from.x2;
		to.x3 = from.x3;
		to.h = from.h;
	}

	/** Writes the point where a-b meets the plane x2 = yc to p. */
	private static void cut(Point3D p, Point3D a, Point3D b, double yc) {
		double t = (yc - a.x2) / (b.x2 - a.x2);
		p.x1 = a.x1 + t * (b.x1 - a.x1);
		p.x2 = yc;
		p.x3 = a.x3 + t * (b.x3 - a.x3);
		p.h = 1.0;
	}
}
