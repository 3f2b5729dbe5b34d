package ds.math;

import uibk.geom.Punkt2D;

/** A plane vector field given by a parsed function of two variables. */
public class VectorField2D {
	ParsedFunction function;

	public void setFunction(ParsedFunction function) {
		this.function = function;
	}

	/** The field's vector at p. */
	public Punkt2D velocityVectorAt(Punkt2D p) {
		double[] v = function.getValue(new double[] { p.x, p.y });
		return new Punkt2D(v[0], v[1]);
	}
}
