/*
 * Builds a vertically stacked form for editing the settings of an ODESolver and pushing them into
 * it. The fields and checkboxes are filled from the solver's getters while the panel is built.
 * When the set button is pressed, the max-steps, accuracy and step-size texts are checked in that
 * order. The first failure is shown in red on the shared report label and the method returns, so
 * the solver is left unchanged. The step-control checkbox also switches the accuracy field on and
 * off.
 */
package ds.swing;

import ds.lang.Options;
import ds.parsing.UtilParser;

import jaba.math.ODESolver;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

// Shows options of an ODE solver
public class JPanelODESolverOptions extends JPanel implements ActionListener {

  /**
   * Accuracy text; it is parsed only when the step-control box is ticked at apply time.
   */
  JTextField jTxtEps;
  /**
   * Initial step-size text; it must parse to a value greater than zero.
   */
  JTextField jTxtH;
  /**
   * Max-steps text; it must be an integer within minsteps..maxsteps.
   */
  JTextField jTxtMaxIterations;
  JCheckBox jCheckDenseOutput; // enable dense/linear output of solutions?
  JCheckBox jCheckStepControl; // enable adaptive step-size control?

  // solver whose options are edited
  ODESolver odesolver;

  // Report of last selected options
  JLabel report;

  // allowed range of max. number of steps
  private int minsteps = 1;
  /**
   * Both bounds are inclusive: 1 and 50000 are accepted, while 0 and 50001 are rejected.
   */
  private int maxsteps = 50000;

  public JPanelODESolverOptions(JLabel report, ODESolver odesolver) {
    // Both fields must be set before initComponents, because the sub-panel builders read their
    // starting values from odesolver.
    this.report = report;
    this.odesolver = odesolver;
    initComponents();
  }


  // applies entered options to the solver or toggles the accuracy field
  public void actionPerformed(ActionEvent event) {
    // Sent by the set button built in initApplyButton.
    if (event.getActionCommand().equals("applychanges")) {
      // check maxIterations parameter
      int maxiter = 0;
      try {
        // parseInt rejects input such as "1.5", "" or " 10" by throwing NumberFormatException.
        maxiter = Integer.parseInt(jTxtMaxIterations.getText());
      }
      catch (NumberFormatException e) {
        report.setText("<html><font color=red>Entered max. number of steps is not a natural number<font>");
        return;
      }
      if (maxiter < minsteps || maxiter > maxsteps) {
        report.setText("<html><font color=red>Entered max. number of steps must be between " + minsteps + " and " + maxsteps +"+<font>");
        return;
      }
      // check eps
      // Accuracy is read only when step-size control is on; otherwise the field's text is ignored
      // and the TOL stays as it was.
      double eps=0;
      if(jCheckStepControl.isSelected()) {
        // Any exception thrown while parsing the accuracy expression counts as invalid input.
        try { eps = UtilParser.parseConstantExpr(jTxtEps.getText()); } catch(Exception ex) {
          report.setText("<html><font color=red>Entered accuracy is not a positive real number<font>");
          return;
        }
        // Rejects zero and negative values, for example "0" or "-1e-6".
        if (eps<=0) {
          report.setText("<html><font color=red>Entered accuracy is not a positive real number<font>");
          return;
        }
      }
      // check h
      double h=0;
      // The step size is parsed whether or not step control is on, because it is passed to
      // setInitialStepsize in both cases.
      try { h = UtilParser.parseConstantExpr(jTxtH.getText()); } catch(Exception ex) {
        report.setText("<html><font color=red>Entered stepsize is not a positive real number<font>");
        return;
      }
      if(h <=0) {
        report.setText("<html><font color=red>Entered stepsize is not a positive real number<font>");
        return;
      }
      // set parameters of ODESolver, only after every check has passed
      odesolver.enableDenseOutput(jCheckDenseOutput.isSelected());
      odesolver.enableStepSizeControl(jCheckStepControl.isSelected());
      if(jCheckStepControl.isSelected()) odesolver.setTOL(eps);
      odesolver.setInitialStepsize(h);
      odesolver.setMaxSteps(maxiter);
      // On success this green text replaces any earlier red error message.
      report.setText("<html><font color=green>Options set<font>");
    }
    // Sent by the step-control checkbox each time it is toggled.
    if (event.getActionCommand().equals("checkstep")) {
      // Keeps the accuracy field editable only while step-size control is ticked.
      jTxtEps.setEnabled(jCheckStepControl.isSelected());
    }
  }



  /**
   * Builds the "General options" box, which holds the max-steps field and the dense-output
   * checkbox, both filled from the solver.
   */
  void initGeneralPanel() {
    JPanel general = new JPanel();
    general.setBackground( Options.componentsColor );
    TitledBorder border = BorderFactory.createTitledBorder("General options");
    general.setBorder(border);
    general.setLayout(new GridBagLayout());
    // Shows the solver's current limit, so the field starts with the value last set on the solver.
    jTxtMaxIterations = new JTextField(String.valueOf(odesolver.getMaxSteps()));
    // The size is fixed at 80x20 so that GridBagLayout neither squeezes nor stretches the field;
    // the other two text fields use the same size.
    jTxtMaxIterations.setPreferredSize(new Dimension(80, 20) );
    jTxtMaxIterations.setMaximumSize(new Dimension(80, 20) );
    jTxtMaxIterations.setMinimumSize(new Dimension(80, 20) );
    jCheckDenseOutput = new JCheckBox("Dense-Output");
    jCheckDenseOutput.setSelected(odesolver.isDenseOutputEnabled());
    jCheckDenseOutput.setBackground( Options.componentsColor );

    // Row 0 holds the label in column 0 and the field in column 1; in row 1 the checkbox spans
    // both columns.
    general.add(new JLabel("Max. steps:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
    general.add(jTxtMaxIterations, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
    general.add(jCheckDenseOutput, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
    add(general);
  }



  /**
   * Builds the "Step size options" box, which holds the initial step size, the step-control
   * checkbox and the accuracy field.
   */
  void initStepsizePanel() {
    JPanel stepsize = new JPanel();
    stepsize.setBackground( Options.componentsColor );
    TitledBorder border = BorderFactory.createTitledBorder("Step size options");
    stepsize.setBorder(border);
    stepsize.setLayout(new GridBagLayout());
    jCheckStepControl = new JCheckBox("step-size control");
    jCheckStepControl.setSelected(odesolver.isStepSizeControlEnabled());
    jCheckStepControl.setBackground( Options.componentsColor );
    // Routes toggles of this checkbox to the "checkstep" branch of actionPerformed.
    jCheckStepControl.setActionCommand("checkstep");
    jCheckStepControl.addActionListener(this);

    jTxtEps = new JTextField(String.valueOf(odesolver.getTOL()));
    jTxtEps.setPreferredSize(new Dimension(80, 20) );
    jTxtEps.setMaximumSize(new Dimension(80, 20) );
    jTxtEps.setMinimumSize(new Dimension(80, 20) );
    jTxtH = new JTextField(String.valueOf(odesolver.getInitialStepsize()));
    jTxtH.setPreferredSize(new Dimension(80, 20) );
    jTxtH.setMaximumSize(new Dimension(80, 20) );
    jTxtH.setMinimumSize(new Dimension(80, 20) );

    stepsize.add(new JLabel("(Initial) stepsize:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
    stepsize.add(jTxtH, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
    stepsize.add(jCheckStepControl, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
    // The 20-pixel left inset indents "Local error" beneath the checkbox that it depends on.
    stepsize.add(new JLabel("Local error"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));
    stepsize.add(jTxtEps, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
    add(stepsize);
  }

  /**
   * Wraps the set button in a plain JPanel, so it is laid out by the panel's default layout and
   * not stretched by the outer BoxLayout.
   */
  void initApplyButton() {
    JPanel panel = new JPanel();
    panel.setBackground( Options.componentsColor );
    JButton jButtonApply = new JButton(" set ");
    jButtonApply.setBackground( Options.componentsColor );
    jButtonApply.setActionCommand("applychanges");
    jButtonApply.addActionListener(this);
    panel.add(jButtonApply);
    setBackground( Options.componentsColor );
    add(panel);
  }

  void initComponents() {
    // Sub-panels stack from top to bottom in the order they are added: the general options, then
    // the step-size options, then the button.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    initGeneralPanel();
    initStepsizePanel();
    initApplyButton();
  }

}
