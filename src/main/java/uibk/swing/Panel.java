/*
 * Panels for each JPanel constructor form, each painted with the shared Options.COMPONENTSCOLOR
 * background that AppletBase and the style panels build on.
 */
package uibk.swing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import uibk.lang.Options;

/**
 * This panel has its background set to the default components color 
 */
public class Panel extends JPanel {

  /**
   * The forms without a layout keep JPanel's default FlowLayout.
   */
  public Panel() {
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Panel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Panel(LayoutManager layout) {
    super(layout);
    setBackground(Options.COMPONENTSCOLOR);
  }

  public Panel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    setBackground(Options.COMPONENTSCOLOR);
  }

}
