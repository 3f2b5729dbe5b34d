/*
 * Evaluates a space curve from three expressions in t through ParsedCurve. It turns the values and
 * the first and second central-difference derivatives into a Point3D or Vector3D. Any non-finite
 * component at a sampled parameter makes the call throw.
 */
package uibk.math.functions;

import uibk.geom.Point3D;
import uibk.geom.Vector3D;

/** The space curve t -> (x(t), y(t), z(t)) given by three expressions in t. */
public class ParametricCurve3D extends ParsedCurve {

	public ParametricCurve3D(String x, String y, String z) throws Exception {
		super(new String[] { x, y, z });
	}

	public Point3D calcPoint(double t) throws Exception {
		double[] v = value(t);
		return new Point3D(v[0], v[1], v[2]);
	}

	public Vector3D velocityVector(double t) throws Exception {
		double[] v = derivative(t, 1);
		return new Vector3D(v[0], v[1], v[2]);
	}

	public Vector3D accelerationVector(double t) throws Exception {
		double[] v = derivative(t, 2);
		return new Vector3D(v[0], v[1], v[2]);
	}
}
