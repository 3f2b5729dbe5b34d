/*
 * Sets up the solver on a parsed three-dimensional system with tolerance 1e-10. It checks the
 * results against exact solutions, checks the failure flags, and checks reuse after a failed
 * end-value solve. solve(null) returns the trajectory as a Vector of double arrays, with the first
 * at the interval's lower end and the last at its upper end.
 */
package jaba.math;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import ds.math.ParsedFunction;
import ds.parsing.UtilParser;

public class ODESolverTest {

	ODESolver solver(String x, String y, String z, double[] start, double a, double b) throws Exception {
		ParsedFunction f = new ParsedFunction();
		UtilParser.parseFunction(f, new String[] { "x", "y", "z" }, new String[] {}, new String[] { x, y, z });
		ODESolver s = new ODESolver();
		s.setDGL(f);
		s.setInitialCondition(0, start);
		s.setIntegrationInvervall(new Interval(a, b));
		s.setTOL(1e-10);
		return s;
	}

	@Test
	public void integratesBothWaysWithinTheTolerance() throws Exception {
		// x'=-y, y'=x, z'=-z from (1,0,1) at t=0 gives (cos t, sin t, e^-t). Since 0 lies inside
		// [-1,π], the solver integrates both backward and forward.
		ODESolver s = solver("-y", "x", "-z", new double[] { 1, 0, 1 }, -1, Math.PI);
		Vector sol = s.solve(null);
		assertTrue(s.integrationSuccess());
		double[] last = (double[]) sol.lastElement(), first = (double[]) sol.firstElement();
		assertArrayEquals(new double[] { -1, 0, Math.exp(-Math.PI) }, last, 1e-7);
		assertArrayEquals(new double[] { Math.cos(-1), Math.sin(-1), Math.E }, first, 1e-7);
	}

	@Test
	public void tooManyStepsAndSingularitiesFail() throws Exception {
		// Ten steps cannot cover [0,100], so the forward too-many-steps flag is set.
		ODESolver s = solver("-y", "x", "1", new double[] { 1, 0, 0 }, 0, 100);
		s.setMaxSteps(10);
		s.solve(null);
		assertFalse(s.integrationSuccess());
		assertTrue(s.getReport().toomanystepsforward);

		// x' = x^2 from 1 blows up at t = 1
		s = solver("x^2", "0", "0", new double[] { 1, 0, 0 }, 0, 2);
		s.setMaxSteps(50000);
		s.solve(null);
		assertFalse(s.integrationSuccess());
		// The solution 1/(1-t) blows up at t=1, so forward integration stops no later than about
		// there.
		assertTrue(s.getReport().timeforward < 1.0001);
	}

	@Test
	public void aFailedEndValueSolveLeavesTheTrajectoryOn() throws Exception {
		ODESolver s = solver("-y", "x", "-z", new double[] { 1, 0, 1 }, 0, 1);
		try {
			// a steady state
			s.solve(1, new double[] { 0, 0, 0 });
			fail();
		} catch (Exception e) {
			assertEquals("Initial value is steady state", e.getMessage());
		}
		// With the initial condition and interval set again, solve(null) gives a full trajectory
		// of more than 100 points.
		s.setInitialCondition(0, new double[] { 1, 0, 1 });
		s.setIntegrationInvervall(new Interval(0, 1));
		assertTrue(s.solve(null).size() > 100);
	}
}
