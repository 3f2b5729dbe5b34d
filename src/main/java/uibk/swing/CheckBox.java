/*
 * Check boxes for each JCheckBox constructor form. Each one applies the shared
 * Options.COMPONENTSCOLOR background right after the superclass constructor, so all such boxes
 * look alike.
 */
package uibk.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import uibk.lang.Options;

/**
 * This is a JCheckBox extended by a default background color
 */
public class CheckBox
    extends JCheckBox {

  /**
   * The no-argument form gives an unselected box with no text or icon.
   */
  public CheckBox() {
    setBackground(Options.COMPONENTSCOLOR);
  }

  public CheckBox(String text) {
    super(text);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public CheckBox(String text, boolean selected) {
    super(text, selected);
    setBackground(Options.COMPONENTSCOLOR);
  }

  /**
   * With an Action, the text, icon and enabled state come from that Action.
   */
  public CheckBox(Action action) {
    super(action);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public CheckBox(Icon icon) {
    super(icon);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public CheckBox(Icon icon, boolean selected) {
    super(icon, selected);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public CheckBox(String text, Icon icon) {
    super(text, icon);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public CheckBox(String text, Icon icon, boolean selected) {
    super(text, icon, selected);
    setBackground(Options.COMPONENTSCOLOR);
  }

}
