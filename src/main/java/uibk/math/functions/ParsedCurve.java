package uibk.math.functions;

import ds.math.ParsedFunction;
import ds.parsing.UtilParser;

import jaba.math.Settings;

/** The parsed components of a curve in the parameter t, with derivatives by central differences. */
abstract class ParsedCurve {
	/** Step of the first derivative, whose error is of the order of its square. */
	static final double H1 = Math.pow(Settings.getMachinePrecision(), 1.0 / 3);
	static final double H2 = Math.pow(Settings.getMachinePrecision(), 1.0 / 4);

	ParsedFunction f = new ParsedFunction();

	ParsedCurve(String[] components) throws Exception {
		UtilParser.parseFunction(f, new String[] { "t" }, new String[] {}, components);
	}

	double[] value(double t) throws Exception {
		double[] v = f.getValue(new double[] { t });
		for (int i = 0; i < v.length; i++)
			if (!Double.isFinite(v[i]))
				throw new Exception("The curve is not defined at t=" + t);
		return v;
	}

	/** The first (order 1) or second derivative at t. */
	double[] derivative(double t, int order) throws Exception {
		double h = order == 1 ? H1 : H2;
		double[] forward = value(t + h), backward = value(t - h), center = value(t);
		double[] d = new double[center.length];
		for (int i = 0; i < d.length; i++)
			d[i] = order == 1 ? (forward[i] - backward[i]) / (2 * h)
					: (forward[i] - 2 * center[i] + backward[i]) / (h * h);
		return d;
	}

	/** The order of the error of the first derivative. */
	public double getOrdnungFirstDeriv() {
		return H1 * H1;
	}
}
