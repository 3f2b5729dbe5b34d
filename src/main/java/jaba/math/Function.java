package jaba.math;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

/**
 * 
 * <b>Description:</b>
 * <p>
 * This abstract class provides functionality for a real-valued, vector-valued function.
 * </p>
 * 
 */

public abstract class Function {

/**  number of state variables <code>n</code>. */
	protected int n;
	
/**  number of parameter variables <code>p</code>. */
	protected int p;
	
/**  number of functions <code>m</code>. */	
	protected int m;

	public Function(){
	}
	
/**
 * Creates a new function with given dimension.
 * 
 * @param n number of state variables.
 * @param p number of parameter variables.
 * @param m number of functions.
 *
 */
	public Function(int n, int p, int m){
		this.m=m;
		this.p=p;
		this.n=n;
	}
	
	public int getParamDim() {
		return this.p;
	}
	
	 public int getNumberVars() {
		 // Arguments hold the n state variables first, then the p parameters. getJacobianState and
		 // getJacobianParam split columns on this order.
		 return n+p;
	 }
	 
	 public int getNumberFunctions() {
		 return m;
	 }
	 
	 /**
	  * Fills ret from the array overload. Returns false and leaves ret untouched when that
	  * overload returns null.
	  */
	 public boolean getValue(Vektor y, Vektor ret) {
		double[] val = getValue(y.getRowPackedCopy());
		if (val == null) return false;
		else {
			ret.setVektor(new Vektor(val));
			return true;
		}
	 }

	  public abstract double[] getValue(double[] y);
	  
	  /**
	   * Returns null when the array overload reports failure by returning null.
	   */
	  public Vektor getValue(Vektor y) {
		  Vektor ret = new Vektor(m);
		  boolean success = getValue(y,ret);
		  if (success) return ret;
		  return null; 
	  }
	 
	/**
	 * Central differences: column j is (f(x+h e_j) - f(x-h e_j)) / (2h). h is the cube root of
	 * machine precision, e.g. 2.2e-16 gives h of about 6.1e-6, balancing truncation against
	 * rounding error.
	 */
	public boolean getJacobian(Vektor x, Matrix J) {
		if (x.getLength() != n+p) throw new IllegalArgumentException("Vector has wrong dim.");
		if ( (J.getRowDimension() != m) || (J.getColumnDimension() != n+p))
			throw new IllegalArgumentException("Matrix has wrong dim.");
		Vektor temp = new Vektor(x);
		double h =  Math.pow(Settings.getMachinePrecision(), 1.0/3);
		for (int j=0; j < n+p; j++) {
			double t = temp.get(j);
			temp.set(j, t+h);
			Vektor forward = getValue(temp);
			temp.set(j, t-h);
			Vektor backward = getValue(temp);
			// Restores the coordinate so each column perturbs exactly one variable.
			temp.set(j, t);
			if (forward == null || backward == null) return false;
			Matrix centerDiff = (forward.minus(backward));
			centerDiff.timesEquals(1/(2*h));
			J.setMatrix(0, m-1, j, j, centerDiff);
		}
		return true;
	}
	
	
	public Matrix getJacobianState(Vektor x) {
		Matrix J = getJacobian(x);
		// Columns 0..n-1 belong to the state variables.
		return J.getMatrix(0,m-1,0,n-1);
	}
	
	public Matrix getJacobianParam(Vektor x) {
		Matrix J = getJacobian(x);
		// Columns n..n+p-1 belong to the parameters.
		return J.getMatrix(0,m-1,n,n+p-1);
	}
	 
/**
 * Returns the jacobi-matrix of <code>this</code> at the
 * point <code>x</code>.
 * 
 * @param x an <code>Vektor</code>.
 * @return an <code>m x (n+p)</code> <code>Matrix</code> which is the jacobi matrix.
 * @exception IllegalArgumentException if <code>x.getLength() != n+p</code>.
 */

	public Matrix getJacobian(Vektor x) {
		if (x.getLength() != n+p) throw new IllegalArgumentException("Vector has wrong dim.");
		Matrix J = new Matrix(m,n+p);
		getJacobian(x,J);
		return J;
	}
	
/**
 * Returns the second derivation of <code>this</code> at the
 * point x.
 * 
 * @param x an <code>Vektor</code>.
 * @return an <code>double[m][n+p][n+p]</code> which is the second derivation
 * 
 * with respect to the state and parameter variables. It is simetric in the last two arguments.
 * @exception IllegalArgumentException if <code>x.getLength() != n+p</code>.
 */
	public double[][][] getDerivation2(Vektor x) {
		if (x.getLength() != n+p) throw new IllegalArgumentException("Vector has wrong dim.");
		// Fourth root of machine precision, about 1.2e-4 for 2.2e-16. Second differences divide by
		// h squared, so they need a larger step than the Jacobian.
		double h = Math.sqrt(Math.sqrt(Settings.getMachinePrecision()));
		double[][][] ret = new double[m][n+p][n+p];
		Vektor temp = new Vektor(x);
		for (int k=0; k < m; k++)
			for (int i=0; i < n+p; i++) {
				for (int j=0; j < n+p; j++) {
					if (i == j) {
						double t = x.get(i);
						Vektor center = getValue(temp);
						temp.set(i, t+h);
						Vektor forward = getValue(temp);
						temp.set(i, t-h);
						Vektor backward = getValue(temp);
						temp.set(i, t);
						// Diagonal entry: (f(x+h) - 2f(x) + f(x-h)) / h^2.
						ret[k][i][j] = (forward.get(k)-(2*center.get(k))+backward.get(k))/(h*h);
					} else {
						double t1 = x.get(i);
						double t2 = x.get(j);
						temp.set(i, t1+h);
						temp.set(j, t2+h);
						Vektor ff = getValue(temp);
						temp.set(i, t1+h);
						temp.set(j, t2-h);
						Vektor fb = getValue(temp);
						temp.set(i, t1-h);
						temp.set(j, t2+h);
						Vektor bf = getValue(temp);
						temp.set(i, t1-h);
						temp.set(j, t2-h);
						Vektor bb = getValue(temp);
						// Both coordinates are restored before the next pair is perturbed.
						temp.set(i, t1);
						temp.set(j, t2);
						// Mixed partial from four corner evaluations: (f(++) - f(+-) - f(-+) +
						// f(--)) / (4h^2).
						ret[k][i][j] = (ff.get(k)-fb.get(k)-bf.get(k)+bb.get(k))/(4*h*h);
					}
				}
			}
		return ret;
	}

/**
 * Returns the second derivation times <code>(v,w)</code>
 * of <code>this</code> at the point x.
 * 
 * @param x an <code>Vektor</code>.
 * @param v an <code>Vektor</code>, which indicates in what 
 * 
 * direction the first derivation is taken.
 * @param w an <code>Vektor</code>, which indicates in what 
 * 
 * direction the second derivation is taken.
 * @return an <code>Vektor</code> which is all second derivations in direction (v,w)
 * 
 * with respect to the state and parameter variables.
 * @exception IllegalArgumentException if <code>x,v,w.getLength() != n+p</code>.
 */

	public Vektor getDerivation2(Vektor x, Vektor v, Vektor w) {
		if (!((n+p == x.getLength())&&(n+p == v.getLength())
				&&(n+p == w.getLength()))) {
			throw new IllegalArgumentException("Dim. does not match");
		}
		double[][][] derivs2 = getDerivation2(x);
		Vektor ret = new Vektor(m);
		double sum =0;
		for (int i=0; i < m; i++) {
			sum = 0;
			for (int k=0; k < n+p; k++) 
				for (int l=0; l < n+p; l++) {
					// Component i is the sum over k and l of D2f_i[k][l] * v_k * w_l.
					sum += derivs2[i][k][l] * v.get(k) * w.get(l);
				}
			ret.set(i,sum);
		}
		return ret;
	}

	/**
	 * Uses only the state columns of the Jacobian, so parameters do not enter the eigenvalues.
	 */
	public Complex[] getEigenvalues(Vektor y) {
		EigenvalueDecomposition ed = new EigenvalueDecomposition(getJacobianState(y));
		return Complex.eigenvalues(ed);
	}

}
