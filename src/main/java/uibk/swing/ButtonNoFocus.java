/*
 * Buttons made from a label, an icon or both that never take keyboard focus and paint no focus
 * ring.
 */
package uibk.swing;

import javax.swing.ImageIcon;

import uibk.lang.Options;

/**
 * This is a button without possibility to set focus 
 */
public class ButtonNoFocus extends Button {
  public ButtonNoFocus(ImageIcon icon) {
    super(icon);
    setBackground(Options.COMPONENTSCOLOR);
    setFocusPainted(false);
  }

  public ButtonNoFocus(String label, ImageIcon icon) {
    super(label, icon);
    setBackground(Options.COMPONENTSCOLOR);
    setFocusPainted(false);
  }

  public ButtonNoFocus(String label) {
    super(label);
    setBackground(Options.COMPONENTSCOLOR);
    setFocusPainted(false);
  }
  
/**
 * Returning false keeps the focus system from ever moving focus here, so a click leaves focus
 * where it was.
 */
@Override
public boolean isFocusable(){
	return false;
}

public boolean setRequestFocusEnabled(){
	return false;
} 
  
  
}
