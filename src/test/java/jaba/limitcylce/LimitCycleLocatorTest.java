/*
 * Builds a locator for a parsed three-dimensional vector field and checks the result and report of
 * compute. It covers success on a field whose limit cycle is the unit circle. It also covers the
 * failure text for no nearby orbit, a guess of the wrong dimension, too many Newton iterations and
 * a failed integration. The result is held in the locator, and getPoint, getPeriod and getReport
 * read it after compute.
 */
package jaba.limitcylce;

import static org.junit.Assert.*;

import org.junit.Test;

import ds.math.ParsedFunction;
import ds.parsing.UtilParser;
import ds.text.LCOutputReport;
import jaba.math.Vektor;

public class LimitCycleLocatorTest {

	/**
	 * The component strings are given in x, y, z order with no parameters, and the tolerance is
	 * set to 1e-8 before returning.
	 */
	LimitCycleLocator locator(String x, String y, String z) throws Exception {
		ParsedFunction f = new ParsedFunction();
		UtilParser.parseFunction(f, new String[] { "x", "y", "z" }, new String[] {}, new String[] { x, y, z });
		LimitCycleLocator l = new LimitCycleLocator();
		l.setFunction(f);
		l.setTOL(1e-8);
		return l;
	}

	LimitCycleLocator circle() throws Exception {
		return locator("-y + x(1-x^2-y^2)", "x + y(1-x^2-y^2)", "-z");
	}

	@Test
	public void theReportExistsBeforeTheFirstComputation() {
		String report = LCOutputReport.getHTMLReport(new LimitCycleLocator().getReport());
		assertEquals("<b>periodic orbit:</b><font color=red> no periodic orbit computed yet</font>"
				+ "<br>number of Newton iterations: 0<br>residual: 0.0<br>", report);
	}

	@Test
	public void findsTheOrbitAndLeavesTheGuessAlone() throws Exception {
		LimitCycleLocator l = circle();
		Vektor guess = new Vektor(new double[] { 0.8, -0.3, 0.2 });
		assertTrue(l.compute(guess, 5.5, null));
		// The guess is compared after compute to show it was not changed in place.
		assertEquals(new Vektor(new double[] { 0.8, -0.3, 0.2 }), guess);
		assertEquals(2 * Math.PI, l.getPeriod(), 1e-7);
		assertEquals(1, Math.hypot(l.getPoint().get(0), l.getPoint().get(1)), 1e-7);
		// the phase condition keeps the point on the plane through the guess normal to f(guess)
		Vektor fy = new Vektor(new double[] { 0.3 + 0.8 * 0.27, 0.8 - 0.3 * 0.27, -0.2 });
		assertEquals(0, fy.dotprod(new Vektor(l.getPoint().minus(guess))), 1e-7);
		String report = LCOutputReport.getHTMLReport(l.getReport());
		assertTrue(report.startsWith("<b>periodic orbit:</b> <font color=green>successful</font><br>point: ("));
		assertTrue(report.endsWith("<br>"));
	}

	@Test
	public void failsWithoutAnOrbitNearTheGuess() throws Exception {
		LimitCycleLocator l = locator("-x", "-y", "-z");
		// Every trajectory of x'=-x, y'=-y, z'=-z tends to the origin, so no periodic orbit
		// exists.
		assertFalse(l.compute(new Vektor(new double[] { 1, 0, 0 }), 1, null));
		assertFalse(l.getReport().success);
		assertTrue(LCOutputReport.getHTMLReport(l.getReport()).contains("<font color=red>"));
	}

	@Test
	public void failsOnAGuessOfTheWrongDimension() throws Exception {
		LimitCycleLocator l = circle();
		assertFalse(l.compute(new Vektor(new double[] { 2, 0 }), 7, null));
		assertEquals("the point has dimension 2, the system 3", l.getReport().failure);
		// The dimension check rejects the guess before any Newton iteration.
		assertEquals(0, l.getReport().iterations);
	}

	@Test
	public void failsAfterTooManyIterationsOrAFailedIntegration() throws Exception {
		LimitCycleLocator l = circle();
		// A tolerance of 0 cannot be met, so the iteration runs into the limit of 30 named in the
		// message.
		l.setTOL(0);
		assertFalse(l.compute(new Vektor(new double[] { 1.1, 0, 0 }), 6, null));
		assertEquals("no convergence after 30 iterations", l.getReport().failure);

		// x' = x^2 blows up before the guessed period ends
		l = locator("x^2", "1", "0");
		assertFalse(l.compute(new Vektor(new double[] { 1, 0, 0 }), 2, null));
		assertEquals("integration over one period failed", l.getReport().failure);
	}
}
