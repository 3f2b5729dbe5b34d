package jaba.math;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/** The kernel of a matrix, from its singular value decomposition. */
public class Nullspace {

	private Nullspace() {
	}

	/**
	 * Returns a basis of the kernel of A. dim is the dimension of the kernel wanted; 0 takes every
	 * direction whose singular value is zero up to rounding.
	 */
	public static Vektor[] getNullSpace(Matrix A, int dim) {
		int n = A.getColumnDimension();
		// Jama's SVD needs at least as many rows as columns: zero rows leave the kernel as it is.
		Matrix B = new Matrix(Math.max(A.getRowDimension(), n), n);
		B.setMatrix(0, A.getRowDimension() - 1, 0, n - 1, A);
		SingularValueDecomposition svd = B.svd();
		double[] s = svd.getSingularValues();
		double tol = Math.max(B.getRowDimension(), n) * s[0] * Settings.getMachinePrecision() * 100;
		if (dim <= 0) {
			while (dim < n && s[n - 1 - dim] <= tol)
				dim++;
		}
		Vektor[] basis = new Vektor[dim];
		for (int k = 0; k < dim; k++)
			basis[k] = new Vektor(svd.getV().getMatrix(0, n - 1, n - 1 - k, n - 1 - k));
		return basis;
	}
}
