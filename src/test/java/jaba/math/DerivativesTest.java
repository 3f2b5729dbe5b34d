package jaba.math;

import static org.junit.Assert.*;

import org.junit.Test;

import Jama.Matrix;
import ds.math.ParsedFunction;
import ds.parsing.UtilParser;

/** The Jacobian by central differences and the tangent taken from its null space. */
public class DerivativesTest {

	@Test
	public void theJacobianReportsAPointWhereTheFunctionFails() {
		// 1/x, left undefined from 0 on
		Function f = new Function(1, 0, 1) {
			public double[] getValue(double[] y) {
				return y[0] > 0 ? new double[] { 1 / y[0] } : null;
			}
		};
		Matrix J = new Matrix(1, 1);
		assertTrue(f.getJacobian(new Vektor(new double[] { 2 }), J));
		assertEquals(-0.25, J.get(0, 0), 1e-8);
		assertFalse(f.getJacobian(new Vektor(new double[] { 0 }), J));
	}

	@Test
	public void theTangentAvoidsTheCoordinateWhereTheNullVectorIsSmallest() throws Exception {
		ParsedFunction f = new ParsedFunction();
		UtilParser.parseFunction(f, new String[] { "x", "y" }, new String[] {}, new String[] { "-x-2y" });
		Vektor start = new Vektor(new double[] { 0.3, 0.4 });
		// the null vector is (2,-1)/sqrt(5): its last entry is the smallest, its first the largest
		assertTrue(Nullspace.getNullSpace(f.getJacobian(start), 0)[0].get(1) < 0);
		assertEquals(new Vektor(new double[] { 1, 0 }), MathUtil.getTangent(f, start, true));
		assertEquals(new Vektor(new double[] { -1, 0 }), MathUtil.getTangent(f, start, false));
	}
}
