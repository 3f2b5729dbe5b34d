/*
 * Checks the expression parser end to end. Before each test three variables are registered and
 * given values. Strings are then parsed into expressions and evaluated, and error messages are
 * compared word for word. Parsing binds each name to the registered Variable object, so a later
 * setValue changes the value of an expression that was already parsed.
 */
package bacon.parser;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class ParserTest {
	/**
	 * JUnit makes a new test instance for each test method, so each test gets a fresh parser and
	 * fresh variables, and clearVariables in one test cannot affect another.
	 */
	Parser parser = new Parser();
	Variable x = new Variable("x"), y = new Variable("y"), z = new Variable("z");

	@Before
	public void variables() {
		parser.addVariable(x);
		parser.addVariable(y);
		parser.addVariable(z);
		// Every expected number below is computed from x=2, y=3, z=5.
		x.setValue(2);
		y.setValue(3);
		z.setValue(5);
	}

	double value(String s) throws Exception {
		return parser.parseString(s).value();
	}

	@Test
	public void theExamplesAsWritten() throws Exception {
		// Juxtaposition multiplies and spaces are ignored: " 3(y - x)" is 3*(3-2) = 3.
		assertEquals(3 * (3 - 2), value(" 3(y - x)"), 0);
		assertEquals(-2 * 5 + 26.5 * 2 - 3, value("-x*z + 26.5x - y "), 1e-12);
		assertEquals(2 * (30 - 0.25 * 2 - 3 - 5) + 0.001 * 9 + 0.1, value("x(30-0.25x-y-z)+0.001y^2+0.1"), 1e-12);
		assertEquals(3 * (2 - 0.001 * 3 - 12) + 0.1, value("y(x-0.001y-12)+0.1"), 1e-12);
	}

	@Test
	public void numbersAndConstants() throws Exception {
		assertEquals(1e-8, value("1E-8"), 0);
		assertEquals(1e-7, value("1.0E-7"), 0);
		assertEquals(2.5e3, value("2.5e+3"), 0);
		assertEquals(Math.PI, value("pi"), 0);
		// A lone e is Euler's number, so "2e" is 2*e and "e-x" is e minus 2, while the e in "1E-8"
		// and "2.5e+3" is an exponent.
		assertEquals(2 * Math.E, value("2e"), 0);
		assertEquals(Math.E - 2, value("e-x"), 0);
	}

	@Test
	public void precedenceAndAssociativity() throws Exception {
		assertEquals(2 + 3 * 5, value("x+y*z"), 0);
		assertEquals(2 - 3 - 5, value("x-y-z"), 0);
		assertEquals(2.0 / 3 / 5, value("x/y/z"), 1e-15);
		// Powers group to the right: x^y^2 is 2^(3^2) = 2^9 = 512, not (2^3)^2 = 64.
		assertEquals(Math.pow(2, 9), value("x^y^2"), 0);
		// Unary minus binds looser than ^, so -x^2 is -(2^2) = -4.
		assertEquals(-4, value("-x^2"), 0);
		assertEquals(0.5, value("x^-1"), 0);
		assertEquals(25, value("(x+y)^2"), 0);
		assertEquals(5, value("--z"), 0);
		// The implicit product ranks with / and groups left: "y/x z" is (3/2)*5 = 7.5.
		assertEquals(3.0 / 2 * 5, value("y/x z"), 0);
		// ^ binds before the implicit product, so "x y^2" is 2*9 = 18.
		assertEquals(2 * 9, value("x y^2"), 0);
	}

	@Test
	public void functionsByTheirCodes() throws Exception {
		assertEquals(Math.sin(2) + Math.cos(3), value("sin(x)+cos(y)"), 1e-15);
		assertEquals(Math.sqrt(16) * Math.exp(0) + Math.log(Math.E), value("sqrt(16)exp(0)+log(e)"), 1e-15);
		// round(2.5) is 3 as in Math.round, so the sum is 2+2+3+3 = 10.
		assertEquals(Math.abs(-2) + Math.floor(2.7) + Math.ceil(2.2) + Math.round(2.5), value("abs(-x)+floor(2.7)+ceil(2.2)+round(2.5)"), 0);
		assertEquals(Math.tan(1) + Math.asin(0.5) + Math.acos(0.5) + Math.atan(1), value("tan(1)+asin(0.5)+acos(0.5)+atan(1)"), 1e-15);
	}

	@Test
	public void namesResolveToTheAddedVariable() throws Exception {
		// The parsed tree refers to x itself, so after x becomes -1 the same tree gives -1*(1+3) =
		// -4.
		Expr e = parser.parseString("x(1+y)");
		assertEquals(8, e.value(), 0);
		x.setValue(-1);
		assertEquals(-4, e.value(), 0);
		parser.clearVariables();
		try {
			parser.parseString("x");
			fail();
		} catch (Exception ex) {
			assertEquals("Unknown name \"x\"", ex.getMessage());
		}
	}

	/**
	 * Passes only if parsing throws with exactly this message. fail throws an AssertionError,
	 * which is not an Exception, so the catch does not swallow it.
	 */
	void error(String s, String message) {
		try {
			parser.parseString(s);
			fail(s);
		} catch (Exception ex) {
			assertEquals(message, ex.getMessage());
		}
	}

	@Test
	public void errorsAreReadable() {
		error("w+1", "Unknown name \"w\"");
		error("", "Unexpected end of expression \"\"");
		error("x+", "Unexpected end of expression \"x+\"");
		error("(x+y", "Missing \")\" in \"(x+y\"");
		error("x)", "Syntax error at \")\"");
		error("x*/y", "Syntax error at \"/y\"");
		error("sin x", "Function sin needs an argument in parentheses");
		error("1.2.3", "Bad number \"1.2.3\"");
	}
}
