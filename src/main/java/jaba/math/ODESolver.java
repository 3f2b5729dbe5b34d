/*
 * Integrates an initial value problem y' = f(y) with an embedded Runge-Kutta 5(4) pair and
 * adaptive step size. It runs forward from the start time toward b, then restarts from the initial
 * values and runs backward toward a. Callers set the function, initial condition and interval,
 * then call solve. init checks the input and resets the shared state (y, t, h, steps, report) that
 * rkstep54, dense54 and newStepSize read and write between calls. States from accepted steps, and
 * optional dense points between them, are returned in ascending time order, and the run's outcome
 * is left in an ODEReport.
 */
package jaba.math;

import java.util.Vector;

/**
 *
 * This class solves a ordinary differential equation.
 * @see jaba.math.Function
 *
 */
public class ODESolver {

	/**
	 * Right-hand side; derivs evaluates it for each Runge-Kutta stage.
	 */
	Function f;


	/**
	 * Contains informations about a integration process.
	 */
	public class ODEReport {

		/**
		 * Counts loop passes in that direction, rejected attempts included, because count is
		 * incremented on both branches of the step test.
		 */
		public int stepsforward;
		public int stepsbackward;
		public boolean toosmallstepforward = false;
		public boolean toosmallstepbackward = false;
		public boolean toomanystepsforward = false;
		public boolean toomanystepsbackward = false;
		public boolean integratedforward = false;
		public boolean integratedbackward = false;
		public boolean singularityforward = false;
		public boolean singularitybackward = false;
		/**
		 * The target end of the interval is written here before the loop; when a failure stops the
		 * loop it is overwritten with the t reached.
		 */
		public double timeforward;
		public double timebackward;
		public int stepsrepeatedforward;
		public int stepsrepeatedbackward;
		public boolean successforward = false;
		public boolean successbackward = false;
		/**
		 * init starts the minima at Double.MAX_VALUE and the maxima at Double.MIN_VALUE so the
		 * first recorded step replaces both; when step size control is off, solve overwrites all
		 * four with hstart.
		 */
		public double maxstepsizeforward;
		public double minstepsizeforward;
		public double maxstepsizebackward;
		public double minstepsizebackward;
		/**
		 * State where that direction's loop stopped; valuebackward stays equal to the initial
		 * values if the backward loop never runs.
		 */
		public double valueforward[];
		public double valuebackward[];

	}

	/**
	 * When integrating a ODE, this Output object is filled with some values
	 *
	 */
	public abstract static class Output {
		/**
		 *
		 * @param y the current y-value of the integrator
		 * @param err the error of the last step
		 * @param h the current stepsize
		 * @param accepted true if error is accepted
		 */
		public abstract void out(double y[], double err, double h, boolean accepted);
	}

	/**
	 * init replaces this object on every solve, so a reference taken earlier keeps the older run's
	 * values.
	 */
	public ODEReport getReport() {
		return report;
	}

	ODEReport report = new ODEReport();

	public static final int INTEGRATE_BOTH = 0;
	public static final int INTEGRATE_FORWARD = 1;
  public static final int INTEGRATE_BACKWARD = 2;
  /**
   * Only the backward pass and the timeforward preset consult this value.
   */
  int integrationDirection = INTEGRATE_BOTH;


	int maxsteps = 2000;
	boolean denseoutput = true;
	/**
	 * Number of stage derivatives rkstep54 stores in steps for dense54.
	 */
	int numberofsteps = 7;

	double[] initials;

	double TOL = 1.0e-7;

	double a;
	double b;
	/**
	 * hmin defaults to 100 machine epsilons, 2.2e-14; init recomputes hdense from the interval on
	 * every run.
	 */
	double start = 0.0,hmin = Settings.getMachinePrecision()*100,hstart = 0.1, hdense = 0.01;
	int n = 0;
	boolean stepsizecontrol = true;

	private int denseoutputsteps = 1000;
	/**
	 * Set only by solve(double, double[]): solve then keeps no intermediate states and returns
	 * just the last computed step.
	 */
	private boolean onlyendsolution = false;


	double y[];
	double yerr[];
	double estError;
	/**
	 * Stage derivatives of the latest rkstep54 call; dense54 reads them, so they must belong to
	 * the step from the current y and h.
	 */
	double steps[][];
	/**
	 * theta is the fraction of the current step, between 0 and 1, at which dense54 interpolates.
	 */
	double t,h,theta;


	/**
	 * A direction that was never integrated counts as successful; otherwise it fails on a too
	 * small step, too many steps or a singularity. The result matches report.successforward and
	 * successbackward as set at the end of solve.
	 */
	public boolean integrationSuccess() {
		boolean successforward;
		if (!report.integratedforward)
			successforward = true;
		else
			successforward = !report.toosmallstepforward && !report.toomanystepsforward && !report.singularityforward;

		boolean successbackward;
		if (!report.integratedbackward)
			successbackward = true;
		else
			successbackward = !report.toosmallstepbackward && !report.toomanystepsbackward && !report.singularitybackward;

		if (successforward && successbackward)
			return true;
		else
			return false;
	}

	public double getTOL() {
		return TOL;
	}
	public double getInitialStepsize() {
		return hstart;
	}
	public void setInitialStepsize(double h) {
		hstart = h;
	}

	public boolean isStepSizeControlEnabled() {
		return stepsizecontrol;
	}
	public boolean isDenseOutputEnabled() {
		return denseoutput;
	}
	public int getMaxSteps() {
		return maxsteps;
	}

	/**
	 * The sign is dropped because the loops compare the step's magnitude against hmin.
	 */
	public void setHMin(double hmin) {
		this.hmin = Math.abs(hmin);
	}

	public void enableDenseOutput(boolean enable) {
		this.denseoutput = enable;
	}
	public void  enableStepSizeControl(boolean enable) {
		this.stepsizecontrol = enable;
	}

	public ODESolver(Function f) {
		setDGL(f);
	}


	public ODESolver() {

	}

	public void setMaxSteps(int maxsteps) {
		this.maxsteps = maxsteps;
	}


  public void setIntegrationInvervall(Interval interval) {
   this.a = interval.a;
   this.b = interval.b;
  }


	/**
	 * The array is kept by reference; stepping never writes into it, because each step builds new
	 * arrays.
	 */
	public void setInitialCondition(double t0, double[] y0) {
		this.start = t0;
		this.initials = y0;
	}

	/**
	 * A zero or negative tolerance falls back to 1e-3.
	 */
	public void setTOL(double eps) {
		if (eps <= 0) TOL = 1.0e-3;
		else TOL = eps;
	}

	/**
	 * Caches the system size; init reads it again from the function before each run.
	 */
	public void setDGL(Function function) {
		f = function;
		this.n = function.getNumberFunctions();
	}


	public void setHDense(double hdense) {
		this.hdense = Math.abs(hdense);
	}


	/**
	 * The factor is 0.9*(TOL/err)^(1/5), clamped to [0.2, 6]. With TOL=1e-7 and err=3.2e-6 the
	 * ratio is 1/32, its fifth root 0.5, so h shrinks to 0.45h. An error of 0 makes the ratio
	 * infinite and the clamp gives 6h. The magnitude is returned; the callers apply the sign and
	 * cap it by the remaining distance.
	 */
	private double newStepSize() {
		double a = 6.0, b = 0.2;
		int p = 5;
		if (stepsizecontrol)
		return Math.abs(this.h) * Math.min(a, Math.max(b, 0.9 * Math.pow(TOL / this.estError, 1.0 / p)));
		else
			return Math.abs(this.h);
	}

  /**
	 * berechnet den Fehler eines Schrittes
	 */
	double calcerr(double[] y0, double[] y1, double[] yerr) {
		// Root mean square of yerr, each component scaled by 0.02 plus the larger of |y0| and
		// |y1|. For n=1, y0=y1=1 and yerr=1.02e-7, the scale is 1.02 and the error is 1e-7.
		double delta = 2.0e-2, gamma = 1.0e0,err = 0.0,scale;
		for (int i = 0; i < this.n; ++i) {
			scale = delta + gamma * Math.max(Math.abs(y0[i]), Math.abs(y1[i]));
			err += (yerr[i] / scale) * (yerr[i] / scale);
		}
		err /= this.n;
		err = Math.sqrt(err);
		return err;
	}

	/**
	 * Integrates from t=0 to b and returns only the final state. The interval becomes [0,b] or
	 * [b,0]. Dense output is switched off during the call and restored on every return, also
	 * when the integration throws.
	 */
	public double[] solve(double b,double[] initials) throws Exception{
		// Both flags are set before the b == 0 shortcut, so that path restores them by hand; the
		// finally block covers the others.
		this.onlyendsolution = true;
		boolean savedenseoutput = this.denseoutput;
		this.denseoutput = false;
		setInitialCondition(0,initials);
		this.start = 0;
//	check if b == 0
		if (b == 0) {
			this.onlyendsolution = false;
			this.denseoutput = savedenseoutput;
			return initials;
		}
		if (b > 0) {
			this.b = b; a = 0;
		} else  {
			this.a = b; this.b = 0;
		}
		Vector sol;
		try {
			sol = solve(null);
		} finally {
			this.onlyendsolution = false;
			this.denseoutput = savedenseoutput;
		}
		// In end-only mode the vector holds one element, the last state computed.
		return (double[])sol.elementAt(sol.size()-1);
	}



	private void init() throws Exception {

		// Each check throws before any state changes, so a failed call leaves the previous report
		// in place.
		if (f == null) throw new Exception("No function defined");

		n = f.getNumberFunctions();

		if (initials == null) throw new Exception("No initial values defined");

		// A zero 1-norm of the derivative at the initial values means the state never moves, and
		// the call is refused.
		double[] zeroTest = derivs(initials);

		if (MathUtil.norm1(zeroTest) == 0.0)
			throw new Exception("Initial value is steady state");
		// For [0,10] and 1000 dense steps this gives 0.01, overriding any value from setHDense.
		hdense = (b-a)/denseoutputsteps;
		y = initials;
		yerr = new double[n];
		t = start;
		steps = new double[numberofsteps][0];

		report = new ODEReport();
		report.minstepsizebackward = Double.MAX_VALUE;
		report.maxstepsizebackward = Double.MIN_VALUE;
		report.minstepsizeforward = Double.MAX_VALUE;
		report.maxstepsizeforward = Double.MIN_VALUE;


			// A direction counts as integrated only when the start lies strictly inside that side
			// of the interval.
			if (t < b) report.integratedforward = true;
			if (t > a) report.integratedbackward = true;
	}
	public Vector solve(ODESolver.Output output) throws Exception {
		init();

		int count = 0;

		double ynew[] = null;

		// The first step never overshoots b; with hstart=0.1 and b-t=0.04 it starts at 0.04.
		h = Math.min(hstart, b-t);
		Vector solforward = new Vector();
		Vector solbackward = new Vector();
		Vector sol = new Vector();

		boolean accepted = false;

		if ((this.integrationDirection == INTEGRATE_BOTH) || (this.integrationDirection == INTEGRATE_FORWARD)) {
			report.timeforward = b;
		}

		while (t <= b) {

			if (h < hmin) {
				report.toosmallstepforward = true;
				report.timeforward = t;
				break;
			}


			if (count >= maxsteps) {
				report.toomanystepsforward = true;
				report.timeforward = t;
				break;
			}

			try {
				ynew = rkstep54();
			} catch(Exception ex) {
				report.singularityforward = true;
				report.timeforward = t;
				break;
			}
			// The test is negated so that a NaN error estimate also rejects the step.
			if (stepsizecontrol && !(this.estError <= this.TOL)) {

				accepted = false;
				h = Math.min(Math.abs(b-t),newStepSize());
				report.stepsrepeatedforward++;
			} else {
				accepted = true;
				if (Math.abs(h) < report.minstepsizeforward)
					report.minstepsizeforward = h;
				if (Math.abs(h) > report.maxstepsizeforward)
					report.maxstepsizeforward = h;
				if (this.denseoutput) {
					// Dense points lie strictly inside the step: with t=0, h=0.025 and hdense=0.01
					// they are at 0.01 and 0.02, theta 0.4 and 0.8. dense54 must run before y and
					// t move on.
					for (double denseT = t + hdense; denseT < t+h; denseT += hdense) {
						this.theta = Math.abs((denseT-t)/h);
						double denseY[] = dense54();
						if (t+h >= a)
							solforward.add(denseY);
					}
				}
				if (!onlyendsolution) {
					if (t >= a)
						solforward.add(ynew);
				}
				this.y = ynew;
				t += this.h;
				// Stops once b is reached within hmin, so no step smaller than hmin is tried at
				// the end.
				if (Math.abs(b-t) <= hmin) break;
				h = Math.min(Math.abs(b-t),newStepSize());

			}
			++count;
			if (output != null)
				 output.out(y,estError,h,accepted);
		}
		report.valueforward = y;
		report.stepsforward = count;

		// The backward pass restarts from the untouched initial values and start time.
		y = initials;
		t = start;
		count = 0;
		// The negative step sign is what makes t += h move toward a.
		h = -Math.min(hstart, t - a);
		report.timebackward = a;
		if ((integrationDirection == INTEGRATE_BOTH) || (integrationDirection == INTEGRATE_BACKWARD)) {
			while (t >= a) {
				if (Math.abs(h) < report.minstepsizebackward)
					report.minstepsizebackward = Math.abs(h);
				if (Math.abs(h) > report.maxstepsizebackward)
					report.maxstepsizebackward = Math.abs(h);



				if (Math.abs(h) < hmin) {
					report.toosmallstepbackward = true;
					report.timebackward = t;
					break;
				}

				if (count >= maxsteps) {
					report.toomanystepsbackward = true;
					report.timebackward = t;
					break;
				}

				try {
					ynew = rkstep54();
				} catch (Exception ex) {
					report.singularitybackward = true;
					report.timebackward = t;
					break;
				}
				if (stepsizecontrol && !(this.estError <= this.TOL)) {
					accepted = false;
					 h = -Math.min(Math.abs(a - t), newStepSize());
					report.stepsrepeatedbackward++;
				} else {
					accepted = true;
					if (this.denseoutput) {
						for (double denseT = t - hdense; denseT > t +
											 h; denseT -= hdense) {
							// Same interpolation as forward: hdense=0.01 inside a step of -0.025
							// gives theta 0.4 and 0.8.
							this.theta = Math.abs( (denseT - t) / Math.abs(h));
							double denseY[] = dense54();

							solbackward.add(denseY);

						}
					}

					if (!onlyendsolution) {
						solbackward.add(ynew);
					}
					this.y = ynew;
					t += this.h;
					if (Math.abs(a - t) <= hmin)
						break;
					h = -Math.min(Math.abs(a - t), newStepSize());

				}
				++count;

				if (output != null)
					output.out(y,estError,h,accepted);
			}
		}
		report.stepsbackward = count;
		report.successforward = (this.report.integratedforward)?!this.report.toosmallstepforward &&
			!this.report.toomanystepsforward && !this.report.singularityforward:true;
		report.successbackward = (this.report.integratedbackward)?!this.report.toosmallstepbackward &&
				!this.report.toomanystepsbackward && !this.report.singularitybackward:true;
		report.valuebackward = y;
		if (!stepsizecontrol) {
			this.report.maxstepsizebackward = hstart;
			this.report.minstepsizebackward = hstart;
			this.report.maxstepsizeforward = hstart;
			this.report.minstepsizeforward = hstart;
		}

		// Reversing the backward states makes them ascend toward start; the initial state is
		// inserted only when start lies in [a,b].
		if (!onlyendsolution) {
			for (int i=solbackward.size()-1;i>=0;--i)
				sol.add(solbackward.elementAt(i));
			if (a <= start && start <= b)
				sol.add(initials);
			for (int i=0;i<solforward.size();++i)
				sol.add(solforward.elementAt(i));
			return sol;

		} else {

			sol.add(ynew);
			return sol;
		}
	}


	/**
	 * Polynomials in theta weight the stored stages; at theta=1, dense0 is 0.0911458 = 35/384 and
	 * dense3 is 0.6510417 = 125/192, the weights rkstep54 uses for the new state, so the end of
	 * the step is reproduced.
	 */
	private double[] dense54() {
		double dense0 = this.theta*(1+this.theta*(-2.785416666666667+this.theta*
  		(2.886111111111111+this.theta*(-1.0095486111111112))));
		double dense1 = 0.0;
		double dense2 = 1.0E2*this.theta*this.theta*(0.11363881401617251+this.theta*
  		(-0.1682659478885894+this.theta*(0.06810422282120396)))/3.0;
		double dense3 = -5.0*this.theta*this.theta*(0.675+this.theta*
  		(-1.8+this.theta*(0.8645833333333334)))/2.0;
		double dense4 = 18225.0*this.theta*this.theta*(-0.012+this.theta*
  		(0.058666666666666666+this.theta*(-0.06166666666666667)))/848.0;
		double dense5 = -22.0*this.theta*this.theta*(-0.3+this.theta*
  		(0.9666666666666667+this.theta*(-0.7083333333333334)))/7.0;
		double dense6 = 0.0;

		double[] denseY = new double[n];
		double[] f0 = steps[0];
		double[] f1 = steps[1];
		double[] f2 = steps[2];
		double[] f3 = steps[3];
		double[] f4 = steps[4];
		double[] f5 = steps[5];
		double[] f6 = steps[6];
		for (int i=0;i<n;++i)
			denseY[i] = y[i] + this.h *
								(dense0*f0[i]+dense1*f1[i]+dense2*f2[i]+
								 dense3*f3[i]+dense4*f4[i]+dense5*f5[i]+dense6*f6[i]);
		return denseY;
	}

	// Embedded Runge-Kutta 5(4) step with error estimate

	private double[] rkstep54() throws Exception {
		// Dormand-Prince 5(4) coefficients; the seventh stage row equals the fifth-order weights,
		// so the last ytemp is the new state and f7 is its derivative.
		double [] ytemp = new double[n]; double [] ynew = new double[n];
		double a21 = 2.0/10.0;
		double a31 = 3.0/40.0, a32 = 9.0/40.0;
		double a41 = 44.0/45.0,a42 = -56.0/15.0,a43 = 32.0/9.0;
		double a51 =  19372.0/6561.0,a52 = -25360.0/2187.0,a53 = 64448.0/6561.0,a54 = -212.0/729.0;
		double a61 = 9017.0/3168.0, a62 = -355.0/33.0, a63 = 46732.0/5247.0, a64 = 49.0/176.0,a65 = -5103.0/18656.0;
		double a71 = 35.0/384.0, a72 = 0.0,a73 = 500.0/1113.0,a74 = 125.0/192.0,a75 = -2187.0/6784.0,a76 = 11.0/84.0;

		double e1 = 71.0/57600.0, e2 = 0.0, e3 = -71.0/16695.0, e4 = 71.0/1920.0, e5 = -17253.0/339200.0, e6 = 22.0/525.0, e7 = -1.0/40.0;

		double [] f1 = derivs(y);
		for (int i=0;i<n;++i)
			ytemp[i] = y[i] + this.h*a21*f1[i];
		double [] f2 = derivs(ytemp);
		for (int i=0;i<n;++i)
			ytemp[i] = y[i] + this.h*(a31*f1[i]+a32*f2[i]);
		double [] f3 = derivs(ytemp);
		for (int i=0;i<n;++i)
			ytemp[i] = y[i] + this.h*(a41*f1[i]+a42*f2[i]+a43*f3[i]);
		double [] f4 = derivs(ytemp);
		for (int i=0;i<n;++i)
			ytemp[i] = y[i] + this.h*(a51*f1[i]+a52*f2[i]+a53*f3[i]+a54*f4[i]);
		double [] f5 = derivs(ytemp);
		for (int i=0;i<n;++i)
			ytemp[i] = y[i] + this.h*(a61*f1[i]+a62*f2[i]+a63*f3[i]+a64*f4[i]+a65*f5[i]);
		double [] f6 = derivs(ytemp);
		for (int i=0;i<n;++i)
			ytemp[i] = y[i] + this.h*(a71*f1[i]+a72*f2[i]+a73*f3[i]+a74*f4[i]+a75*f5[i]+a76*f6[i]);
		double [] f7 = derivs(ytemp);

		// An infinite component throws; the solve loops catch this and report it as a singularity.
		for (int i=0;i<n;++i)
			if (Double.isInfinite(ytemp[i])) throw new Exception("Overflow in ode-solver");
			else ynew[i] = ytemp[i];
		// The stages are stored only after the overflow check, for dense54 to use.
		this.steps[0] = f1;
		this.steps[1] = f2;
		this.steps[2] = f3;
		this.steps[3] = f4;
		this.steps[4] = f5;
		this.steps[5] = f6;
		this.steps[6] = f7;
		// The error is h times the difference between the fifth- and fourth-order weights applied
		// to the stages.
		for (int i=0;i<n;++i)
			this.yerr[i] = this.h*(e1*f1[i]+e2*f2[i]+e3*f3[i]+e4*f4[i]+e5*f5[i]+e6*f6[i]+e7*f7[i]);
		// y is not changed here; the caller takes ynew only if estError passes the tolerance test.
		this.estError = calcerr(y,ynew,yerr);
		return ynew;

	}

	/**
	 * calculate the derivative
	 */
	protected double[] derivs(double[] y) throws Exception {
		// Subclasses can override this to change how the derivative is computed.
		return f.getValue(y);
	}
}
