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
import uibk.draw3d.rasterizer.Rasterizer;

/**
 * Die Klasse PanelShading erzeugt ein Panel auf der alle
 * Komponente enthalten sind, um die Farbschattierung von
 * wireframecomponents zu beeinflussen
 */
public class PanelShading extends Panel implements ActionListener {

	// Referenz auf das Hintergrunddrawpanel
	MathPanel3D mathpanel3d;

	// Referenz auf den Rasterizer
	Rasterizer rasterizer;

	// ButtonGroup die u.a. für die RadioButton benötigt wird um
	// zu gewährleisten, daß nur ein RadioButton zur gleichen
	// Zeit aktiviert werden darf:
	ButtonGroup groupShadingOpt = new ButtonGroup();

	// RadioButton die das Shadingverfahren festlegen
	RadioButton jRadioFlat;
	RadioButton jRadioGouraud;

	/**
	 * Konstruktor. Initialisiert das Panel mit Verweis auf ein MathPanel3D und dem
	 * verwendeten Rasterizer. Implizit wird der Aufruf von initComponents()
	 * durchgeführt.
	 *
	 * @param mathpanel3d ein Hintergrunddrawpanel
	 * @param rasterizer der verwendete Rasterizer
	 */
	public PanelShading(MathPanel3D mathpanel3d, Rasterizer rasterizer) {

		this.mathpanel3d = mathpanel3d;
		this.rasterizer = rasterizer;

		initComponents();

	}

	/**
	 * Kontrolliert die Buttonaktionen.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {

		// GOUROUD belongs to the interpolated option and FLAT to the flat option. The
		// repaint below runs for every event, whether a command matched or not.
		if (ev.getActionCommand().equals("gouraud")) {
			// Aktiviert Gouroud'sches Interpolationsverfahren
			rasterizer.setShadingMode(Rasterizer.GOUROUD);
		}

		if (ev.getActionCommand().equals("flat")) {
			// Deaktiviert ein Interpolationsverfahren
			rasterizer.setShadingMode(Rasterizer.FLAT);
		}

		// Update des MathPanel
		mathpanel3d.repaint();
	}



	void initComponents() {

		// Rahmen mit String zu setzen
		TitledBorder b = BorderFactory.createTitledBorder("Fülloptionen");
		b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
		
		
		// Gesamter Rahmen wird um gesetzten String herum
		// eingerahmt gesetzt:
		setBorder(b);

		// Layout des Panels auf GridBagLayout setzen
		setLayout(new GridBagLayout());

		// maximale Groesse der Panel mit
		// einem Dimension-Objekt setzen:
		setMaximumSize(new Dimension(1000, 50));
		setPreferredSize(new Dimension(1000, 50));
		
		// Instanz fuer die RadioButton der Flat-Shading-Option:
		jRadioFlat = new RadioButton("einfach");

		// Instanz fuer die RadioButton der Gouraud-Shading-Option:
		jRadioGouraud = new RadioButton("interpoliert");

		
		// Zusammenfassen der beiden eingesetzten RadioButton
		// in einer ButtonGroup damit nur eine von beiden
		// zur gleichen Zeit aktiviert sein kann:
		groupShadingOpt.add(jRadioFlat);
		groupShadingOpt.add(jRadioGouraud);

		// Es wird ein ActionListener fuer jeden RadioButton gesetzt
		jRadioFlat.addActionListener(this);
		jRadioGouraud.addActionListener(this);

		// Und ActionCommands sollen gesetzt werden. Später
		// werden sie in actionPerformed ausgewertet
		jRadioFlat.setActionCommand("flat");
		jRadioGouraud.setActionCommand("gouraud");

		// Default Einstellung:
		// Interpolations-Shadingverfahren:
		jRadioGouraud.setSelected(true);

		// The layout and sizes set above are replaced here before any component is added, so the
		// panel ends up 1000 by 90. The Gouraud default selected just above fires no action event,
		// so the rasterizer keeps its current shading mode.
		setLayout(new GridBagLayout());

		setMaximumSize(new Dimension(1000, 90));
		setPreferredSize(new Dimension(1000, 90));

		
		
		add(jRadioFlat, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));

		add(jRadioGouraud, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

	}// end of initComponents()
}// end of class
