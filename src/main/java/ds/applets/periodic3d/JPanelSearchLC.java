/*
 * Builds a titled form with a period guess, a starting point and an accuracy, and runs the
 * applet's limit-cycle locator when Compute is pressed. Each parsing method stores its result in a
 * field and returns true; on bad input it reports to the 3D panel's status line and returns false.
 * The action handler chains these methods, passes the parsed values to the locator and, on
 * success, integrates the found orbit over one period with the applet's shared ODE solver and
 * draws it into the shared Graph3D. Both the success and the failure branch show the locator's
 * HTML report in the output panel.
 */
package ds.applets.periodic3d;

import ds.lang.Options;
import ds.parsing.UtilParser;
import ds.text.LCOutputReport;

import jaba.math.Interval;
import jaba.math.Vektor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import uibk.geom.Point3D;

/**
 * Panel to compute an limit cycle
 * 	
 */
class JPanelSearchLC extends JPanel implements ActionListener {

	/**
	 * Initial value for period
	 */
	JTextField jTxTPeriod;
	
	/**
	 * Initial value for Y
	 */
	JTextField jTxtY;

	/**
	 * Accuracy
	 */
	JTextField jTxtEps;
	
	/**
	 * Tolerance field (not shown in the panel)
	 */
	JTextField jTxtTOLVar;
	
	/**
	 * The Calculate Button 
	 */
	JButton jButtonCalc;
	
	/**
	 * The Grid
	 */
	JSlider jSliderGridPoints = new JSlider();
	
	/**
	 * Shows the Grid
	 */
	JLabel jLabelGrid;
	
	/**
	 * Group for arrows
	 */
	ButtonGroup groupVectorfieldOpt;
	
	
	/**
	 * Acces to main
	 */
	AppletPeriodic3D main;
	
	// Parsed values
	Vektor y;
	/**
	 * Only the getters below assign these fields, and only when parsing succeeds, so a failed
	 * parse leaves the previous value in place.
	 */
	double period;
	double eps;
	
	


/******************************************************************
 * Parsing 
 ******************************************************************/
	
	private boolean getPeriod() {
		// Blank input gets its own message here instead of reaching the parser.
		if ((jTxTPeriod.getText() == null)
				|| (jTxTPeriod.getText().equals(""))) {
			main.mathpanel3d
					.reportError("No initial period entered");
			return false;
		}
		try {
			// Whatever the parser throws is caught below and reported together with its message.
			period = UtilParser.parseConstantExpr(jTxTPeriod.getText());
			return true;
		} catch (Exception e) {
			main.mathpanel3d.reportError(
					"Error in initial period: " + e.getMessage());
		}
		return false;
	}
	
	/**
	 * Uses the same pattern as getPeriod: a blank check, then parsing, with the result kept in eps
	 * only on success.
	 */
	private boolean getEps() {
		if ((jTxtEps.getText() == null)
				|| (jTxtEps.getText().equals(""))) {
			main.mathpanel3d.reportError("No accuracy entered");
			return false;
		}
		try {
			eps = UtilParser.parseConstantExpr(jTxtEps.getText());
			return true;
		} catch (Exception e) {
			main.mathpanel3d.reportError("Error in accuracy" + e.getMessage());
		}
		return false;
	}

	/**
	 * There is no blank check here, so empty text goes straight to the parser and any failure is
	 * reported through the catch.
	 */
	private boolean getInitialY() {
		try {
            y = new Vektor(UtilParser.parseBracketInitalValues(jTxtY.getText()));
			return true;
		} catch (Exception e) {
			main.mathpanel3d.reportError("Fehler bei Y: " + e.getMessage());
		}
		return false;
	}
	
	/**
	 * Reads the vector field to f
	 */
	private boolean parsefunction() {
		// The components are read in x, y, z order to match main.vars, so each text field defines
		// the derivative of the variable at the same index.
		String[] dgl = new String[3];
		dgl[0] = main.panelvectorfield.jTxtX.getText();
		dgl[1] = main.panelvectorfield.jTxtY.getText();
		dgl[2] = main.panelvectorfield.jTxtZ.getText();
		try {
			// This fills main.f, the function object shared with the solver and the locator;
			// main.params is empty, so only x, y and z can appear.
			UtilParser.parseFunction(main.f, main.vars, main.params, dgl);
			return true;
		} catch (Exception e) {
			main.mathpanel3d
					.reportError("Fehler beim Vektorfeld: " + e.getMessage());
		}
		return false;
	}

	/**
	 * Draw the orbit that is inputed
	 * 
	 * @param p
	 *            Orbit period
	 * @param x
	 *            Initial Value
	 */
	private void drawOrbit(Vektor x, double p) {
		// The solver is configured to run from t = 0 to t = p, starting at x, which for a closed
		// orbit traces exactly one lap.
		main.odesolver.setDGL(main.f);
		main.odesolver.setIntegrationInvervall(new Interval(0.0, p));		
		main.odesolver.setInitialCondition(0.0, x.getRowPackedCopy());

		Vector sol = null;
		try {
			// If the solver fails, the error replaces the status and the method returns before
			// clearpoints, so the previous curve stays on screen.
			sol = main.odesolver.solve(null);
		} catch (Exception e) {
			e.printStackTrace();
			main.mathpanel3d.reportError(e.getMessage());
			return;
		}
		// Old points are cleared only after a successful solve, so a failed solve never leaves an
		// empty graph.
		main.graph3d.clearpoints();

		// Each solution entry is a double array; its first three entries are drawn as the x, y and
		// z coordinates.
		for (int i = 0; i < sol.size(); i++) {
			double[] temp = (double[]) sol.elementAt(i);
			main.graph3d.addPoint(new Point3D(temp[0],temp[1],temp[2]));
		}
		// The limits must be recalculated before getLimits is read, so that the scene's bounding
		// box fits the new curve.
		main.graph3d.recalcLimits();
        main.mathpanel3d.getScene3D().setBoundingBox(main.graph3d.getLimits());
        main.mathpanel3d.repaint();
	}

	/******************************************************************
	 * Interactions 
	 ******************************************************************/
	
	public void actionPerformed(ActionEvent ev) {
		// This command string has to match the one set on jButtonCalc in initComponents.
		if (ev.getActionCommand().equals("computelimitcycle")) {
			boolean success = false;
			// The && operators make parsing stop at the first failing step after that step has
			// reported its error, and success then stays false.
			if (parsefunction() && getInitialY()&& getPeriod()&& getEps()) {
				// The tolerance and the function are set on every run, so edits made in either
				// panel take effect on the next Compute.
				main.limitcyclelocator.setTOL(eps);
				main.limitcyclelocator.setFunction(main.f);
				try {
				  success = main.limitcyclelocator.compute(y,
						period, null);
				} catch (Exception e) {
					// If compute throws, the error is reported and the locator's report is shown,
					// and the method returns without drawing.
					main.mathpanel3d.reportError(e.getMessage());
					String report = LCOutputReport
							.getHTMLReport(main.limitcyclelocator.getReport());
					main.outputpanel.setOutput(report);
					return;
				}
			}

			if (success) {
				main.mathpanel3d.report("Periodic orbit: Point:"
							+ main.limitcyclelocator.getPoint() + ", Period:"
							+ main.limitcyclelocator.getPeriod());
				// The orbit is drawn from the point and period the locator found, not from the
				// guesses that were typed in.
				drawOrbit(main.limitcyclelocator.getPoint(),
								main.limitcyclelocator.getPeriod());
			} else {
					// This branch also runs when parsing failed, after that error has already been
					// reported.
					main.mathpanel3d.report("<html>" + "<font color=red>" + "Could not compute periodic orbit"
									+ "</font>");
			}
			// The report is shown for both outcomes, in the same way as in the exception branch
			// above.
			String report = LCOutputReport.getHTMLReport(main.limitcyclelocator.getReport());
			main.outputpanel.setOutput(report);
		}
	}

/******************************************************************
 * Constructors, Initializing
 ******************************************************************/
	
	/**
	 * Constructor
	 */
	public JPanelSearchLC(AppletPeriodic3D main) {
			// main gives access to the applet's vector-field panel, function, solver, locator,
			// graph, output panel and status line.
			this.main = main;
			initComponents();
	}
	
	/**
		 * Initializes all JComponents to include all event handlers and stuff.
		 */
	private void initComponents() {
		setBackground(Options.componentsColor);
		TitledBorder b = BorderFactory
				.createTitledBorder("Compute limit cycle");
		setBorder(b);
		setLayout(new GridBagLayout());

		// The defaults are a period of 7, a point of (2,0,0) and an accuracy of 1E-8; jTxtTOLVar
		// is sized but never added or read.
		jTxTPeriod = new JTextField("7");
		jTxtY = new JTextField("(2,0,0)");
		jTxtEps = new JTextField("1E-8");
		jTxtTOLVar = new JTextField("1E-8");
		jTxTPeriod.setPreferredSize(new Dimension(40, 20));
		jTxtY.setPreferredSize(new Dimension(80, 20));
		jTxTPeriod.setMinimumSize(new Dimension(40, 20));
		jTxtY.setMinimumSize(new Dimension(80, 20));
		jTxtEps.setMinimumSize(new Dimension(80, 20));
		jTxtEps.setPreferredSize(new Dimension(80, 20));
		jTxtTOLVar.setMinimumSize(new Dimension(80, 20));
		jTxtTOLVar.setPreferredSize(new Dimension(80, 20));

		jButtonCalc = new JButton("Compute");
		// actionPerformed compares against this command string, so the two must be changed
		// together.
		jButtonCalc.setActionCommand("computelimitcycle");
		jButtonCalc.addActionListener(this);
		jButtonCalc.setBackground(Options.componentsColor);

		setBackground(Options.componentsColor);

		// Slider for the number of grid points (not added to the panel)
		jSliderGridPoints.setBackground(Options.componentsColor);
		// The slider runs from 2 to 40 with a start value of 25, but it is not added to the panel
		// and is not read here.
		jSliderGridPoints.setMinimum(2);
		jSliderGridPoints.setMaximum(40);
		jSliderGridPoints.setValue(25);
				
		// Labels go right-aligned in column 0 and fields left-aligned in column 1 with a 5-pixel
		// gap, in rows 0 to 2.
		add(new JLabel("Period guess"), new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(jTxTPeriod, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		add(new JLabel("Point guess"), new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add(jTxtY, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		add(new JLabel("Accuracy:"), new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add(jTxtEps, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		// The button spans both columns in row 4, 25 pixels below the fields; row 3 is left empty.
		add(jButtonCalc, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						25, 0, 0, 0), 0, 0));
		
	}

}
