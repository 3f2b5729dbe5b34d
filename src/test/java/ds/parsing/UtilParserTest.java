/*
 * Checks the interval and initial-value parsers, including the exact text of each error. Each
 * error text starts with the name passed as the second argument. error passes only if parsing
 * throws, because fail raises an AssertionError that the Exception catch does not take.
 */
package ds.parsing;

import static org.junit.Assert.*;

import org.junit.Test;

import jaba.math.Interval;

public class UtilParserTest {

	void error(String interval, String message) {
		try {
			UtilParser.parseIntervall(interval, "I", true);
			fail(interval);
		} catch (Exception ex) {
			assertEquals(message, ex.getMessage());
		}
	}

	@Test
	public void intervalsAndTheirErrors() throws Exception {
		Interval i = UtilParser.parseIntervall(" [-pi, 2^3] ", "I", true);
		assertEquals(-Math.PI, i.a, 0);
		assertEquals(8, i.b, 0);
		// With false as the third argument [2,2] is accepted, while with true it is rejected, so
		// this flag decides whether equal bounds are allowed.
		assertEquals(2, UtilParser.parseIntervall("[2,2]", "I", false).b, 0);
		error("", "I: no interval defined");
		error("(0,1]", "I: interval has to begin with \"[\" ");
		error("[0;1]", "I: interval must be of the form  [start,end]");
		error("[a,1]", "I: interval lower bound is no real number");
		error("[0,]", "I: interval upper bound is no real number");
		error("[2,2]", "I: interval upper bound must be greater than interval lower bound");
	}

	@Test
	public void startValues() throws Exception {
		assertArrayEquals(new double[] { 0, 1, 1e-8 }, UtilParser.parseBracketInitalValues("(0, 1,1E-8)"), 0);
		// A bare number without brackets is read as a one-entry vector.
		assertArrayEquals(new double[] { 2 }, UtilParser.parseBracketInitalValues("2"), 0);
		try {
			UtilParser.parseBracketInitalValues("(1,,2)");
			fail();
		} catch (Exception ex) {
			assertEquals("Error in initial values. The initial values must be entered like 3,2,1,.. ", ex.getMessage());
		}
	}
}
