package ds.text;

import jaba.limitcylce.LimitCycleLocator;

public class LCOutputReport {

	/**
	 * Builds an HTML fragment in the manner of ODEOutputReport: the point and period found, or the
	 * reason of the failure in red.
	 */
	public static String getHTMLReport(LimitCycleLocator.LCReport report) {
		String str = "<b>periodic orbit:</b>";
		if (report.success) {
			str += " <font color=green>successful</font>";
			str += "<br>point: " + report.point;
			str += "<br>period: " + report.period;
		} else {
			str += "<font color=red> " + report.failure + "</font>";
		}
		str += "<br>number of Newton iterations: " + report.iterations;
		str += "<br>residual: " + report.residual;
		str += "<br>";
		return str;
	}
}
