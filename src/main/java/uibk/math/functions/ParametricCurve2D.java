/*
 * Evaluates a plane curve from two expressions in t, parsed by ParsedCurve. It packs the parent's
 * values and central-difference derivatives into points and vectors. Each call throws where a
 * component is not finite.
 */
package uibk.math.functions;

import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;

/** The plane curve t -> (x(t), y(t)) given by two expressions in t. */
public class ParametricCurve2D extends ParsedCurve {

	public ParametricCurve2D(String x, String y) throws Exception {
		super(new String[] { x, y });
	}

	public Punkt2D calcPoint(double t) throws Exception {
		double[] v = value(t);
		return new Punkt2D(v[0], v[1]);
	}

	public Vector2D velocityVector(double t) throws Exception {
		double[] v = derivative(t, 1);
		return new Vector2D(v[0], v[1]);
	}

	public Vector2D accelerationVector(double t) throws Exception {
		double[] v = derivative(t, 2);
		return new Vector2D(v[0], v[1]);
	}
}
