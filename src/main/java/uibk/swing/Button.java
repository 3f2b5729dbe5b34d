package uibk.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import uibk.lang.Options;

/**
 * This is a button extended by a default behaviour:
 * so backgroundcolor is set to the default value
 */
public class Button extends JButton {
  public Button() {
    // Set after the superclass constructor, which sets its own default background.
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Button(String text) {
    super(text);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Button(Action a) {
    super(a);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Button(Icon icon) {
    super(icon);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Button(String text, Icon icon) {
    super(text, icon);
    setBackground(Options.COMPONENTSCOLOR);
  }

}
