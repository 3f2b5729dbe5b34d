package uibk.math.functions;

import ds.math.ParsedFunction;
import ds.parsing.UtilParser;

import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.geom.Vector3D;

/** A real function z = f(x,y) given by an expression. */
public class ParsedFunction2D {
	ParsedFunction f = new ParsedFunction();

	public ParsedFunction2D(String expression) throws Exception {
		UtilParser.parseFunction(f, new String[] { "x", "y" }, new String[] {}, new String[] { expression });
	}

	public double getValue(double x, double y) {
		return f.getValue(new double[] { x, y })[0];
	}

	/**
	 * The tangent of the surface above p in the plane direction dir: (d, f_d(p)) with d the unit
	 * vector along dir and f_d the directional derivative. Throws where it does not exist.
	 */
	public Vector3D getDerivationVector(Punkt2D p, Vector2D dir) throws Exception {
		Vector2D d = new Vector2D(dir);
		d.normalize();
		double h = ParsedCurve.H1;
		double derivative = (getValue(p.x + h * d.x, p.y + h * d.y) - getValue(p.x - h * d.x, p.y - h * d.y)) / (2 * h);
		if (!Double.isFinite(derivative))
			throw new Exception("The derivative does not exist at " + p);
		return new Vector3D(d.x, d.y, derivative);
	}
}
