package uibk.swing;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import uibk.draw2d.axes2d.Axes2D;
import uibk.draw2d.base.MathPanel2D;

/**
 * This panel is used to choose the axes style, which may be box or smart
 */
public class PanelAxes2DStyle
    extends Panel
    implements ActionListener {

  /**
   * The axes model whose style is to set
   */
  Axes2D axes2d;

  /**
   * The corresponding math panel needed for event-based repaint
   */
  MathPanel2D mathpanel2d;

  /**
   * Groub the axes style radio buttons
   */
  ButtonGroup groupStyleOpt = new ButtonGroup();

  /**
   * Radio to set the style to BOX
   */
  RadioButton jRadioStyleBox;

  /**
   * Radio to set the style to SMART
   */
  RadioButton jRadioStyleSmart;

  /** Name of the border */
  private String strtitle = "Achsenmodell";

  /** Caption of the box style */
  private String strbox = "Box";

  /** Caption of the smart style */
  private String strvariable = "Variabel";

  /**
   * Constructor
   * @param axes2d The axes model whose style is to set
   * @param mathpanel2d The corresponding math panel needed for event-based functionality
   */
  public PanelAxes2DStyle(Axes2D axes2d, MathPanel2D mathpanel2d) {
    this.axes2d = axes2d;
    this.mathpanel2d = mathpanel2d;

    initComponents();
  }

  /**
   * Event method to trigger choice of style
   * @param eb The action which occurred
   */
  @Override
  public void actionPerformed(ActionEvent eb) {

    if (eb.getActionCommand().equals(strbox)) {
      // Matches the caption field that initComponents also uses as the action command, so renaming
      // a caption keeps the two in step.
      axes2d.setAxesStyle(Axes2D.STYLE_BOX);

    }
    if (eb.getActionCommand().equals(strvariable)) {
      axes2d.setAxesStyle(Axes2D.STYLE_INTELLIGENT);

    }

    // Recompute first, so the repaint draws the axes in the new style.
    mathpanel2d.requestRecompute();
    mathpanel2d.repaint();
  }

  void initComponents() {

    TitledBorder border = BorderFactory.createTitledBorder(strtitle);
    border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
    setBorder(border);

    jRadioStyleBox = new RadioButton(strbox);
    jRadioStyleSmart = new RadioButton(strvariable);

    setLayout(new GridBagLayout());

    groupStyleOpt.add(jRadioStyleBox);
    groupStyleOpt.add(jRadioStyleSmart);

    jRadioStyleBox.addActionListener(this);
    jRadioStyleSmart.addActionListener(this);

    jRadioStyleBox.setActionCommand(strbox);
    jRadioStyleSmart.setActionCommand(strvariable);

    // setSelected fires no ActionEvent, so the axes model keeps its own initial style until a
    // button is clicked.
    jRadioStyleSmart.setSelected(true);

    add(jRadioStyleBox);
    add(jRadioStyleSmart);

    // Row 0 holds Smart and row 1 holds Box, with a 5 pixel gap above Box.
    add(jRadioStyleSmart, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                                                 0));

    add(jRadioStyleBox, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                               new Insets(5, 0, 0, 0), 0, 0));
  }

}
