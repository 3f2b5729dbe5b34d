package uibk.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import uibk.draw3d.axescube3d.AxesCube3D;
import uibk.draw3d.base.MathPanel3D;

/**
 * This panel is used to choose the axes cube style, which may be box, box with labels, or nothing
 */
public class PanelAxes3DStyle
    extends Panel
    implements ActionListener {

  /**
   * The axes cube model whose style is to set
   */
  AxesCube3D axescube3d;

  /**
   * The corresponding math panel 3d needed for event-based repaint
   */
  MathPanel3D mathpanel3d;

  /**
   * Groub the axes style radio buttons
   */
  ButtonGroup groupStyleOpt = new ButtonGroup();

  /**
   * Radio to set the style to BOX
   */
  RadioButton jRadioStyleBox;

  /**
   * Radio to set the style to LABELS
   */
  RadioButton jRadioStyleLabels;

  /**
   * Radio to unset the style
   */
  RadioButton jRadioStyleNothing;

  /** The name of the border */
  private String strtitle = "Achsenmodell";

  /** The caption of the box style*/
  private String strbox = "Box";

  /** The caption of the label style*/
  private String strboxlabels = "Box mit Beschriftung";

  /** The caption of the nothing style*/
  private String strnobox = "Keine Box";

  /**
   * Constructor
   * @param axescube3d The axes model whose style is to set
   * @param mathpanel3d The corresponding math panel 3d needed for event-based functionality
   */
  public PanelAxes3DStyle(AxesCube3D axescube3d, MathPanel3D mathpanel3d) {
    this.axescube3d = axescube3d;
    this.mathpanel3d = mathpanel3d;

    initComponents();
  }

  /**
   * Event method to trigger choice of style
   * @param eb The action which occurred
   */
  @Override
  public void actionPerformed(ActionEvent eb) {

    // These literals must match the action commands set in initComponents, not the German
    // captions.
    if (eb.getActionCommand().equals("nothing")) {
      axescube3d.setVisible(false);
    }
    if (eb.getActionCommand().equals("box")) {
      axescube3d.setVisible(true);
      // Box without labels. Visibility is set again because the cube may have been hidden by
      // "nothing".
      axescube3d.enableLabels(false);
    }
    if (eb.getActionCommand().equals("labels")) {
      axescube3d.setVisible(true);
      axescube3d.enableLabels(true);
    }

    // Recompute before repaint so the new visibility and label settings are drawn.
    mathpanel3d.requestRecompute();
    mathpanel3d.repaint();
  }

  /**
   * Creates the functional part of the display and adds listener
   */
  void initComponents() {

    TitledBorder border = BorderFactory.createTitledBorder(strtitle);
    border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
    setBorder(border);

    setLayout(new GridBagLayout());

    // Caps the height at 130 pixels for the three rows while leaving the width free to stretch.
    this.setMaximumSize(new Dimension(1000, 130));
    this.setPreferredSize(new Dimension(1000, 130));

    /* Create the radio buttons */
    jRadioStyleBox = new RadioButton(strbox);
    jRadioStyleLabels = new RadioButton(strboxlabels);
    jRadioStyleNothing = new RadioButton(strnobox);

    groupStyleOpt.add(jRadioStyleBox);
    groupStyleOpt.add(jRadioStyleLabels);
    groupStyleOpt.add(jRadioStyleNothing);

    jRadioStyleBox.addActionListener(this);
    jRadioStyleLabels.addActionListener(this);
    jRadioStyleNothing.addActionListener(this);

    // Fixed commands decouple dispatch from the caption strings, so captions can be translated
    // freely.
    jRadioStyleBox.setActionCommand("box");
    jRadioStyleLabels.setActionCommand("labels");
    jRadioStyleNothing.setActionCommand("nothing");

    // setSelected fires no ActionEvent, so the cube's own state is not changed until the user
    // clicks.
    jRadioStyleBox.setSelected(true);

    // Rows 0 to 2 in the order Box, Box with labels, No box. Only the first row has a 5 pixel top
    // inset.
    add(jRadioStyleBox,
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 0), 0, 0));

    add(jRadioStyleLabels,
        new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(0, 0, 0, 0), 0, 0));

    add(jRadioStyleNothing,
        new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(0, 0, 0, 0), 0, 0));
  }

}
