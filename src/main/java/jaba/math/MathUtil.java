/*
 * Static numeric helpers: array extrema and 1-norm, linear interpolation on numbers or along a 2D
 * segment, and sign. It also picks the critical eigenvalue and unit eigenvector for Hopf analysis,
 * and finds a coordinate direction from a Function's Jacobian null space. The private constructor
 * keeps it from being instantiated.
 */
package jaba.math;

import Jama.Matrix;
import uibk.geom.Punkt2D;

public class MathUtil {

	private MathUtil() {

	}

	/**
	 * Reads t[0] before the loop, so an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static double max(double[] t) {

		double maximum = t[0];

		for (int i = 1; i < t.length; i++) {
			if (t[i] > maximum)
				maximum = t[i];
		}

		return maximum;
	}

	public static double min(double[] t) {

		double minimum = t[0];

		for (int i = 1; i < t.length; i++) {
			if (t[i] < minimum)
				minimum = t[i];
		}

		return minimum;
	}

	/**
	 * The linear function through (x0,y0) and (x1,y1) at x; y0 when x0 equals x1.
	 */
	public static double interpolate(double x0, double x1, double y0, double y1, double x) {
		if (x1 == x0)
			return y0;
		// For x0=0, x1=2, y0=1, y1=5 and x=1, the result is 1+1*4/2=3.
		return y0 + (x - x0) * (y1 - y0) / (x1 - x0);
	}

	/**
	 * The value at p, a point on the segment p0-p1, that goes linearly from v0 at p0 to v1 at p1.
	 */
	public static double interpolate(Punkt2D p0, Punkt2D p1, double v0, double v1, Punkt2D p) {
		// Maps p to its distance from p0, and the segment to its length. Distances carry no sign,
		// so a point behind p0 gives the same value as one ahead.
		return interpolate(0, p1.sub(p0).norm(), v0, v1, p.sub(p0).norm());
	}

	public static double norm1(double[] t) {

		double norm = 0.0;

		for (int i = 0; i < t.length; i++)
			norm += Math.abs(t[i]);

		return norm;
	}

	/**
	 * Both 0.0 and -0.0 return 0; NaN fails both tests and also returns 0.
	 */
	public static int sign(double x) {
		if (x < 0.0)
			return -1;
		else {
			if (x > 0.0)
				return 1;
			else
				return 0;
		}
	}

	public static Complex getCriticalHopfEigenvalue(Complex[] eigenvals) {
		int pos = 0;
		double min = Double.MAX_VALUE;
		// Scores only eigenvalues with positive imaginary part, by |re|+1/im, and keeps the
		// lowest. So 0.1+2i (0.6) beats 0+1i (1.0). If none qualify, index 0 is returned.
		for (int i = 0; i < eigenvals.length; i++)
			if ((eigenvals[i].imag != 0.0 )&&   !(eigenvals[i].imag < 0.0))
				if (Math.abs(eigenvals[i].real) + (1 / Math.abs(eigenvals[i].imag)) <  min) {
					pos = i;
					min = Math.abs(eigenvals[i].real) + (1 / Math.abs(eigenvals[i].imag));
				}
		return eigenvals[pos];
	}

	public static Vektor[] getCriticalHopfEigenvector(Complex[] eigenvals, Vektor[] eigenvectsreal,
			Vektor[] eigenvectsimag) {
		int pos = 0;
		double min = Double.MAX_VALUE;
		// Uses the same scoring as getCriticalHopfEigenvalue, so the vector pair matches the
		// chosen eigenvalue.
		for (int i = 0; i < eigenvals.length; i++)
			if ((eigenvals[i].imag != 0.0 )&&  !(eigenvals[i].imag < 0.0))
				if (Math.abs(eigenvals[i].real) + (1 / Math.abs(eigenvals[i].imag)) <  min) {
					pos = i;
					min = Math.abs(eigenvals[i].real) + (1 / Math.abs(eigenvals[i].imag));
				}
		Vektor criticalreal = new Vektor(eigenvectsreal[pos]);
		Vektor criticalimag = new Vektor(eigenvectsimag[pos]);
		// Scales so that the complex vector re+i·im has Euclidean norm 1; copies are scaled, and
		// the inputs stay untouched.
		double norm = 0.0;
		for (int i = 0; i < criticalreal.getLength(); i++) {
			norm += criticalreal.get(i) * criticalreal.get(i) + criticalimag.get(i) * criticalimag.get(i);
		}
		criticalreal.timesEquals(1 / Math.sqrt(norm));
		criticalimag.timesEquals(1 / Math.sqrt(norm));
		Vektor[] critical = new Vektor[2];
		critical[0] = criticalreal;
		critical[1] = criticalimag;
		return critical;
	}
	
	public static Vektor getTangent(Function f, Vektor start, boolean forward) {
		Matrix J = f.getJacobian(start);
		
		Vektor[] nullvectors = Nullspace.getNullSpace(J, 0);
		int n =start.getLength();
		Vektor dir = new Vektor(n);
		int d = (forward?1:-1);
		Vektor v = nullvectors[0];
		double min=Double.MAX_VALUE;
		double max=Double.MIN_VALUE;
		int posmin = 0;
		int posmax = 0;
		// The <= and >= tests let a later index win ties.
		for (int i=0; i < n; i++){
	    	if (v.get(i)<=min){
	    	    min = v.get(i);
	    	    posmin = i;
	    	}
	    	if (v.get(i)>=max){
	    	    max = v.get(i);
	    	    posmax = i;
	    	}
		}
	    	// unit direction along the last coordinate unless the minimum lies there
	    	if (posmin != n-1) dir.set(n-1, d);
	    	    else dir.set(posmax, d);
		// Returns a coordinate vector of ±1, not the null vector. With n=3 and forward=true it
		// gives (0,0,1), unless the smallest entry is at index 2.
		return dir;
	}

}
