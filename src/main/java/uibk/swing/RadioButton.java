/*
 * Wraps each JRadioButton constructor, passing its arguments on unchanged and then setting the
 * background to Options.COMPONENTSCOLOR, so every radio button made through this class takes the
 * shared component color whichever constructor is used.
 */
package uibk.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

import uibk.lang.Options;

public class RadioButton extends JRadioButton {
	
	/**
	 * The no-argument form relies on the implicit super() call before the color is set.
	 */
	public RadioButton() {
		setBackground(Options.COMPONENTSCOLOR);
	}

	public RadioButton(String text) {
		super(text);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public RadioButton(String text, boolean selected) {
		super(text, selected);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public RadioButton(Action a) {
		super(a);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public RadioButton(Icon icon) {
		super(icon);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public RadioButton(Icon icon, boolean selected) {
		super(icon, selected);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public RadioButton(String text, Icon icon) {
		super(text, icon);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public RadioButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		setBackground(Options.COMPONENTSCOLOR);
	}
}
