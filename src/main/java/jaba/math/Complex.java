package jaba.math;

import Jama.EigenvalueDecomposition;

/** A complex number real + i imag. */
public class Complex {
	public double real;
	public double imag;

	public Complex(double real, double imag) {
		this.real = real;
		this.imag = imag;
	}

	/** The eigenvalues of a decomposition as complex numbers. */
	public static Complex[] eigenvalues(EigenvalueDecomposition ed) {
		double[] re = ed.getRealEigenvalues(), im = ed.getImagEigenvalues();
		Complex[] values = new Complex[re.length];
		for (int i = 0; i < re.length; i++)
			values[i] = new Complex(re[i], im[i]);
		return values;
	}

	public String toString() {
		return real + (imag < 0 ? "-" : "+") + Math.abs(imag) + "i";
	}
}
