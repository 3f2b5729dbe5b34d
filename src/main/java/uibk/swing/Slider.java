/*
 * Wraps each JSlider constructor, forwarding the orientation, range, value or model unchanged, and
 * then gives the slider the shared background Options.COMPONENTSCOLOR.
 */
package uibk.swing;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;

import uibk.lang.Options;

public class Slider extends JSlider {

	public Slider() {
		setBackground(Options.COMPONENTSCOLOR);
		
	}

	public Slider(int orientation) {
		super(orientation);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public Slider(int min, int max) {
		super(min, max);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public Slider(int min, int max, int value) {
		super(min, max, value);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public Slider(int orientation, int min, int max, int value) {
		super(orientation, min, max, value);
		setBackground(Options.COMPONENTSCOLOR);
	}

	/**
	 * The model supplies the range and value; only the background is changed here.
	 */
	public Slider(BoundedRangeModel brm) {
		super(brm);
		setBackground(Options.COMPONENTSCOLOR);
	}
}
