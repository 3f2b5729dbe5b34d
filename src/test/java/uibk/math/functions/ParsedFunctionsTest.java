/*
 * Checks the string-parsed functions and curves: their values, their derivatives in a given
 * direction, and the velocity and acceleration of parametric curves. It also checks the exact
 * error messages for unknown names, derivatives that do not exist, and points where a curve is
 * undefined.
 */
package uibk.math.functions;

import static org.junit.Assert.*;

import org.junit.Test;

import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.geom.Vector3D;

public class ParsedFunctionsTest {

	@Test
	public void valuesAndDerivatives() throws Exception {
		assertEquals(9, new ParsedFunction1D("x^2").getValue(-3), 0);
		ParsedFunction2D f = new ParsedFunction2D("x^2 y");
		assertEquals(12, f.getValue(2, 3), 0);
		// f_x = 2xy = 12, f_y = x^2 = 4; along (3,4)/5: 12*0.6 + 4*0.8
		Vector3D d = f.getDerivationVector(new Punkt2D(2, 3), new Vector2D(3, 4));
		// The direction (3,4) comes back normalised as (0.6, 0.8), and the third component is the
		// slope 7.2 + 3.2 = 10.4.
		assertArrayEquals(new double[] { 0.6, 0.8, 10.4 }, new double[] { d.x1, d.x2, d.x3 }, 1e-8);
		ParametricCurve3D helix = new ParametricCurve3D("cos(t)", "sin(t)", "2t");
		Point3D p = helix.calcPoint(0);
		assertArrayEquals(new double[] { 1, 0, 0 }, new double[] { p.x1, p.x2, p.x3 }, 0);
		// For the helix (cos t, sin t, 2t) at t=0, the velocity is (-sin, cos, 2) = (0,1,2) and
		// the acceleration is (-cos, -sin, 0) = (-1,0,0). The acceleration check uses a looser
		// tolerance.
		Vector3D v = helix.velocityVector(0), a = helix.accelerationVector(0);
		assertArrayEquals(new double[] { 0, 1, 2 }, new double[] { v.x1, v.x2, v.x3 }, 1e-9);
		assertArrayEquals(new double[] { -1, 0, 0 }, new double[] { a.x1, a.x2, a.x3 }, 1e-6);
		// For the parabola (t, t²), y' = 2t and y'' = 2, so both equal 2 at t=1.
		ParametricCurve2D parabola = new ParametricCurve2D("t", "t^2");
		assertEquals(2, parabola.velocityVector(1).y, 1e-9);
		assertEquals(2, parabola.accelerationVector(1).y, 1e-6);
		assertTrue(parabola.getOrdnungFirstDeriv() < 1e-9);
	}

	@Test
	public void errors() throws Exception {
		try {
			// The 2D parser accepts only x and y, so z is rejected when the function is built.
			new ParsedFunction2D("x+z");
			fail();
		} catch (Exception e) {
			assertEquals("Unknown name \"z\"", e.getMessage());
		}
		try {
			// sqrt has no derivative at x = -1.
			new ParsedFunction2D("sqrt(x)").getDerivationVector(new Punkt2D(-1, 0), new Vector2D(1, 0));
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("The derivative does not exist"));
		}
		try {
			// Evaluating 1/t at t=0 fails with a message that names the parameter value.
			new ParametricCurve2D("1/t", "t").calcPoint(0);
			fail();
		} catch (Exception e) {
			assertEquals("The curve is not defined at t=0.0", e.getMessage());
		}
	}
}
