package uibk.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.border.CompoundBorder;

import uibk.lang.Options;

/**
 * Base class for an swing based applet, which can be run as application or within the
 * internet. Four basic standard components are included, as there are:
 * <ul>
 * <li>Navigation bar
 * <li>Main panel
 * <li>Control panel
 * <li> Report label
 * </ul> 
 * The layout of the Panel is based upon a split pane, so the control panel can be expanded
 * and collapsed. Usually the application is initalized as in the following example:
 * <PRE>
 * public class TestApplet extends AppletBase {
 * public TestApplet() {}
 *
 * public static void main(String[] args) {
 *   TestApplet applet = new TestApplet();
 *  AppletBase.runmain(applet, "base class"); 
 * } 
 * 
 * public void init() {
 * super.init();
 * 
 * addControlPanel(new Panel());
 * addMainPanel(new Label("Main"));
 * }
 * }</PRE>
*/
public class AppletBase extends JApplet {

  /** Whether this is an application or an applet*/
  protected boolean isStandalone = false;

  /** Standard size of the divider*/
  private static final int DIVIDERSIZE = 8;

  /** Used to display some basic reports */
  protected Label labelreports = new Label("Bereit");

  /** To split the applet into two panels: Main panel deals with a drawing area, while the 
  * control panel holds all necessary elements to take an impact on the main panel */
  JSplitPane splitpanel;

  
  /**
  * Initializes the applet by setting the Look and Feel and calls 
  * initComponents in order to create the main and control panel as a background
  * for holding special menu elements.
  */
  @Override
  public void init() {
    // The look and feel is set before any component exists, so every component built below picks
    // it up.
    Options.setLookAndFeel();
    // Must run before the next call, which needs the split pane created here.
    initComponents();
    // Throws a NullPointerException if called before initComponents, since the split pane is still
    // null.
    setOneTouchExpandable(true);
  }

  /**
   * Both panels are replaced in initComponents, so anything added before init() ends up in a
   * discarded panel.
   */
  protected Panel panelmain = new Panel();
  protected Panel panelcontrol = new Panel();
  
/**
* It is responsible for the initialization of the basic components:
* <ul>
* <li> navigation bar
* <li> main panel
* <li> control panel
* <li> report label
* </ul>
*/
protected void initComponents() {

    Panel panelbase = new Panel();
    panelbase.setBackground(Options.BACKGROUNDCOLOR);
    panelbase.setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.black), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    labelreports.setBorder(BorderFactory.createLoweredBevelBorder());

    NavigationBar panelnav = new NavigationBar(this);
    panelnav.setReportingLabel
			(labelreports);
    // Depends on runmain setting isStandalone before init() runs. When standalone, only the Info
    // button stays visible.
    if (isStandalone) panelnav.enableInternetButtons(false);

    panelmain = new Panel();
    panelmain.setLayout(new BorderLayout(0, 0));
  
    panelcontrol = new Panel();
    panelcontrol.setLayout(new BorderLayout(0, 0));
        
    panelmain.setBorder(BorderFactory.createLineBorder(Color.black));

    panelcontrol.setBackground(Options.BACKGROUNDCOLOR);
    panelmain.setBackground(Options.BACKGROUNDCOLOR);
    // Only the width of 160 sets the control panel's starting share; the split pane decides the
    // height.
    panelcontrol.setPreferredSize(new Dimension(160, 1000));
    
    splitpanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelmain, panelcontrol);

    // When the window grows or shrinks, 80% of the change goes to the main panel and 20% to the
    // control panel.
    splitpanel.setResizeWeight(0.8);
    // The panels are laid out again only when the divider is released, not while it is dragged.
    splitpanel.setContinuousLayout(false);
    splitpanel.setBackground(Options.BACKGROUNDCOLOR);
    splitpanel.setBorder(null);

    panelbase.setLayout(new BorderLayout(5, 5));

    panelbase.add(panelnav, BorderLayout.NORTH);
    panelbase.add(splitpanel, BorderLayout.CENTER);
    panelbase.add(labelreports, BorderLayout.SOUTH);

    getContentPane().add(panelbase, BorderLayout.CENTER);

}

  /**
   * Specifies, if the divider between the layout panels provides buttons to
   * expand or collapse it, and sets the standard divider size.
   * @param enable if set to true the divider can be expanded or collapsed with one click
   */
  public void setOneTouchExpandable(boolean enable) {

    splitpanel.setOneTouchExpandable(enable);
    // Also resets the divider to 8 pixels, so any earlier setDividerSize call is overwritten.
    setDividerSize(DIVIDERSIZE);

  }

  /**
   * Adjusts the width or height of the divider between main and control panel
   * @param size specifies the new width or height
   * @see JSplitPane#setDividerSize
   */
  public void setDividerSize(int size) {
    splitpanel.setDividerSize(size);
  }

  /**
 * Returns the point of contact for this applet.
 *
 * @return a description of the applet.
 */
  @Override
  public String getAppletInfo() {
    return "(c) Abteilung Beispiel, 2003. Autor: Max Mustermann";
  }

  /**
  * Adds a component to the main panel
  */
  protected void addMainPanel(JComponent panel) {

    // With BorderLayout and no constraint the component goes to CENTER, so only the last one added
    // is laid out.
    panelmain.add(panel);

  }

  /**
  * Adds a panel to the control panel
  */
  protected void addControlPanel(Panel panel) {
    // Same as the main panel: only the last panel added is laid out in CENTER.
    panelcontrol.add(panel);
  }

/**
 * Sets the location of the divider between main and control panel
 * @param loc The divider location
*/
public void setDividerLocation(int loc) {

  splitpanel.setDividerLocation(loc);

}

  /**
   * Executes the applet inside it's own frame container by setting the member isStandalone to true.
   * Additionally a title may be specified. 
   * @param applet The applet to run
   * @param title Specifies the frame title
   */
  public static void runmain(AppletBase applet, String title) {

    // Must be set before the frame is built, because the AppletFrame constructor calls init().
    applet.isStandalone = true;

    // 700 by 600 is both the starting size and the minimum size of the frame.
    AppletFrame frame = new AppletFrame(applet, 700, 600);

    frame.setTitle(title);
  }

  /**
   * Executes the applet inside it's own frame container.
   * @param applet The applet to run
   * @param title Specifies the frame title
   * @param width Specifies the desired frame width, which is also the minimum width
   * @param height Specifies the desired frame height, which is also the minimum height
   */
  public static void runmain(AppletBase applet, String title, int width, int height) {

    applet.isStandalone = true;

    AppletFrame frame = new AppletFrame(applet, width, height);

    frame.setTitle(title);
  }

  /**
   * @return Returns the applet's main panel.
   */
  protected Panel getMainPanel() {
    return panelmain;
  }
  
}
