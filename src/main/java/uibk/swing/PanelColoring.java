/*
 * Lets the user pick how a Surface3D is colored, then redraws the owning MathPanel3D after each
 * pick. Four radio buttons share one ButtonGroup and report to actionPerformed through their
 * action commands. Three of them install a fresh vertex color model, and the fourth switches the
 * surface to front/back coloring. The panel keeps the surface and 3D panel passed to the
 * constructor and changes them in place.
 */
package uibk.swing;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.surface3d.ColorModelXY;
import uibk.draw3d.surface3d.ColorModelXYZ;
import uibk.draw3d.surface3d.ColorModelZ;
import uibk.draw3d.surface3d.Surface3D;

public class PanelColoring extends Panel implements ActionListener {

	MathPanel3D mathpanel3d;
	Surface3D surface3d;

	ButtonGroup groupShadingOpt = new ButtonGroup();
	RadioButton jRadioZ;
	RadioButton jRadioXY;
	RadioButton jRadioXYZ;
	RadioButton jRadioFrontBack;

	public PanelColoring(MathPanel3D mathpanel3d, Surface3D surface3d) {
		super();
		this.mathpanel3d = mathpanel3d;
		this.surface3d = surface3d;
		initComponents();
	}

	/**
	 * Each command is tested in its own if, so only the branch whose string matches runs. An
	 * unmatched command changes nothing on the surface, but the panel is still repainted. The
	 * "frontback" branch only sets the mode and makes no call to setVertexColorModel.
	 */
	public void actionPerformed(ActionEvent event) {
		// VERTEXCOLORS: vertex colors from a color model, FRONTBACK: front/back coloring
		if (event.getActionCommand().equals("xyz")) {
			surface3d.setColorMode(Surface3D.VERTEXCOLORS);
			surface3d.setVertexColorModel(new ColorModelXYZ());
		}
		if (event.getActionCommand().equals("z")) {
			surface3d.setColorMode(Surface3D.VERTEXCOLORS);
			surface3d.setVertexColorModel(new ColorModelZ());
		}
		if (event.getActionCommand().equals("xy")) {
			surface3d.setColorMode(Surface3D.VERTEXCOLORS);
			surface3d.setVertexColorModel(new ColorModelXY());
		}
		if (event.getActionCommand().equals("frontback")) {
			surface3d.setColorMode(Surface3D.FRONTBACK);
		}
		// Without this repaint, the new coloring would appear only at the next repaint triggered
		// elsewhere.
		mathpanel3d.repaint();
	}

	void initComponents() {
		TitledBorder border = BorderFactory.createTitledBorder("Farbe");
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		setBorder(border);
		setLayout(new GridBagLayout());
		setMaximumSize(new java.awt.Dimension(1000, 130));
		setPreferredSize(new java.awt.Dimension(1000, 130));

		jRadioZ = new RadioButton("z");
		jRadioXY = new RadioButton("xy");
		jRadioXYZ = new RadioButton("xyz");
		jRadioFrontBack = new RadioButton("Vorder- Rückseite");
		groupShadingOpt.add(jRadioZ);
		groupShadingOpt.add(jRadioXY);
		groupShadingOpt.add(jRadioXYZ);
		groupShadingOpt.add(jRadioFrontBack);
		jRadioZ.addActionListener(this);
		jRadioXY.addActionListener(this);
		jRadioXYZ.addActionListener(this);
		jRadioFrontBack.addActionListener(this);
		jRadioZ.setActionCommand("z");
		jRadioXY.setActionCommand("xy");
		jRadioXYZ.setActionCommand("xyz");
		jRadioFrontBack.setActionCommand("frontback");
		// This only marks xyz as chosen in the UI. initComponents makes no call on surface3d, so
		// the surface keeps its own color settings until the user clicks a button.
		jRadioXYZ.setSelected(true);

		setLayout(new GridBagLayout());
		setMaximumSize(new java.awt.Dimension(1000, 130));
		setPreferredSize(new java.awt.Dimension(1000, 130));
		// The buttons stack in column 0, rows 0 to 3, left-aligned. Only the first gets a 5-pixel
		// top inset, which separates it from the border title.
		add(jRadioZ, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		add(jRadioXY, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		add(jRadioXYZ, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		add(jRadioFrontBack, new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
	}
}
