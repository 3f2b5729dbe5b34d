package uibk.math;

/** Rounds a value outward to a multiple of a step. */
public class Rounder {

	private Rounder() {
	}

	/** The smallest multiple of step that is at least v; v itself when step is 0. */
	public static double getUpperRoundValue(double v, double step) {
		return step == 0 ? v : Math.ceil(v / step) * step;
	}

	/** The largest multiple of step that is at most v; v itself when step is 0. */
	public static double getLowerRoundValue(double v, double step) {
		return step == 0 ? v : Math.floor(v / step) * step;
	}
}
