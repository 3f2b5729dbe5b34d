package jaba.limitcylce;

import Jama.Matrix;

import jaba.math.Function;
import jaba.math.Interval;
import jaba.math.ODESolver;
import jaba.math.Vektor;

/**
 * Finds a periodic orbit of x' = f(x) near a guessed point y and period T by a shooting Newton
 * method on (x, T): phi_T(x) - x = 0 with the phase condition <f(y), x - y> = 0. The flow and its
 * derivative come from integrating the variational equation with ODESolver.
 */
public class LimitCycleLocator {

	/** What the last computation found, or why it failed. */
	public static class LCReport {
		public boolean success = false;
		public int iterations;
		public double residual;
		public Vektor point;
		public double period;
		public String failure = "no periodic orbit computed yet";
	}

	static final int MAXITERATIONS = 30;

	Function f;
	double TOL = 1e-8;
	ODESolver solver = new ODESolver();
	LCReport report = new LCReport();

	public void setFunction(Function f) {
		this.f = f;
	}

	public void setTOL(double tol) {
		TOL = tol;
	}

	public LCReport getReport() {
		return report;
	}

	public Vektor getPoint() {
		return report.point;
	}

	public double getPeriod() {
		return report.period;
	}

	/**
	 * Runs Newton's method from the guess (y, period); output, if not null, is told of every step
	 * of the integrations. Returns whether it converged; y is left as it is.
	 */
	public boolean compute(Vektor y, double period, ODESolver.Output output) {
		report = new LCReport();
		int n = f.getNumberFunctions();
		if (y.getLength() != n)
			return fail("the point has dimension " + y.getLength() + ", the system " + n);
		Vektor fy = f.getValue(y);
		Vektor x = new Vektor(y);
		double T = period;
		solver.setDGL(new Variational(f, n));
		solver.setMaxSteps(50000);
		solver.setTOL(Math.max(TOL * 1e-2, 1e-13));
		solver.enableDenseOutput(false);
		while (report.iterations < MAXITERATIONS) {
			report.iterations++;
			if (!(T > 0))
				return fail("the period is not positive: " + T);
			double[] start = new double[n + n * n];
			for (int i = 0; i < n; i++) {
				start[i] = x.get(i);
				start[n + i * n + i] = 1.0;
			}
			double[] end;
			try {
				solver.setInitialCondition(0, start);
				solver.setIntegrationInvervall(new Interval(0, T));
				end = (double[]) solver.solve(output).lastElement();
			} catch (Exception e) {
				return fail("integration failed: " + e.getMessage());
			}
			if (!solver.integrationSuccess())
				return fail("integration over one period failed");
			// Newton system in (x, T): [M - I, f(phi_T(x)); f(y)^T, 0] (dx, dT) = -F
			Vektor phi = new Vektor(n);
			Matrix A = new Matrix(n + 1, n + 1);
			Vektor F = new Vektor(n + 1);
			for (int i = 0; i < n; i++) {
				phi.set(i, end[i]);
				F.set(i, end[i] - x.get(i));
				for (int j = 0; j < n; j++)
					A.set(i, j, end[n + i * n + j] - (i == j ? 1 : 0));
				A.set(n, i, fy.get(i));
			}
			F.set(n, fy.dotprod(new Vektor(x.minus(y))));
			Vektor fphi = f.getValue(phi);
			for (int i = 0; i < n; i++)
				A.set(i, n, fphi.get(i));
			report.residual = F.normF();
			Matrix d;
			try {
				d = A.solve(F);
			} catch (RuntimeException e) {
				return fail("the Newton matrix is singular");
			}
			for (int i = 0; i < n; i++)
				x.set(i, x.get(i) - d.get(i, 0));
			T -= d.get(n, 0);
			if (d.normF() <= TOL && report.residual <= TOL) {
				report.success = true;
				report.failure = null;
				report.point = x;
				report.period = T;
				return true;
			}
		}
		return fail("no convergence after " + MAXITERATIONS + " iterations");
	}

	private boolean fail(String why) {
		report.failure = why;
		return false;
	}

	/** The flow of f together with its derivative: x' = f(x), Phi' = Df(x) Phi. */
	static class Variational extends Function {
		Function f;

		Variational(Function f, int n) {
			super(n + n * n, 0, n + n * n);
			this.f = f;
		}

		public double[] getValue(double[] y) {
			int k = f.getNumberFunctions();
			Vektor x = new Vektor(k);
			for (int i = 0; i < k; i++)
				x.set(i, y[i]);
			double[] ret = new double[y.length];
			Vektor fx = f.getValue(x);
			Matrix J = f.getJacobian(x);
			for (int i = 0; i < k; i++) {
				ret[i] = fx.get(i);
				for (int j = 0; j < k; j++)
					for (int l = 0; l < k; l++)
						ret[k + i * k + j] += J.get(i, l) * y[k + l * k + j];
			}
			return ret;
		}
	}
}
