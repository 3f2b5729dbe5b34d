/*
 * Labels for each JLabel constructor form. Each sets the shared Options.COMPONENTSCOLOR background
 * once the superclass has set the text, icon and alignment.
 */
package uibk.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

import uibk.lang.Options;

/**
 * This is a Label extended by a default background color
 */
public class Label
    extends JLabel {

  /**
   * JLabel is not opaque by default, so this background color only shows once a caller makes the
   * label opaque.
   */
  public Label() {
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Label(String text) {
    super(text);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Label(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Label(Icon image) {
    super(image);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Label(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Label(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    setBackground(Options.COMPONENTSCOLOR);
  }

}
