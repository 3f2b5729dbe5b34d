/*
 * Turns the 3D scene of a MathPanel3D step by step around its x, y or z axis. Six buttons, a minus
 * and a plus for each axis, report to actionPerformed. It reads the scene's current angle for that
 * axis, adds or subtracts rotchange, writes the angle back and repaints. The step size is shared
 * by all six buttons and can be changed at any time through setRotationChange. The constructor
 * builds the whole layout itself.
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

import uibk.draw3d.base.MathPanel3D;

/**
 * Panel for rotating 3D scene objects (rotation in all directions possible by
 * pressing buttons)
 */
public class PanelRotate3D extends Panel implements ActionListener {

	ButtonNoFocus jButtonRotXPlus;
	ButtonNoFocus jButtonRotXMinus;
	ButtonNoFocus jButtonRotYPlus;
	ButtonNoFocus jButtonRotYMinus;
	ButtonNoFocus jButtonRotZPlus;
	ButtonNoFocus jButtonRotZMinus;
	private static final double ROT = 0.05; // 0.05 = 3 degree (default
											// rotation)
	private double rotchange = ROT;
	MathPanel3D mathpanel3d;

	/**
	 * Sets the rotation (in rad) that is applied when pressing a button 0.05 =
	 * 3 degree (default rotation)
	 * 
	 * @param rot
	 *            number of rotation in rad
	 */
	public void setRotationChange(double rot) {
		// The value is not range-checked. A negative value swaps what plus and minus do, and zero
		// leaves the angles unchanged while clicks still repaint. The new value applies from the
		// next click on.
		rotchange = rot;
	}

	/**
	 * Passes the flag to all six rotation buttons so a disabled panel ignores their clicks.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		jButtonRotXPlus.setEnabled(enabled);
		jButtonRotXMinus.setEnabled(enabled);
		jButtonRotYPlus.setEnabled(enabled);
		jButtonRotYMinus.setEnabled(enabled);
		jButtonRotZPlus.setEnabled(enabled);
		jButtonRotZMinus.setEnabled(enabled);
	}

	/**
	 * Constructs a new <code>PanelRotate3D</code> object
	 * 
	 * @param mathpanel3d
	 *            MathPanel3D
	 */
	public PanelRotate3D(MathPanel3D mathpanel3d) {
		super();
		this.mathpanel3d = mathpanel3d;
		TitledBorder border = BorderFactory.createTitledBorder("Rotation");
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		setBorder(border);
		setLayout(new GridBagLayout());
		setMaximumSize(new java.awt.Dimension(300, 120));
		setPreferredSize(new java.awt.Dimension(300, 120));

		// Both icons are looked up in a res folder relative to this class's package. Each axis
		// gets its own ImageIcon objects built from the same two URLs.
		URL urlIconPlus = getClass().getResource("res/plus.gif");
		URL urlIconMinus = getClass().getResource("res/minus.gif");

		jButtonRotXPlus = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonRotXMinus = new ButtonNoFocus(new ImageIcon(urlIconMinus));
		jButtonRotXPlus.setActionCommand("rotxplus");
		jButtonRotXMinus.setActionCommand("rotxminus");
		jButtonRotYPlus = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonRotYMinus = new ButtonNoFocus(new ImageIcon(urlIconMinus));
		jButtonRotYPlus.setActionCommand("rotyplus");
		jButtonRotYMinus.setActionCommand("rotyminus");
		jButtonRotZPlus = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonRotZMinus = new ButtonNoFocus(new ImageIcon(urlIconMinus));
		jButtonRotZPlus.setActionCommand("rotzplus");
		jButtonRotZMinus.setActionCommand("rotzminus");

		// The buttons are borderless so only the plus and minus images show.
		jButtonRotXPlus.setBorder(null);
		jButtonRotXMinus.setBorder(null);
		jButtonRotYPlus.setBorder(null);
		jButtonRotYMinus.setBorder(null);
		jButtonRotZPlus.setBorder(null);
		jButtonRotZMinus.setBorder(null);

		jButtonRotXPlus.addActionListener(this);
		jButtonRotXMinus.addActionListener(this);
		jButtonRotYPlus.addActionListener(this);
		jButtonRotYMinus.addActionListener(this);
		jButtonRotZPlus.addActionListener(this);
		jButtonRotZMinus.addActionListener(this);

		// Grid rows 1 to 3 hold x, y and z, and row 0 stays empty. Column 0 holds the axis label,
		// column 1 the minus button and column 2 the plus button. Each button sits 10 pixels from
		// its left neighbour and 5 pixels above the next row.
		add(new Label("x-Achse"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));
		add(jButtonRotXMinus, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));
		add(jButtonRotXPlus, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));

		add(new Label("y-Achse"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));
		add(jButtonRotYMinus, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));
		add(jButtonRotYPlus, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));

		add(new Label("z-Achse"), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));
		add(jButtonRotZMinus, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));
		add(jButtonRotZPlus, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));
	}

	/**
	 * Each branch is a read-modify-write on one axis. For example, with getRotationX at 0.10 and
	 * the default step 0.05, "rotxplus" sets it to 0.15 and "rotxminus" to 0.05. The angle is not
	 * wrapped here, so repeated clicks keep growing or shrinking it. Only a matching command
	 * repaints, so an unknown command does nothing.
	 */
	public void actionPerformed(ActionEvent ev) {

		if (ev.getActionCommand().equals("rotxplus")) {
			double rot = mathpanel3d.getScene3D().getRotationX();
			mathpanel3d.getScene3D().setRotationX(rot + rotchange);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("rotxminus")) {
			double rot = mathpanel3d.getScene3D().getRotationX();
			mathpanel3d.getScene3D().setRotationX(rot - rotchange);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("rotyplus")) {
			double rot = mathpanel3d.getScene3D().getRotationY();
			mathpanel3d.getScene3D().setRotationY(rot + rotchange);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("rotyminus")) {
			double rot = mathpanel3d.getScene3D().getRotationY();
			mathpanel3d.getScene3D().setRotationY(rot - rotchange);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("rotzplus")) {
			double rot = mathpanel3d.getScene3D().getRotationZ();
			mathpanel3d.getScene3D().setRotationZ(rot + rotchange);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("rotzminus")) {
			double rot = mathpanel3d.getScene3D().getRotationZ();
			mathpanel3d.getScene3D().setRotationZ(rot - rotchange);
			mathpanel3d.repaint();
		}

	}
}
