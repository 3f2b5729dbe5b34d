/*
 * Holds the bounds of an interval as public fields; the class does not enforce a <= b.
 */
package jaba.math;

/** The closed interval [a,b]. */
public class Interval {
	public double a;
	public double b;

	public Interval(double a, double b) {
		this.a = a;
		this.b = b;
	}

	public String toString() {
		return "[" + a + "," + b + "]";
	}
}
