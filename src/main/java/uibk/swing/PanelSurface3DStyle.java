package uibk.swing;

import java.awt.Dimension;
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
import uibk.draw3d.surface3d.Surface3D;

/**
 * Die Klasse PanelSurface3DStyle erzeugt ein Panel auf der alle
 * Komponente enthalten sind, um Flaechen bzw. Linien des MathPanel3D
 * zu beeinflussen
 */
public class PanelSurface3DStyle extends Panel implements ActionListener {

	// Referenz auf die darzustellende Fläche
	Surface3D surface3d;
	// Referenz auf das Hintergrunddrawpanel
	MathPanel3D mathpanel3d;

	// ButtonGroup die u.a. für die RadioButton benötigt wird um
	// zu gewährleisten, daß nur ein RadioButton zur gleichen
	// Zeit aktiviert werden darf:
	ButtonGroup groupStyleOpt = new ButtonGroup();

	// RadioButton die den Zeichenstil der Fläche festlegen
	RadioButton jRadioWireframe;
	RadioButton jRadioPatchWireframe;
	RadioButton jRadioPatch;
	RadioButton jRadioWireframeHidden;

	/**
	 * Konstruktor. Initialisiert das Panel mit Verweis auf ein Surface3D und
	 * MathPanel3D. Implizit wird der Aufruf von initComponents() durchgeführt.
	 *
	 * @param surface3d ein Surface3D
	 * @param mathpanel3d ein Hintergrunddrawpanel
	 */
	public PanelSurface3DStyle(Surface3D surface3d, MathPanel3D mathpanel3d) {

		this.surface3d = surface3d;
		this.mathpanel3d = mathpanel3d;

		initComponents();

	}

	/**
	 * Kontrolliert die Buttonaktionen.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {

		// setInitialOption maps the same draw modes back to buttons, so both places must change
		// together. The repaint below runs for every event.
		if (ev.getActionCommand().equals("wireframe")) {
			// setzt Drawing-Stil auf Wireframe
			surface3d.setDrawMode(Surface3D.DRAW_WIREFRAME);
		}

		if (ev.getActionCommand().equals("wireframehidden")) {
			// setzt Drawing-Stil auf Wireframe Hidden
			surface3d.setDrawMode(Surface3D.DRAW_VISIBLE_WIREFRAME);
		}

		if (ev.getActionCommand().equals("patch")) {
			// setzt Drawing-Stil auf Patch
			surface3d.setDrawMode(Surface3D.DRAW_PATCH);
		}

		if (ev.getActionCommand().equals("patchwireframe")) {
			// setzt Drawing-Stil auf Patch mit Wireframe
			surface3d.setDrawMode(Surface3D.DRAW_PATCH_WIREFRAME);
		}

		// Update des MathPanel
		mathpanel3d.repaint();
	}


	


	void initComponents() {

		// Rahmen mit String zu setzen
		TitledBorder border = BorderFactory.createTitledBorder("Flächenoptionen");
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		setBorder(border);

		setLayout(new GridBagLayout());

		setMaximumSize(new Dimension(1000, 130));
		setPreferredSize(new Dimension(1000, 130));

		

		

		// Instanz fuer die RadioButton der Wireframe-Option:
		jRadioWireframe = new RadioButton("Gitter");

		// Instanz fuer die RadioButton der PatchWireframe-Option:
		jRadioPatchWireframe = new RadioButton("Füllen mit Gitter");

		// Instanz fuer die RadioButton der WireframeHidden-Option:
		jRadioWireframeHidden = new RadioButton("sichtbares Gitter");

		// Instanz fuer die RadioButton der Patch-Option:
		jRadioPatch = new RadioButton("Füllen");

		// Zusammenfassen der eingesetzten RadioButton
		// in einer ButtonGroup damit nur einer
		// zur gleichen Zeit aktiviert sein kann:
		groupStyleOpt.add(jRadioWireframe);
		groupStyleOpt.add(jRadioPatchWireframe);
		groupStyleOpt.add(jRadioWireframeHidden);
		groupStyleOpt.add(jRadioPatch);

		// Es wird ein ActionListener fuer jeden RadioButton gesetzt
		jRadioWireframe.addActionListener(this);
		jRadioPatchWireframe.addActionListener(this);
		jRadioPatch.addActionListener(this);
		jRadioWireframeHidden.addActionListener(this);

		// Und ActionCommands sollen gesetzt werden. Später
		// werden sie in actionPerformed ausgewertet
		jRadioWireframe.setActionCommand("wireframe");
		jRadioPatchWireframe.setActionCommand("patchwireframe");
		jRadioWireframeHidden.setActionCommand("wireframehidden");
		jRadioPatch.setActionCommand("patch");


		// Runs only after all four buttons exist. setSelected fires no action event, so the draw
		// mode of the surface is only read here, never changed.
		setInitialOption();
		
		// The rows show the buttons in a different order than they are created: grid, visible
		// grid, fill with grid, then fill.
		add(jRadioWireframe, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));

		add(jRadioWireframeHidden, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		add(jRadioPatchWireframe, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		add(jRadioPatch, new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

	}// end of initComponents()
	
	
	/**
	 * Setzt den anfänglichen Status der Komponenten fest
	 *
	 */
	private void setInitialOption() {
		//Nachschauen mit welchem Drawingstyle momentan Das Objekt gerendert wird
		switch(this.surface3d.getDrawMode()) {

        case Surface3D.DRAW_WIREFRAME: jRadioWireframe.setSelected(true);break;
        
        case Surface3D.DRAW_VISIBLE_WIREFRAME: jRadioWireframeHidden.setSelected(true);break;
        
        case Surface3D.DRAW_PATCH_WIREFRAME: jRadioPatchWireframe.setSelected(true);break;
        
        case Surface3D.DRAW_PATCH: jRadioPatch.setSelected(true);break;

		// Any other draw mode leaves no radio button selected.
		default:
			break;
		
    }
	}
	
}// end of class
