package ds.swing;

import ds.lang.Options;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import uibk.draw3d.axescube3d.AxesCube3D;
import uibk.draw3d.base.MathPanel3D;

// Shows style options of mathematical axes in 3D
public class JPanelAxes3DStyle extends JPanel implements ActionListener {

  // mathematical axes in 3D
  AxesCube3D axescube3d;
  // 3D panel to be updated when style of axes being changed
  MathPanel3D mathpanel3d;

  /**
   * Grouping the three radio buttons makes them mutually exclusive, so only one axes style is
   * selected at a time.
   */
  ButtonGroup groupStyleOpt = new ButtonGroup();
  JRadioButton jRadioStyleBox;
  JRadioButton jRadioStyleLabels;
  JRadioButton jRadioStyleNothing;

  // title
  private String strtitle = "Style of axes";	
  // Boxed axes
  private String strbox = "Box";
  // Boxed axes with labels (letters)
  private String strboxlabels = "Box with labels";
  // No box/axes
  private String strnobox = "No box";


  public JPanelAxes3DStyle(AxesCube3D axescube3d, MathPanel3D mathpanel3d) {
    this.axescube3d = axescube3d;
    this.mathpanel3d = mathpanel3d;
    initComponents();
  }


  // listens to style options for the three types of axes and changes
  // visibility and showing labels (single characters).
  // ("box" == (x,y,z)-axes; "labels" == boxed axes with labels, e.g., 'x', 'y', 'z' at max. values)
  public void actionPerformed(ActionEvent evt) {
    // "nothing" only hides the axes and leaves the label flag as it was, so "box" must switch
    // labels off explicitly.
    if (evt.getActionCommand().equals("nothing")) {
      axescube3d.setVisible(false);
    }
    if (evt.getActionCommand().equals("box")) {
      axescube3d.setVisible(true);
      // make sure to disable labels
      axescube3d.enableLabels(false);
    }
    if (evt.getActionCommand().equals("labels")) {
      axescube3d.setVisible(true);
      axescube3d.enableLabels(true);
    }

    // Runs after every command, so each style change leads to a recompute request and a repaint of
    // the 3D panel.
    mathpanel3d.requestRecompute();
    mathpanel3d.repaint();
  }


  void initComponents() {
    // add title
    TitledBorder border = BorderFactory.createTitledBorder(strtitle);
    setBorder(border);

    // display options for mathematical axes from top to bottom
    // "box" == (x,y,z)-axes
    // "labels" == boxed axes with labels, e.g., 'x', 'y', 'z' at max. values
    setBackground(Options.componentsColor);
    setLayout(new GridBagLayout());
    // Height is fixed at 130 for the three stacked radio buttons; the wide maximum lets the panel
    // stretch horizontally.
    setMaximumSize(new Dimension(1000, 130));
    setPreferredSize(new Dimension(1000, 130));
    jRadioStyleBox = new JRadioButton(strbox);
    jRadioStyleLabels = new JRadioButton(strboxlabels);
    jRadioStyleNothing = new JRadioButton(strnobox);
    groupStyleOpt.add(jRadioStyleBox);
    groupStyleOpt.add(jRadioStyleLabels);
    groupStyleOpt.add(jRadioStyleNothing);
    jRadioStyleBox.addActionListener(this);
    jRadioStyleLabels.addActionListener(this);
    jRadioStyleNothing.addActionListener(this);
    jRadioStyleBox.setBackground(Options.componentsColor);
    jRadioStyleLabels.setBackground(Options.componentsColor);
    jRadioStyleNothing.setBackground(Options.componentsColor);
    // These commands must match the strings tested in actionPerformed, or a click changes nothing.
    jRadioStyleBox.setActionCommand("box");
    jRadioStyleLabels.setActionCommand("labels");
    jRadioStyleNothing.setActionCommand("nothing");
    // setSelected fires no ActionEvent, so this preselection does not call actionPerformed or
    // touch the axes.
    jRadioStyleBox.setSelected(true);
    // gridy 0, 1, 2 sets the top-to-bottom order; only the first row gets a top inset, to clear
    // the title border.
    add(jRadioStyleBox, new GridBagConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
    add(jRadioStyleLabels, new GridBagConstraints(0, 1, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
    add(jRadioStyleNothing, new GridBagConstraints(0, 2, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
  }

}
