package ds.swing;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.CompoundBorder;

import uibk.lang.Options;
import uibk.swing.AppletFrame;

/**
 * Base applet. It consists of three parts: the navigation bar at the top, a split pane
 * with the main panel and the control panel in the center, and a report label at the
 * bottom.
 */
public class JAppletBase extends JApplet {

	/**
	 * Read only in initComponents. Setting it after that has run leaves the internet buttons
	 * visible.
	 */
	protected boolean isStandalone = false;

	protected JLabel labelreports = new JLabel("Ready");

	/**
	 * Null until initComponents runs, so setDividerLocation needs init to have run first.
	 */
	JSplitPane splitpanel; // Splitpane between canvas and control panel

	static String title = "";

	/**
	 * Initializes the applet
	 * Sets to popular look and feel and initializes the component of the applet
	 */
	public void init() {
		// The look and feel is set before any component is created, so the new components pick it
		// up.
		Options.setLookAndFeel();
		initComponents();
	}

	/**
	 * initComponents replaces both panels, so anything added through addMainPanel or
	 * addControlPanel before that is lost.
	 */
	protected JPanel panelmain = new JPanel();
	protected JPanel panelcontrol = new JPanel();

	/**
	 * Initializes the component of the applet
	 */
	protected void initComponents() {

		JPanel base = new JPanel();
		base.setBackground(Options.BACKGROUNDCOLOR);
		base.setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.black), BorderFactory
		    .createEmptyBorder(5, 5, 5, 5)));

		labelreports.setBorder(BorderFactory.createLoweredBevelBorder());

		JNavigationBar panelnav;
		panelnav = new JNavigationBar(this); // Navigationbar
		panelnav.setReportingLabel(labelreports);
		// In standalone mode there is no page to open, so the home, theory and help buttons are
		// hidden.
		if (isStandalone) {
			panelnav.enableInternetButtons(false);
		}

		panelmain = new JPanel();
		panelmain.setLayout(new BorderLayout(0, 0));
		panelcontrol = new JPanel();
		panelcontrol.setLayout(new BorderLayout(0, 0));

		panelmain.setBorder(BorderFactory.createLineBorder(Color.black));
		panelcontrol.setBackground(Options.BACKGROUNDCOLOR);
		panelmain.setBackground(Options.BACKGROUNDCOLOR);

		// Splitpane between panelmain and control
		splitpanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelmain, panelcontrol);
		splitpanel.setContinuousLayout(false); // Doesn't resize intensive
		splitpanel.setBackground(Options.BACKGROUNDCOLOR);
		splitpanel.setBorder(null);

		base.setLayout(new BorderLayout(5, 5));
		base.add(panelnav, BorderLayout.NORTH);
		base.add(splitpanel, BorderLayout.CENTER);
		base.add(labelreports, BorderLayout.SOUTH);

		getContentPane().add(base, BorderLayout.CENTER);
	}

	public void start() {
		// Puts the divider 400 pixels from the left edge each time the applet starts.
		setDividerLocation(400);
	}

	/**
	 * Returns applet info
	 * 
	 * @return copyright information
	 */
	public String getAppletInfo() {
		return "(c) Example Department, Example University";
	}

	/**
	 * Adds a panel to the center of the main panel
	 * 
	 * @param panel
	 *          the panel to be added to the center of the main panel
	 */
	protected void addMainPanel(JPanel panel) {
		panelmain.add(panel);
	}

	/**
	 * Adds a panel to the center of the control panel
	 * 
	 * @param panel
	 *          the panel to be added to the center of the control panel
	 */
	protected void addControlPanel(JPanel panel) {
		panelcontrol.add(panel);
	}

	/**
	 * Sets a new divider location
	 * 
	 * @param l
	 *          the new divider location
	 */
	public void setDividerLocation(int l) {
		splitpanel.setDividerLocation(l);
	}

	/**
	 * Returns the main panel
	 * 
	 * @return main panel
	 */
	protected JPanel getMainPanel() {
		return panelmain;
	}

	/**
	 * This method runs the applet as a seperate application.
	 * 
	 * @param applet
	 *          the applet to be run
	 * @param title
	 *          the title of the frame
	 */
	public static void runmain(JAppletBase applet, String title) {
		// Set before the frame is built, so it is in place when the components are created.
		applet.isStandalone = true;

		AppletFrame frame = new AppletFrame(applet, 700, 630);
		frame.setTitle(title);
	}
}
