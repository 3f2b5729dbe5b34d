/*
 * Switches the Rasterizer between its two rendering hints using a pair of grouped radio buttons.
 * actionPerformed maps the "speed" and "quality" action commands onto setRenderingHint, then
 * repaints the MathPanel3D given to the constructor. initComponents builds the buttons and takes
 * their initial state from the rasterizer's current hint.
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
import uibk.draw3d.rasterizer.Rasterizer;

/**
 * Two-way choice of the rasterizer's rendering hint: RENDER_HINT_SPEED or RENDER_HINT_QUALITY. The
 * 3D panel is repainted after a change.
 */
public class PanelRendering extends Panel implements ActionListener {

	MathPanel3D mathpanel3d;
	Rasterizer rasterizer;

	ButtonGroup groupRenderingOpt = new ButtonGroup();
	RadioButton jRadioQuality;
	RadioButton jRadioSpeed;

	public PanelRendering(MathPanel3D mathpanel3d, Rasterizer rasterizer) {
		super();
		this.mathpanel3d = mathpanel3d;
		this.rasterizer = rasterizer;
		initComponents();
	}

	/**
	 * Commands other than "speed" and "quality" leave the hint unchanged but still trigger the
	 * repaint.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("speed")) {
			rasterizer.setRenderingHint(Rasterizer.RENDER_HINT_SPEED);
		}
		if (event.getActionCommand().equals("quality")) {
			rasterizer.setRenderingHint(Rasterizer.RENDER_HINT_QUALITY);
		}
		mathpanel3d.repaint();
	}

	void initComponents() {
		TitledBorder border = BorderFactory.createTitledBorder("Renderoptionen");
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		setBorder(border);
		setLayout(new GridBagLayout());
		setMaximumSize(new java.awt.Dimension(1000, 50));
		setPreferredSize(new java.awt.Dimension(1000, 50));

		jRadioQuality = new RadioButton("Qualität");
		jRadioSpeed = new RadioButton("Geschwindigkeit");
		groupRenderingOpt.add(jRadioQuality);
		groupRenderingOpt.add(jRadioSpeed);
		jRadioQuality.addActionListener(this);
		jRadioSpeed.addActionListener(this);
		jRadioQuality.setActionCommand("quality");
		jRadioSpeed.setActionCommand("speed");
		jRadioSpeed.setSelected(true);

		// These sizes replace the 50-pixel ones set at the top of initComponents, so the panel's
		// preferred and maximum height ends up as 90.
		setLayout(new GridBagLayout());
		setMaximumSize(new java.awt.Dimension(1000, 90));
		setPreferredSize(new java.awt.Dimension(1000, 90));
		// The displayed choice comes from the rasterizer's current hint and replaces the speed
		// selection made above. Any hint other than RENDER_HINT_QUALITY shows as speed. rasterizer
		// must therefore be non-null at construction.
		if (rasterizer.getRenderingHint() == Rasterizer.RENDER_HINT_QUALITY)
			jRadioQuality.setSelected(true);
		else
			jRadioSpeed.setSelected(true);
		// Quality goes on row 0 with a 5-pixel top inset and speed on row 1, both left-aligned in
		// column 0.
		add(jRadioQuality, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		add(jRadioSpeed, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
	}
}
