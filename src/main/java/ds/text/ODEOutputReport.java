/*
 * Builds an HTML fragment that summarizes a forward and/or backward integration run from the
 * public fields of an ODESolver.ODEReport. getHTMLReport adds one section for each direction that
 * was integrated. Each section gives the success flag, the final value, step counts, the step-size
 * range and any failure flags. It calls print to write the state vector as a tuple.
 */
package ds.text;

import jaba.math.ODESolver;

public class ODEOutputReport {
	
	/**
	 * Writes the vector as a comma-separated tuple, so {1.0, 2.5} becomes "(1.0,2.5)". An empty
	 * array gives an empty string, with no parentheses.
	 */
	static String print(double[] v) {
		if (v.length == 0) return "";
		String str = "(";
		for (int i=0; i< v.length; i++) {
			str += (String.valueOf(v[i]));
			if (i != v.length-1)
				str += ",";
		}
		str += ")";
		return str;
	}
		
	public static String getHTMLReport(ODESolver.ODEReport report) {
		String str ="";
		if (report.integratedforward) {
			str = "<b>forward integration:</b>";
			if (report.successforward) {
				str += " <font color=green>successful</font>";
				str += "<br>value at " + report.timeforward+"="+print(report.valueforward);
			}
			str += "<br>number of  steps: "+report.stepsforward;
			// Accepted steps are total minus repeated, so 10 steps with 3 repeated are shown as 7
			// accepted.
			str += "<br>number of accepted steps: "+ (report.stepsforward-report.stepsrepeatedforward);
			str += "<br>number of repeated steps: "+report.stepsrepeatedforward;
			// The step-size bounds appear only when the accepted count is nonzero.
			if (report.stepsforward != report.stepsrepeatedforward) {
				str += "<br>min. stepsize: "+report.minstepsizeforward;
				str += "<br>max. stepsize: "+report.maxstepsizeforward;
			}
			// The three failure flags are checked one by one, so several lines can appear, each
			// stamped with the time reached.
			if (report.toomanystepsforward)
				str += "<br>at t="+report.timeforward+"<font color=red> max. number of steps reached</font>";
			if (report.toosmallstepforward)
				str += "<br>at t="+report.timeforward+"<font color=red> stepsize to small</font>";
			if (report.singularityforward)
				str += "<br>at t="+report.timeforward+"<font color=red> singularity or overflow</font>";
		}
		if (report.integratedbackward) {
			// Begins with a line break so it follows the forward section; if only backward ran,
			// the fragment starts with that break.
			str += "<br><b>backward integration:</b>";
			if (report.successbackward) {
				str += " <font color=green>successful</font>";
				str += "<br>value at " + report.timebackward+"="+print(report.valuebackward);
			}
			str += "<br>number of  steps:"+report.stepsbackward;
			str += "<br>number of accepted steps: "+ (report.stepsbackward-report.stepsrepeatedbackward);
			str += "<br>number of repeated steps:"+report.stepsrepeatedbackward;
			if (report.stepsbackward != report.stepsrepeatedbackward) {
				str += "<br>min. stepsize: "+report.minstepsizebackward;
				str += "<br>max. stepsize: "+report.maxstepsizebackward;
			}
			if (report.toomanystepsbackward)
				str += "<br>at t="+report.timebackward+"<font color=red> max. number of steps reached</font>";
			if (report.toosmallstepbackward)
				str += "<br>at t="+report.timebackward+"<font color=red> stepsize to small</font>";
			if (report.singularitybackward)
				str += "<br>at t="+report.timebackward+"<font color=red>singularity or overflow</font>";
		}
		// If neither direction ran, the whole result is just this break.
		str += "<br>";
		return str;
	}
	
	

}
