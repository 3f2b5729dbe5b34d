/*
 * Builds a titled control panel that switches the view of a MathPanel3D between perspective and
 * parallel projection, steps the viewing distance, picks a projection plane and restores the
 * default view. Every control reports to actionPerformed through a string action command, and each
 * branch there changes the panel's Scene3D and then repaints the MathPanel3D. The distance buttons
 * and label are active only while perspective is chosen, so their state is shared by the radio
 * branches, the reset branch and setEnabled.
 */
package uibk.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.border.TitledBorder;

import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.base.Scene3D;

public class PanelView3D extends Panel implements ActionListener {

	/**
	 * Holds the two projection radio buttons so that selecting one deselects the other.
	 */
	ButtonGroup groupProjectionOpt = new ButtonGroup();
	Button jButtonDefaultView;
	JComboBox jComboPlanes;
	Label jLabelDistance;
	RadioButton optParallelProj;
	RadioButton optPerspectiveProj;
	ButtonNoFocus jButtonNearer;
	ButtonNoFocus jButtonFarer;

	MathPanel3D mathpanel3d;

	private String strtitle = "Projektion";
	private String strperspective = "Perspektive";
	private String strparallel = "Parallelprojektion";
	private String strplane = "Projektionsebene";
	private String strplanexy = "xy-Ebene";
	private String strplanexz = "xz-Ebene";
	private String strplaneyz = "yz-Ebene";

	private String strdistance = "Entfernung";

	private String strdefault = "Zurücksetzen";

	/**
	 * Disabling also turns off the distance buttons, but enabling does not turn them back on,
	 * because whether they should be active depends on the selected projection, which
	 * actionPerformed handles.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (!enabled) {
			jButtonNearer.setEnabled(false);
			jButtonFarer.setEnabled(false);

		}

	}

	public PanelView3D(MathPanel3D mathpanel3d) {

		this.mathpanel3d = mathpanel3d;
		initComponents();
	}

	void initComponents() {

		jButtonDefaultView = new Button(strdefault);
		optParallelProj = new RadioButton(strparallel);
		optPerspectiveProj = new RadioButton(strperspective);

		groupProjectionOpt.add(optParallelProj);

		groupProjectionOpt.add(optPerspectiveProj);

		optPerspectiveProj.setSelected(true);

		// actionPerformed compares against these command strings, so a renamed command must be
		// changed in both places.
		optPerspectiveProj.setActionCommand("perspective");
		optParallelProj.setActionCommand("parallel");

		optPerspectiveProj.addActionListener(this);
		optParallelProj.addActionListener(this);

		setLayout(new GridBagLayout());
		setMaximumSize(new Dimension(2000, 280));
		setPreferredSize(new Dimension(2000, 280));

		// Relative names resolve against this class's package, so the icons are looked up under
		// uibk/swing/res, and getResource gives null when a file is absent.
		URL urlIconPlus = getClass().getResource("res/plus.gif");
		URL urlIconMinus = getClass().getResource("res/minus.gif");

		jButtonNearer = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonFarer = new ButtonNoFocus(new ImageIcon(urlIconMinus));

		jButtonNearer.setActionCommand("nearer");
		jButtonFarer.setActionCommand("farer");
		jButtonDefaultView.setActionCommand("defaultview");
		jButtonDefaultView.addActionListener(this);

		jButtonNearer.setBorder(null);
		jButtonFarer.setBorder(null);

		jButtonFarer.addActionListener(this);
		jButtonNearer.addActionListener(this);

		TitledBorder border = BorderFactory.createTitledBorder(strtitle);
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		this.setBorder(border);

		jLabelDistance = new Label(strdistance);
		// The items are the plane strings that actionPerformed matches with equals, so editing one
		// of those fields changes both the shown text and the match.
		jComboPlanes = new JComboBox(new String[] { strplanexy, strplanexz,
				strplaneyz });

		jComboPlanes.addActionListener(this);
		jComboPlanes.setActionCommand("planes");
		jComboPlanes.setPreferredSize(new Dimension(80, 20));
		jComboPlanes.setMaximumSize(new Dimension(80, 20));
		jComboPlanes.setMinimumSize(new Dimension(80, 20));

		// Grid rows are: perspective in row 0, the indented distance label with minus and plus in
		// row 1, parallel in row 2, the plane label and combo box in row 3, and reset in row 5
		// below a 50-pixel inset.
		this.add(optPerspectiveProj, new GridBagConstraints(0, 0, 3, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		this.add(jLabelDistance, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						30, 0, 0), 0, 0));

		this.add(jButtonFarer, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0));

		this.add(jButtonNearer, new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 0, 0), 0, 0));

		this.add(optParallelProj, new GridBagConstraints(0, 2, 3, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		this.add(new Label(strplane), new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						20, 0, 0, 0), 0, 0));

		this.add(jComboPlanes, new GridBagConstraints(1, 3, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						20, 5, 0, 0), 0, 0));

		this.add(jButtonDefaultView, new GridBagConstraints(0, 5, 3, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						50, 0, 0, 0), 0, 0));
	}

	@Override
	public void actionPerformed(ActionEvent ev) {

		// The commands are distinct, so at most one branch runs per event. nearer lowers the
		// distance by 0.1, for example from 2.0 to 1.9, and no lower bound is applied here.
		if (ev.getActionCommand().equals("nearer")) {

			double dist = mathpanel3d.getScene3D().getDistance();
			mathpanel3d.getScene3D().setDistance(dist - .1);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("farer")) {

			double dist = mathpanel3d.getScene3D().getDistance();
			mathpanel3d.getScene3D().setDistance(dist + .1);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("planes")) {

			// The local strplane shadows the field of the same name; it holds the chosen item,
			// which is compared with the three plane strings.
			JComboBox cb = (JComboBox) ev.getSource();
			String strplane = (String) cb.getSelectedItem();

			if (strplane.equals(strplanexy))
				mathpanel3d.getScene3D().projectXYPlane();
			if (strplane.equals(strplanexz))
				mathpanel3d.getScene3D().projectXZPlane();
			if (strplane.equals(strplaneyz))
				mathpanel3d.getScene3D().projectYZPlane();

			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("defaultview")) {

			// setSelected does not fire an ActionEvent, so the perspective branch does not run and
			// its control updates are repeated here. The plane combo box keeps its previous
			// selection.
			mathpanel3d.getScene3D().defaultview();
			optPerspectiveProj.setSelected(true);
			jButtonFarer.setEnabled(true);
			jButtonNearer.setEnabled(true);
			jLabelDistance.setForeground(Color.black);
			mathpanel3d.repaint();

		}

		if (ev.getActionCommand().equals("perspective")) {

			mathpanel3d.getScene3D().setProjectionType(Scene3D.PROJECT_PERSPECTIVE);

			jButtonFarer.setEnabled(true);
			jButtonNearer.setEnabled(true);
			jLabelDistance.setForeground(Color.black);
			mathpanel3d.repaint();

		}

		if (ev.getActionCommand().equals("parallel")) {

			// A parallel projection does not depend on the viewing distance, so the distance
			// buttons are disabled and their label is grayed until perspective or reset is chosen.
			mathpanel3d.getScene3D().setProjectionType(Scene3D.PROJECT_PARALLEL);

			jButtonFarer.setEnabled(false);
			jButtonNearer.setEnabled(false);
			jLabelDistance.setForeground(Color.gray);
			mathpanel3d.repaint();
		}
	}
}
