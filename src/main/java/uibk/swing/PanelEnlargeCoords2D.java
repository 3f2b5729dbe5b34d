/*
 * Widens the visible 2D coordinate range of a MathPanel2D one side at a time. Four arrow buttons
 * report to actionPerformed, which moves the matching edge of the scene's coordinate rectangle
 * outward by a tenth of its current span. It then hands the rectangle back through setLimits,
 * optionally re-equalizes the axes, and repaints. An optional PanelScale2D, attached through
 * setPanelScaleAxes2D, decides whether the equalizing step runs.
 */
package uibk.swing;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.TitledBorder;

import uibk.draw2d.base.MathPanel2D;
import uibk.geom.CoordinateRect2D;

/**
 * Panel for enlarging coordinates by pressing buttons
 */
public class PanelEnlargeCoords2D extends Panel implements ActionListener {

	ButtonNoFocus buttonUp;
	ButtonNoFocus buttonDown;
	ButtonNoFocus buttonLeft;
	ButtonNoFocus buttonRight;

	MathPanel2D mathpanel2d;
	/**
	 * This stays null until setPanelScaleAxes2D is called, and while it is null actionPerformed
	 * never equalizes the axes.
	 */
	PanelScale2D scaleaxes2d; // Object of class PanelScale2D if present

	public PanelEnlargeCoords2D(MathPanel2D mathpanel2d) {
		this.mathpanel2d = mathpanel2d;
		initComponents();
	}

	void initComponents() {
		TitledBorder border = BorderFactory
				.createTitledBorder("einseitig vergrössern");
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		setBorder(border);

		// Relative names resolve against this class's package, so the gifs must sit in a res
		// folder beside the class files.
		URL urlIconDown = getClass().getResource("res/arrowdown.gif");
		URL urlIconUp = getClass().getResource("res/arrowup.gif");
		URL urlIconLeft = getClass().getResource("res/arrowleft.gif");
		URL urlIconRight = getClass().getResource("res/arrowright.gif");

		buttonDown = new ButtonNoFocus(new ImageIcon(urlIconDown));
		buttonUp = new ButtonNoFocus(new ImageIcon(urlIconUp));
		buttonLeft = new ButtonNoFocus(new ImageIcon(urlIconLeft));
		buttonRight = new ButtonNoFocus(new ImageIcon(urlIconRight));

		buttonDown.setActionCommand("down");
		buttonUp.setActionCommand("up");
		buttonLeft.setActionCommand("left");
		buttonRight.setActionCommand("right");

		// Removing the borders leaves only the arrow images visible.
		buttonDown.setBorder(null);
		buttonUp.setBorder(null);
		buttonLeft.setBorder(null);
		buttonRight.setBorder(null);
		buttonDown.addActionListener(this);
		buttonUp.addActionListener(this);
		buttonLeft.addActionListener(this);
		buttonRight.addActionListener(this);

		setLayout(new GridBagLayout());
		// The arrows form a cross. Up on row 0 and down on row 2 each span both columns with a
		// 14-pixel left inset, so they sit above and below left and right on row 1.
		add(buttonUp, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						14, 5, 0), 0, 0));
		add(buttonLeft, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 5), 0, 0));
		add(buttonRight, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		add(buttonDown, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						14, 0, 0), 0, 0));
	}

	/**
	 * Each edge moves outward by a tenth of the span on its axis. For example, with ymin -5 and
	 * ymax 5 the span is 10, so "down" sets ymin to -6 and "up" sets ymax to 6. Math.abs keeps the
	 * step positive even if min exceeds max. The rectangle from getCoordinates is changed and then
	 * passed to setLimits so the scene takes the new limits.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getActionCommand().equals("down")) {
			CoordinateRect2D coordrect = mathpanel2d.getScene2d()
					.getCoordinates();
			coordrect.ymin -= Math.abs(coordrect.ymax - coordrect.ymin) / 10;
			mathpanel2d.getScene2d().setLimits(coordrect);
		}
		if (ev.getActionCommand().equals("up")) {
			CoordinateRect2D coordrect = mathpanel2d.getScene2d()
					.getCoordinates();
			coordrect.ymax += Math.abs(coordrect.ymax - coordrect.ymin) / 10;
			mathpanel2d.getScene2d().setLimits(coordrect);
		}
		if (ev.getActionCommand().equals("left")) {
			CoordinateRect2D coordrect = mathpanel2d.getScene2d()
					.getCoordinates();
			coordrect.xmin -= Math.abs(coordrect.xmax - coordrect.xmin) / 10;
			mathpanel2d.getScene2d().setLimits(coordrect);
		}
		if (ev.getActionCommand().equals("right")) {
			CoordinateRect2D coordrect = mathpanel2d.getScene2d()
					.getCoordinates();
			coordrect.xmax += Math.abs(coordrect.xmax - coordrect.xmin) / 10;
			mathpanel2d.getScene2d().setLimits(coordrect);
		}
		// axes are kept equally scaled
		if (scaleaxes2d != null
				&& scaleaxes2d.getMode() == PanelScale2D.SCALE_TOGETHER)
			mathpanel2d.getScene2d().equalizeCoords();
		// This runs for every event, including commands that match no branch.
		mathpanel2d.repaint();
	}

	/**
	 * Forwards the flag to all four arrow buttons, so disabling the panel also stops clicks on
	 * them.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		buttonDown.setEnabled(enabled);
		buttonUp.setEnabled(enabled);
		buttonLeft.setEnabled(enabled);
		buttonRight.setEnabled(enabled);
	}

	/**
	 * Passing null detaches the scale panel again, which turns off equalizing in actionPerformed.
	 */
	public void setPanelScaleAxes2D(PanelScale2D panelaxes) {
		scaleaxes2d = panelaxes;
	}
}
