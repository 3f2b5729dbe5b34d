package uibk.math.functions;

import ds.math.ParsedFunction;
import ds.parsing.UtilParser;

/** A real function of x given by an expression. */
public class ParsedFunction1D {
	ParsedFunction f = new ParsedFunction();

	public ParsedFunction1D(String expression) throws Exception {
		UtilParser.parseFunction(f, new String[] { "x" }, new String[] {}, new String[] { expression });
	}

	public double getValue(double x) {
		return f.getValue(new double[] { x })[0];
	}
}
