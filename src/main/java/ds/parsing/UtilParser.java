package ds.parsing;

import bacon.parser.Expr;
import bacon.parser.Parser;
import bacon.parser.Variable;

import ds.math.ParsedFunction;
import ds.math.VectorField2D;

import jaba.math.Interval;
import jaba.math.Vektor;

import java.util.StringTokenizer;

import uibk.geom.CoordinateRect2D;

/**
 * Dynamical systems utilities for parsing
 */

public class UtilParser {
	/**
	 * Shared by every method here. parseVectorfield and both parseFunction methods clear and
	 * refill its variables; parseConstantExpr parses with whatever variables the last such call
	 * registered.
	 */
	static Parser parser = new Parser();

	/**
	 * Parses a vectorfield of two components
	 * 
	 * @param vectorfield
	 *          the given vectorfield
	 * @param varx
	 *          the name of the first variable
	 * @param vary
	 *          the name of the second variable
	 * @param compX
	 *          the first component of the vectorfield
	 * @param compY
	 *          the second component of the vectorfield
	 * @throws Exception
	 */
	public static void parseVectorfield(VectorField2D vectorfield, String varx, String vary, String compX,
	    String compY) throws Exception {
		// Drops the variables of an earlier call, so only varx and vary can appear in the two
		// components.
		parser.clearVariables();
		Variable[] var = new Variable[2]; // variables of parser
		var[0] = new Variable(varx);
		var[1] = new Variable(vary);
		parser.addVariable(var[0]);
		parser.addVariable(var[1]);
		Expr[] expr = new Expr[2]; // expressions of the parser, i.e. two components
		// The variables are already registered when an empty or null component throws here, so the
		// parser keeps them for the next parseConstantExpr.
		if ((compX == null) || compX.equals("")) { throw new Exception(
		    "1. component of the vectorfield is not defined"); }
		if ((compY == null) || compY.equals("")) { throw new Exception(
		    "2. component of the vectorfield is not defined"); }

		// parsing
		try {
			expr[0] = parser.parseString(compX); // 1. component
		}
		catch (Exception ex) {
			throw new Exception("Error in 1. component " + compX + ": " + ex.getMessage());
		}
		try {
			expr[1] = parser.parseString(compY); // 2.component
		}
		catch (Exception ex) {
			throw new Exception("Error in 2. component " + compY + ": " + ex.getMessage());
		}

		// var and expr are index-aligned: component 0 belongs to varx, component 1 to vary.
		ParsedFunction function = new ParsedFunction(var, expr);
		vectorfield.setFunction(function);
	}

	/**
	 * Parses the given function f. The parameters and variables of the function are given
	 * as strings
	 * 
	 * @param f
	 *          the given function
	 * @param strVars
	 *          the state variables of the function (separated by comma, like x,y,z)
	 * @param strParams
	 *          the parameters of the function (separated by comma, like x,y,z)
	 * @param strSystem
	 *          the formula of the function; each component of the system must be separated
	 *          by a newline \n
	 * @throws Exception
	 */
	public static void parseFunction(ParsedFunction f, String strVars, String strParams, String strSystem)
	    throws Exception {
		// split drops empty tokens and does not trim, so "x,,y" gives two variables and "x, y"
		// gives "x" and " y".
		String[] vars = UtilParser.split(strVars, ",");
		String[] params = UtilParser.split(strParams, ",");
		String[] funcs = UtilParser.split(strSystem, "\n");

		UtilParser.parseFunction(f, vars, params, funcs);
	}

	/**
	 * Parses the given function f. The parameters and variables of the function are given
	 * as strings
	 * 
	 * @param f
	 *          the given function
	 * @param strVars
	 *          the state variables of the function, one variable a string
	 * @param strParams
	 *          the parameters of the function, one parameter a string
	 * @param strFunctions
	 *          the formula of the function, one component a string
	 * @throws Exception
	 */
	public static void parseFunction(ParsedFunction f, String[] strVars, String[] strParams,
	    String[] strFunctions) throws Exception {

		// Starts from an empty variable set, so names from an earlier call cannot leak into these
		// expressions.
		parser.clearVariables();

		// State variables are registered before parameters. A name in both lists is added twice.
		int n = strVars.length;
		int p = strParams.length;
		Variable[] statevariables = new Variable[n];
		for (int i = 0; i < n; i++) {
			Variable v = new Variable(strVars[i]);
			statevariables[i] = v;
			parser.addVariable(v);
		}
		Variable[] parameters = new Variable[p];
		for (int i = 0; i < p; i++) {
			Variable v = new Variable(strParams[i]);
			parameters[i] = v;
			parser.addVariable(v);
		}
		int m = strFunctions.length;
		Expr[] functions = new Expr[m];
		for (int i = 0; i < m; i++) {
			// split never yields empty strings, so this only triggers for arrays passed in
			// directly. The count in the message is 1-based.
			if ((strFunctions[i] == null) || strFunctions[i].equals("")) { throw new Exception((i + 1)
			    + ". component of function not definied"); }
			functions[i] = parser.parseString(strFunctions[i]);
		}
		// The expressions, state variables and parameters are stored as three separate arrays;
		// their order matches the input arrays.
		f.setFunction(functions);
		f.setStateVariables(statevariables);
		f.setVariables(parameters);
	}

	/**
	 * Parses a vector of coordinates and parameters given as a string representation
	 * 
	 * @param strVektor
	 *          a string representation of the values in the form "(Value1, Value2, ..)" or
	 *          "Value"
	 * @return Vektor of parameters and inital values
	 * @throws Exception
	 */
	public static Vektor parseVektor(String strVektor) throws Exception {
		return new Vektor(UtilParser.parseBracketInitalValues(strVektor));
	}

	/**
	 * Parses a constant expressions like pi, e,..
	 * 
	 * @param expr
	 *          the numerical expression
	 * @return the numerical value of the expression
	 * @throws Exception
	 */
	public static double parseConstantExpr(String expr) throws Exception {
		// Any name the expression uses must already be registered on the shared parser, or parsing
		// fails.
		return parser.parseString(expr).value();
	}

	/**
	 * Parses an interval, like [-12.0,1] into an Interval object
	 * 
	 * @param name
	 *          the name of the field related to this interval
	 * @param trueinterval
	 *          determines whether [2,2] represents an invalid interval or valid
	 * @return the parsed interval
	 * @throws Exception
	 *           if the string does not start with "[", ends with "]", if these bounds are
	 *           no real numbers or if the upper bound is less than the lower bound
	 */
	public static Interval parseIntervall(String strInterval, String name, boolean trueinterval)
	    throws Exception {
		// A null name becomes "", so messages then start with ": ".
		if (name == null) {
			name = "";
		}
		if ((strInterval == null) || strInterval.equals("")) { throw new Exception(name
		    + ": no interval defined"); }
		strInterval = strInterval.trim();
		if (strInterval.startsWith("[") == false) { throw new Exception(name
		    + ": interval has to begin with \"[\" "); }
		if (strInterval.endsWith("]") == false) { throw new Exception(name
		    + ": interval has to end with \"[\" "); }

		// Splits at the first comma, so a lower bound cannot contain one. For "[-12.0,1]" start
		// parses "-12.0" and end parses "1".
		int pos = strInterval.indexOf(",");
		if (pos < 0) { throw new Exception(name + ": interval must be of the form  [start,end]"); }
		double start;
		try {
			start = parseConstantExpr(strInterval.substring(1, pos));
		}
		catch (Exception ex) {
			throw new Exception(name + ": interval lower bound is no real number");
		}
		double end;
		try {
			end = parseConstantExpr(strInterval.substring(pos + 1, strInterval.length() - 1));
		}
		catch (Exception ex) {
			throw new Exception(name + ": interval upper bound is no real number");
		}
		// With trueinterval, [2,2] is rejected because end must exceed start; otherwise [2,2] is
		// accepted and only end < start fails.
		if (trueinterval == true) {
			if (end <= start) { throw new Exception(name
			    + ": interval upper bound must be greater than interval lower bound"); }
		}
		else {
			if (end < start) { throw new Exception(name
			    + ": interval upper bound must be greater-equal than interval lower bound"); }

		}
		return new Interval(start, end);
	}

	/**
	 * Parse initial values given as a string representation of the form "Value1,Value2,.."
	 * 
	 * @param strInitials
	 *          a string representaion of the initial Values in the form "Value1, Value2, .."
	 * @return double-Array of Initial Values
	 * @throws Exception
	 */

	public static double[] parseInitalValues(String strInitials) throws Exception {
		// Wurde kein Anfangswert eingegeben
		strInitials = strInitials.trim();
		// split would silently drop empty slots, so "", ",1", "1," and "1,,2" are rejected here
		// rather than shifting later values into earlier positions.
		if (strInitials.isEmpty() || (strInitials.charAt(0) == ',') || (strInitials.charAt(strInitials.length() - 1) == ',')
		    || (strInitials.indexOf(",,") >= 0)) { throw new Exception(
		    "Error in initial values. The initial values must be entered like 3,2,1,.. "); }

		String[] strValues = UtilParser.split(strInitials, ",");
		if ((strInitials == null) || (strValues.length == 0)) { return null; }
		double[] values = new double[strValues.length];
		// Anfangswerte parsen
		for (int i = 0; i < values.length; i++) {
			try {
				values[i] = UtilParser.parseConstantExpr(strValues[i]);
			}
			catch (Exception ex) {
				// The parser's own message is replaced by a fixed hint about the expected format.
				throw new Exception(
				    "Error in initial values. The initial values must be entered like 3,2,1,.. ");
			}
		}
		return values;
	}

	/**
	 * Parse initial values given as a string representation of the form "(Value1,Value2,..)"
	 * or "value"
	 * 
	 * @param strInitials
	 *          a string representaion of the initial Values in the form "(Value)"
	 * @return double-Array of Initial Values
	 * @throws Exception
	 */
	public static double[] parseBracketInitalValues(String strInitials) throws Exception {
		// The brackets are checked before any trim. "(1,2)" becomes "1,2" for parseInitalValues,
		// while " (1,2)" goes to the single-value branch.
		if ((strInitials == null) || strInitials.equals("")) { throw new Exception(
		    "No initial value specified"); }
		// is it an array
		if (strInitials.charAt(0) == '(' && strInitials.charAt(strInitials.length() - 1) == ')') {
			strInitials = strInitials.substring(1, strInitials.length() - 1);
			return UtilParser.parseInitalValues(strInitials);
		}
		else {
			// Only one value
			try {
				// A value without brackets always gives an array of length 1.
				double[] ret = new double[1];
				ret[0] = UtilParser.parseConstantExpr(strInitials);
				return ret;
			}
			catch (Exception ex) {
				throw new Exception("Initial values error");
			}
		}
	}

	/**
	 * Split a string
	 * 
	 * @param aString
	 *          a string
	 * @param delimiter
	 *          which is used to split
	 * @return a array of strings without the delimiter
	 */
	public static String[] split(String aString, String delimiter) {
		// Every character of delimiter separates tokens, and empty tokens are skipped. countTokens
		// sizes the array exactly, so "" and ",," give length 0.
		StringTokenizer st = new StringTokenizer(aString, delimiter);
		String[] result = new String[st.countTokens()];
		int i = 0;
		while (st.hasMoreTokens()) {
			result[i++] = st.nextToken();
		}
		return result;
	}

	/**
	 * Parses a value and checks whether it is between the boundarys
	 * <p>
	 * 
	 * @param strEps
	 *          the value
	 * @param name
	 *          a name of the value for the error message
	 * @param min
	 *          the lower bound
	 * @param max
	 *          the upper bound
	 * @param positive
	 *          a boolean flag. true if value should be positive, false if it should be
	 *          negative. if this parameter has nno such role use null
	 * @return the parsed value
	 * @throws Exception
	 */
	public static double parseValue(String strEps, String name, Double min, Double max, Boolean positive)
	    throws Exception {
		// Sign is checked before the bounds. Both bounds are inclusive and each check is skipped
		// when its argument is null. With min 0, max 1 and positive true, "0" fails as not
		// positive and "1" passes.
		double eps = 0.0;
		if ((strEps == null) || strEps.equals("")) { throw new Exception(
		    "You have not entered a " + name); }
		try {
			eps = parseConstantExpr(strEps);
		}
		catch (Exception ex) {
			throw new Exception("Entered " + name + " is not a real number");
		}
		if ((positive != null) && positive.booleanValue() && (eps <= 0)) { throw new Exception(
		    "Entered " + name + " must be positive"); }
		if ((positive != null) && (positive.booleanValue() == false) && (eps >= 0)) { throw new Exception(
		    "Entered " + name + " must be negative"); }

		if ((max != null) && (eps > max.doubleValue())) { throw new Exception("Entered " + name
		    + " must be less or equal than " + max); }
		if ((min != null) && (eps < min.doubleValue())) { throw new Exception("Entered " + name
		    + " must be greater or equal than " + min); }

		return eps;
	}

	/**
	 * Parses a rectangle
	 * <p>
	 * 
	 * @param strxmin
	 *          the lower bound of x-component
	 * @param strxmax
	 *          the upper bound of x-component
	 * @param strymin
	 *          the lower bound of y-component
	 * @param strymax
	 *          the upper bound of y-component
	 * @return the CoordinateRect2D
	 * @throws Exception
	 */
	public static CoordinateRect2D parseRectArea(String strxmin, String strxmax, String strymin, String strymax)
	    throws Exception {
		// All four strings are checked for presence before any is parsed, so a missing value is
		// reported before a malformed one.
		double xmin = 0, xmax = 0, ymin = 0, ymax = 0;
		if ((strxmin == null) || strxmin.equals("")) { throw new Exception("xmin is not defined"); }
		if ((strxmax == null) || strxmax.equals("")) { throw new Exception("xmax is not defined"); }
		if ((strymin == null) || strymin.equals("")) { throw new Exception("ymin is not defined"); }
		if ((strymax == null) || strymax.equals("")) { throw new Exception("ymax is not defined"); }
		try {
			xmin = parseConstantExpr(strxmin);
		}
		catch (Exception e) {
			throw new Exception("Error in xmin:" + e.getMessage());
		}

		try {
			xmax = parseConstantExpr(strxmax);
		}
		catch (Exception e) {
			throw new Exception("Error in xmax:" + e.getMessage());
		}

		try {
			ymin = parseConstantExpr(strymin);
		}
		catch (Exception e) {
			throw new Exception("Error in ymin:" + e.getMessage());
		}

		try {
			ymax = parseConstantExpr(strymax);
		}
		catch (Exception e) {
			throw new Exception("Error in ymax:" + e.getMessage());
		}

		// Both comparisons are strict, so an area of zero width or height is rejected.
		if (xmax <= xmin) { throw new Exception("xmax must be greater than xmin"); }
		if (ymax <= ymin) { throw new Exception("ymax must be greater than ymin"); }
		// The argument order is xmin, xmax, ymin, ymax, not x/y pairs.
		return new CoordinateRect2D(xmin, xmax, ymin, ymax);
	}
}
