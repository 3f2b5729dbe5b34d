package uibk.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;

/**
 * This panel is includes some functional standard buttons like Info, Home,
 * Help, etc. Moreover a label may be set to report some actions or
 * errors emerged during the execution of the applet.
 */
public class NavigationBar extends Panel implements ActionListener {

  /** The Info buton; used for some basic text output */
  ButtonNoFocus jButtonInfo;

  /** The home button; opens the main internet site */
  ButtonNoFocus jButtonHome;

  /** Provides an explanation of the current theory to work with. Opens the the theory page of the internet application */
  ButtonNoFocus jButtonTheory;

  /** Initializes the help section of the internet application */
  ButtonNoFocus jButtonHelp;

  /** The applet to control */
  JApplet applet;

  /** Used to give some output */
  Label jLabelReport;
  
  /** Copyright statement*/
  private String strcopyright = "(c) Abteilung Beispiel";

  /** The contributor */
  private String strauthor = "Autor: Max Mustermann (max.mustermann@mail.example)";

  /** All labels may be set by the constructor Navigationbar() */
  private String labelinfo = "Info";
  private String labelhome = "Home";
  private String labelhelp = "Hilfe";
  private String labeltheory = "Theorie";

  /**
   * The parameter list allows to set the label names,
   * similar to the internationalization of strings
   * @param info Caption of the info button
   * @param home Caption of the home button
   * @param help Caption of the help button
   * @param theory Caption of the theory button
   */
  public NavigationBar(JApplet applet, String info, String home, String help, String theory) {

    // Captions must be assigned before initComponents, which reads them when it creates the
    // buttons.
    labelinfo = info;
    labelhelp = help;
    labeltheory = theory;
    labelhome = home;
    this.applet = applet;
    initComponents();
  }

  /**
   * The constructor using display names initialized in the attributes
   * @param applet The applet for which the the navigation bar exists
   */
  public NavigationBar(JApplet applet) {
    this.applet = applet;
    initComponents();

  }
/**
 * Creates the navigation bar by using the defined label names and locations
 */
  private void initComponents() {

    // Right alignment with a 20 pixel gap between buttons.
    setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 2));

    setMinimumSize(new Dimension(400, 100));

    this.setBorder(BorderFactory.createLineBorder(Color.black));

    // Url for the info pic
    java.net.URL urlIconQuestion = getClass().getResource("res/question.gif");
    // Url for the home pic
    java.net.URL urlIconHome = getClass().getResource("res/house.gif");
    // Url for the blackboard pic describing theory
    java.net.URL urlIconBlackBoard = getClass().getResource("res/blackboard.gif");
    // Url for the help pic
    java.net.URL urlIconHelp = getClass().getResource("res/help.gif");

    // Creation of the buttons
    jButtonInfo = new ButtonNoFocus(labelinfo, new ImageIcon(urlIconQuestion));
    jButtonHome = new ButtonNoFocus(labelhome, new ImageIcon(urlIconHome));
    jButtonTheory = new ButtonNoFocus(labeltheory, new ImageIcon(urlIconBlackBoard));
    jButtonHelp = new ButtonNoFocus(labelhelp, new ImageIcon(urlIconHelp));

    jButtonInfo.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonHome.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonTheory.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonHelp.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonHome.setHorizontalTextPosition(AbstractButton.CENTER);
    jButtonInfo.setHorizontalTextPosition(AbstractButton.CENTER);
    jButtonTheory.setHorizontalTextPosition(AbstractButton.CENTER);
    jButtonHelp.setHorizontalTextPosition(AbstractButton.CENTER);
    jButtonInfo.setFont(new Font("Arial", Font.PLAIN, 10));
    jButtonHome.setFont(new Font("Arial", Font.PLAIN, 10));
    jButtonTheory.setFont(new Font("Arial", Font.PLAIN, 10));
    jButtonHelp.setFont(new Font("Arial", Font.PLAIN, 10));

    jButtonInfo.setFocusPainted(false);
    jButtonHome.setFocusPainted(false);
    jButtonTheory.setFocusPainted(false);
    jButtonHelp.setFocusPainted(false);

    // Removing the border leaves only icon and caption visible.
    jButtonInfo.setBorder(null);
    jButtonHome.setBorder(null);
    jButtonTheory.setBorder(null);
    jButtonHelp.setBorder(null);

    // Display of buttons
    add(jButtonHelp);
    // With right alignment, adding help, theory, home, info in this order puts Info at the right
    // end.
    add(jButtonTheory);
    add(jButtonHome);
    add(jButtonInfo);

    // Action commands and listeners
    jButtonInfo.setActionCommand("info");
    // These commands are fixed and independent of the captions, so custom captions do not affect
    // actionPerformed, which matches these literals.
    jButtonHome.setActionCommand("home");
    jButtonTheory.setActionCommand("theory");
    jButtonHelp.setActionCommand("help");

    jButtonInfo.addActionListener(this);
    jButtonHelp.addActionListener(this);
    jButtonHome.addActionListener(this);
    jButtonTheory.addActionListener(this);
  }

  /**
   * Specifies the label on which the info button should report
   * @param label The label on which to report
   */
  public void setReportingLabel(Label label) {
    // May stay null. Info then only prints to the console.
    jLabelReport = label;
  }

  /**
   * Method to react, if a button is pressed. This is done in an event-based way.
   * So the specific action taken, depends on the value of ev.getActionCommand
   * @param ev The event which occurred
   */
  @Override
  public void actionPerformed(ActionEvent ev) {

    // Report general inforamtions
    if (ev.getActionCommand().equals("info")) {
      // The label is optional. Forcing black resets any colour an earlier report may have set.
      if (jLabelReport != null) {
        jLabelReport.setForeground(Color.black);
        jLabelReport.setText(strcopyright);
      }

      // Print some informations in the console window
      System.out.println(strcopyright);
      System.out.println(strauthor);
    }

    // Go to the main internet site
    if (ev.getActionCommand().equals("home")) {
      try {
        // Resolves one directory above the page's directory and opens it in a new window. A
        // malformed URL leaves the click without effect. AppletBase hides this button when running
        // standalone, where no applet context exists.
        applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), "../index.html"), "_blank");
      }
      catch (MalformedURLException exc) {}
    }

    // Go to the help site of the app
    if (ev.getActionCommand().equals("help")) {
      try {
        // Same directory as the page, opened at the "help" anchor in a new window.
        applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), "index.html#help"), "_blank");
      }
      catch (MalformedURLException exc) {}
    }

    // Go to the theory site of the app
    if (ev.getActionCommand().equals("theory")) {
      try {
        // Same directory as the page, opened at the "theory" anchor in a new window.
        applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), "index.html#theory"), "_blank");
      }
      catch (MalformedURLException exc) {}
    }
  }

  /**
   * This method is used in the case the applet runs as an application, which yields to
   * the hiding of all buttons except the info button.
   * @param enable If set to true the help, home and theory buttons are visible
   */
  public void enableInternetButtons(boolean enable) {
    // Info is never hidden here, so some output is always reachable.
    jButtonHelp.setVisible(enable);
    jButtonHome.setVisible(enable);
    jButtonTheory.setVisible(enable);
  }

}
