package uibk.swing;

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
import javax.swing.border.TitledBorder;

import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.base.Scene3D;

/**
 * Die Klasse PanelScale3D erzeugt ein Panel in dem alle
 * Komponenten enthalten sind, um die Skalierung vom MathPanel3D
 * zu beinflussen
 */
public class PanelScale3D extends Panel implements ActionListener {
	// RadioButtons für den Skalierungsmodus
	RadioButton jRadioEqual;
	RadioButton jRadioIndependent;

	// ButtonGroup die u.a. für die RadioButton benötigt wird, um
	// zu gewährleisten, daß nur ein RadioButton zur gleichen
	// Zeit aktiviert werden darf
	ButtonGroup groupOpt = new ButtonGroup();

	// Buttons für das die Skalierung auf der X-Achse
	ButtonNoFocus jButtonXScaleUp;
	ButtonNoFocus jButtonXScaleDown;

	// Buttons für das die Skalierung auf der Y-Achse
	ButtonNoFocus jButtonYScaleUp;
	ButtonNoFocus jButtonYScaleDown;

	// Buttons für das die Skalierung auf der Z-Achse
	ButtonNoFocus jButtonZScaleUp;
	ButtonNoFocus jButtonZScaleDown;

	// Buttons für das die Skalierung auf alle
	// 3 Achse gleichzeitig
	ButtonNoFocus jButtonScaleUp;
	ButtonNoFocus jButtonScaleDown;

	// MathPanel3D, auf dem die Skalierung durchgeführt werden soll
	MathPanel3D mathpanel3d;

	// Strings für alle anzuzeigenden Elemente im Panel
	private String strequal = "gemeinsam skalieren";
	private String strindependent = "unabhängig skalieren";
	private String strtitle = "Skalierung";
	private String strxaxis = "x-Achse";
	private String stryaxis = "y-Achse";
	private String strzaxis = "z-Achse";

	// Skalierungsfaktor (Defaultwert: 1.1 = 10 %-Schritte)
	private double scalefactor = 1.1;

	/**
	 * Setzt den neuen Skalierungsfaktor scalefactor
	 * 
	 */
	public void setScaleFaktor(double scalefactor) {

		// The factor is stored without a range check and used by every later button press. Up
		// multiplies by it and down divides by it, so with 1.1 one up and one down press return to
		// the start value, up to rounding. A factor of 1 makes all scale buttons do nothing, and a
		// factor below 1 swaps the effect of up and down.
		this.scalefactor = scalefactor;
	}

	// Methode zum Aktivieren/Deaktivieren
	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);

		// Enabling turns the radio buttons back on and then lets setMode pick which set of scale
		// buttons returns. This keeps the equal and the independent buttons from being enabled
		// together. Disabling turns off the scale buttons and the radio buttons.
		if (enabled) {

			// Radiobuttons wieder aktivieren
			jRadioIndependent.setEnabled(true);
			jRadioEqual.setEnabled(true);

			// Der Selektionsstatus der RadioButton's soll
			// erhalten bleiben, also werden die Buttons
			// abhängig vom gespeicherten Skalierungsmodus gesetzt
			setMode(mode);
		} else {
			// Buttons für die Skalierung auf der X-Achse
			// werden deaktiviert
			jButtonXScaleUp.setEnabled(false);
			jButtonXScaleDown.setEnabled(false);

			// Buttons für die Skalierung auf der Y-Achse
			// werden deaktiviert
			jButtonYScaleUp.setEnabled(false);
			jButtonYScaleDown.setEnabled(false);

			// Buttons für die Skalierung auf der Z-Achse
			// werden deaktiviert
			jButtonZScaleUp.setEnabled(false);
			jButtonZScaleDown.setEnabled(false);

			// Buttons für die Skalierung auf allen Achsen
			// werden deaktiviert
			jButtonScaleUp.setEnabled(false);
			jButtonScaleDown.setEnabled(false);

			jRadioIndependent.setEnabled(false);
			jRadioEqual.setEnabled(false);
		}
	}

	/**
	 * These values match the scene's scaling modes. initComponents maps the scene's SCALE_EQUAL to
	 * SCALE_EQUAL, and actionPerformed writes the matching mode back to the scene.
	 */
	public static final int SCALE_EQUAL = 0;
	public static final int SCALE_INDEPENDENT = 1;

	/**
	 * This is the last mode applied by setMode. It starts at SCALE_EQUAL and only ever holds one
	 * of the two modes, because setMode ignores other values.
	 */
	int mode;

	/**
	 * Switches which set of scale buttons is active and selects the matching radio button. Any
	 * other value changes nothing, not even the stored mode. All buttons must already
	 * exist, so this only works once initComponents has created them.
	 */
	public void setMode(int mode) {

		if (mode == SCALE_EQUAL) {
			// Buttons für jeder Achse werden deaktiviert
			jButtonXScaleUp.setEnabled(false);
			jButtonXScaleDown.setEnabled(false);
			jButtonYScaleUp.setEnabled(false);
			jButtonYScaleDown.setEnabled(false);
			jButtonZScaleUp.setEnabled(false);
			jButtonZScaleDown.setEnabled(false);

			// Button für Skalierung auf allen Achsen
			// werden aktiviert
			jButtonScaleUp.setEnabled(true);
			jButtonScaleDown.setEnabled(true);

			// Einzige RadioButton wird selektiert
			jRadioEqual.setSelected(true);

			this.mode = mode;
		}

		if (mode == SCALE_INDEPENDENT) {
			// Buttons für die Skalierung auf der X-Achse
			// werden aktiviert
			jButtonXScaleUp.setEnabled(true);
			jButtonXScaleDown.setEnabled(true);

			// Buttons für die Skalierung auf der Y-Achse
			// werden aktiviert
			jButtonYScaleUp.setEnabled(true);
			jButtonYScaleDown.setEnabled(true);

			// Buttons für die Skalierung auf der Z-Achse
			// werden aktiviert
			jButtonZScaleUp.setEnabled(true);
			jButtonZScaleDown.setEnabled(true);

			// Buttons für die Skalierung auf allen Achsen
			// werden deaktiviert
			jButtonScaleUp.setEnabled(false);
			jButtonScaleDown.setEnabled(false);

			// Einzige RadioButton wird selektiert
			jRadioIndependent.setSelected(true);

			this.mode = mode;

		}
	}

	/**
	 * Konstruktor. Das Panel zum Skalieren des angegebenen MathPanel3D.
	 * Übernimmt das MathPanel3D, auf dem die Skalierung durchgeführt
	 * wird. Es erfolgt implizit der Aufruf von initComponents().
	 * 
	 * @param mathpanel3d MathPanel3D, auf dem skaliert wird
	 * 
	 */
	public PanelScale3D(MathPanel3D mathpanel3d) {

		this.mathpanel3d = mathpanel3d;
		// initComponents reads the scaling mode of the scene, so mathpanel3d has to be assigned
		// before it runs.
		initComponents();
	}

	void initComponents() {

		// Rahmen mit String zu setzen
		TitledBorder border = BorderFactory.createTitledBorder(strtitle);
		border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
		setBorder(border);

		// Layout des Panels auf GridBagLayout setzen
		setLayout(new GridBagLayout());

		// maximale Groesse der Panel mit
		// einem Dimension-Objekt setzen:
		setMaximumSize(new Dimension(2000, 210));
		setPreferredSize(new Dimension(2000, 210));

		// URLs auf die jeweiligen Icondateien
		// für Plus und Minus speichern:
		URL urlIconPlus = getClass().getResource("res/plus.gif");
		URL urlIconMinus = getClass().getResource("res/minus.gif");

		// Instanz für die Komponenten der
		// Buttons, um die Skalierung auf der X-Achse auszuführen.
		// Das ImageIcon wird an die Buttons übergeben:
		jButtonXScaleUp = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonXScaleDown = new ButtonNoFocus(new ImageIcon(urlIconMinus));

		// Es wird für diese Buttons auch gleich ein
		// ActionCommand gesetzt. Später kann
		// z.B. mit der Methode .getActionCommand()
		// abgefragt werden, welcher Button gedrückt wurde.
		jButtonXScaleUp.setActionCommand("xscaleup");
		jButtonXScaleDown.setActionCommand("xscaledown");

		// Instanz für die Komponenten der
		// Buttons, um die Skalierung auf der Y-Achse auszuführen.
		// Das ImageIcon wird an die Buttons übergeben:
		jButtonYScaleUp = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonYScaleDown = new ButtonNoFocus(new ImageIcon(urlIconMinus));

		// Es wird für diese Buttons auch gleich ein
		// ActionCommand gesetzt. Später kann
		// z.B. mit der Methode .getActionCommand()
		// abgefragt werden, welcher Button gedrückt wurde.
		jButtonYScaleUp.setActionCommand("yscaleup");
		jButtonYScaleDown.setActionCommand("yscaledown");

		// Instanz für die Komponenten der
		// Buttons, um die Skalierung auf der Z-Achse auszuführen.
		// Das ImageIcon wird an die Buttons übergeben:
		jButtonZScaleUp = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonZScaleDown = new ButtonNoFocus(new ImageIcon(urlIconMinus));

		// Es wird für diese Buttons auch gleich ein
		// ActionCommand gesetzt. Später kann
		// z.B. mit der Methode .getActionCommand()
		// abgefragt werden, welcher Button gedrückt wurde.
		jButtonZScaleUp.setActionCommand("zscaleup");
		jButtonZScaleDown.setActionCommand("zscaledown");

		// Instanz für die Komponenten der
		// Buttons, um die Skalierung auf allen Achsen gleichzeitig
		// durchzuführen. Das ImageIcon wird an die Buttons übergeben:
		jButtonScaleUp = new ButtonNoFocus(new ImageIcon(urlIconPlus));
		jButtonScaleUp.setActionCommand("scaleup");

		jButtonScaleDown = new ButtonNoFocus(new ImageIcon(urlIconMinus));
		jButtonScaleDown.setActionCommand("scaledown");

		// Buttons haben keinen Rand
		jButtonXScaleUp.setBorder(null);
		jButtonXScaleDown.setBorder(null);
		jButtonYScaleUp.setBorder(null);
		jButtonYScaleDown.setBorder(null);
		jButtonZScaleUp.setBorder(null);
		jButtonZScaleDown.setBorder(null);
		jButtonScaleDown.setBorder(null);
		jButtonScaleUp.setBorder(null);

		// Fuer diese Buttons wird ein ActionListener gesetzt:
		jButtonXScaleUp.addActionListener(this);
		jButtonXScaleDown.addActionListener(this);
		jButtonYScaleUp.addActionListener(this);
		jButtonYScaleDown.addActionListener(this);
		jButtonZScaleUp.addActionListener(this);
		jButtonZScaleDown.addActionListener(this);
		jButtonScaleUp.addActionListener(this);
		jButtonScaleDown.addActionListener(this);

		// RadioButton für die Skalierung nach
		// unterschiedlichen Skalierungsmodie:
		jRadioEqual = new RadioButton(strequal);
		jRadioIndependent = new RadioButton(strindependent);

		// Fuer diese RadioButtons wird ein ActionListener gesetzt:
		jRadioEqual.addActionListener(this);
		jRadioIndependent.addActionListener(this);

		// ActionCommands fuer die RadioButtons setzen.
		// ActionCommands ermöglichen es z.B. später mit
		// getActionCommand() wahrzunehmen, welche Aktion
		// ausgeführt werden soll
		jRadioEqual.setActionCommand("scaleequal");
		// actionPerformed compares this command string literally, so both places must keep exactly
		// the same spelling.
		jRadioIndependent.setActionCommand("scaleindependet");

		// Hier muss der korrekte Skalierungsmodus, der im MathPanel3D
		// initialisiert wurde, übernommen werden:
		if (mathpanel3d.getScene3D().getScalingMode() == Scene3D.SCALE_EQUAL) {
			// ermöglicht gemeinsames Skalieren auf allen drei Achsen
			setMode(SCALE_EQUAL);
		} else {
			// ermöglicht unabhängiges Skalieren auf den
			// drei Achsen
			setMode(SCALE_INDEPENDENT);
		}

		// Zusammenfassen der beiden definierten und initialisierten
		// RadioButton's in einer ButtonGroup, um zu gewährleisten,
		// daß nur eine RadioButton zur gleichen Zeit aktiviert sein darf.
		groupOpt.add(jRadioEqual);
		groupOpt.add(jRadioIndependent);

		// Aktivieren der Skalierungsbuttons
		// Aufruf der Methode, damit die Skalierungsbuttons
		// zum Benutzen aktiviert werden
		setEnabled(true);

		// add... Method
		// add this component with container-method
		// set the restrictions with 'GridBagConstraints'

		// RadioButton für den unabhängigen Skalierungsmodus
		add(jRadioIndependent, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Beschriftung der X-Achse
		add(new Label(strxaxis), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 5, 0), 0, 0));

		// Button auf X-Achse zum Verkleinern der Breite des Objekts
		add(jButtonXScaleDown, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));

		// Button auf X-Achse zum Vergroessern der Breite des Objekts
		add(jButtonXScaleUp, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 5, 0), 0, 0));

		// Beschriftung der Y-Achse
		add(new Label(stryaxis), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 5, 0), 0, 0));

		// Button auf Y-Achse zum Verkleinern des Objekts
		add(jButtonYScaleDown, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));

		// Button auf Y-Achse zum Vergroessern des Objekts
		add(jButtonYScaleUp, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 5, 0), 0, 0));

		// Beschriftung der Z-Achse
		add(new Label(strzaxis), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 5, 0), 0, 0));

		// Button auf Z-Achse zum Verkleinern des Objekts
		add(jButtonZScaleDown, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));

		// Button auf Z-Achse zum Vergroessern des Objekts
		add(jButtonZScaleUp, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 5, 0), 0, 0));

		// RadioButton für den gemeinsamen Skalierungsmodus
		// mit den zugehörigen Buttons
		add(jRadioEqual, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 0, 0));
		// Row 4 places the buttons for all axes in the same columns as the per-axis rows: minus in
		// column 1, plus in column 2. The top inset of 10 separates this row from the z-axis row.
		add(jButtonScaleDown, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));
		add(jButtonScaleUp, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 5, 0), 0, 0));
	}

	/**
	 * Kontrolliert die Buttonaktionen.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// Each command matches at most one branch. No branch checks the current mode.
		double scale;
		double scalex;
		double scaley;
		double scalez;

		// Up multiplies and down divides the current factor of the axis, so repeated presses grow
		// geometrically. With 1.1, a factor of 1.0 becomes 1.1 and then 1.21, and one down press
		// from 1.21 gives 1.1 again.
		if (ev.getActionCommand().equals("xscaleup")) {
			// Vergrößern des MathPanel3D auf der X-Achse
			scale = mathpanel3d.getScene3D().getXScaleFactor();
			mathpanel3d.getScene3D().setXScaleFactor(scale * scalefactor);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("xscaledown")) {

			// Verkleinern des MathPanel3D auf der X-Achse

			scale = mathpanel3d.getScene3D().getXScaleFactor();
			mathpanel3d.getScene3D().setXScaleFactor(scale / scalefactor);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("yscaleup")) {

			// Vergrößern des MathPanel3D auf der Y-Achse

			scale = mathpanel3d.getScene3D().getYScaleFactor();
			mathpanel3d.getScene3D().setYScaleFactor(scale * scalefactor);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("yscaledown")) {

			// Verkleinern des MathPanel3D auf der Y-Achse
			scale = mathpanel3d.getScene3D().getYScaleFactor();
			mathpanel3d.getScene3D().setYScaleFactor(scale / scalefactor);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("zscaleup")) {

			// Vergrößern des MathPanel3D auf der Z-Achse
			scale = mathpanel3d.getScene3D().getZScaleFactor();
			mathpanel3d.getScene3D().setZScaleFactor(scale * scalefactor);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("zscaledown")) {

			// Verkleinern des MathPanel3D auf der Z-Achse

			scale = mathpanel3d.getScene3D().getZScaleFactor();
			mathpanel3d.getScene3D().setZScaleFactor(scale / scalefactor);
			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("scaleup")) {

			// Vergrößern des MathPanel3D auf allen Achsen

			scalez = mathpanel3d.getScene3D().getZScaleFactor();
			scalex = mathpanel3d.getScene3D().getXScaleFactor();
			scaley = mathpanel3d.getScene3D().getYScaleFactor();

			mathpanel3d.getScene3D().setXScaleFactor(scalex * scalefactor);
			mathpanel3d.getScene3D().setYScaleFactor(scaley * scalefactor);
			mathpanel3d.getScene3D().setZScaleFactor(scalez * scalefactor);

			mathpanel3d.repaint();
		}

		if (ev.getActionCommand().equals("scaledown")) {

			// Verkleinern des MathPanel3D auf allen Achsen

			scalez = mathpanel3d.getScene3D().getZScaleFactor();
			scalex = mathpanel3d.getScene3D().getXScaleFactor();
			scaley = mathpanel3d.getScene3D().getYScaleFactor();

			mathpanel3d.getScene3D().setXScaleFactor(scalex / scalefactor);
			mathpanel3d.getScene3D().setYScaleFactor(scaley / scalefactor);
			mathpanel3d.getScene3D().setZScaleFactor(scalez / scalefactor);
			mathpanel3d.repaint();
		}

		// setMode updates the buttons, and the scene gets the matching mode, so panel and scene stay
		// in the same mode.
		if (ev.getActionCommand().equals("scaleequal")) {

			setMode(SCALE_EQUAL);
			mathpanel3d.getScene3D().setScalingMode(Scene3D.SCALE_EQUAL);

			mathpanel3d.repaint();
		}

		// This string must match the command set on jRadioIndependent exactly, including its
		// spelling.
		if (ev.getActionCommand().equals("scaleindependet")) {

			setMode(SCALE_INDEPENDENT);
			mathpanel3d.getScene3D().setScalingMode(Scene3D.SCALE_INDEPENDENT);

			mathpanel3d.repaint();
		}
	}
}
