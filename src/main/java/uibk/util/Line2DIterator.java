package uibk.util;

import java.util.Iterator;

import uibk.geom.Punkt2D;

/** Iterates over steps evenly spaced points from a to b, both included. */
public class Line2DIterator implements Iterator {
	Punkt2D a, b;
	int steps;
	int pos = 0;

	public Line2DIterator(Punkt2D a, Punkt2D b, int steps) {
		this.a = a;
		this.b = b;
		this.steps = steps;
	}

	public boolean hasNext() {
		return pos < steps;
	}

	public Object next() {
		double t = steps == 1 ? 0 : (double) pos / (steps - 1);
		pos++;
		return new Punkt2D(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y));
	}

	/** The number of points returned so far. */
	public int getPos() {
		return pos;
	}
}
