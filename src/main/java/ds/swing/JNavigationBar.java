package ds.swing;

import ds.lang.Options;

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
import javax.swing.JLabel;
import javax.swing.JPanel;

import uibk.swing.ButtonNoFocus;

/**
 * Class for the navigation bar containing the buttons home, theory, help and info
 * 
 */
public class JNavigationBar extends JPanel implements ActionListener {

  //Buttons
  ButtonNoFocus jButtonInfo;
  ButtonNoFocus jButtonHome;
  ButtonNoFocus jButtonTheory;
  ButtonNoFocus jButtonHelp;

  // The applet on which the bar works
  JApplet applet;

  // The label reporting the information of the info button ...
  JLabel jLabelReport;

  // Copyright info
  private String strcopyright = "(c) Example Department, Example University";

  /**
   * Defaults for the one-argument constructor. The other constructor overwrites them before
   * initComponents reads them.
   */
  private String labelinfo = "Info";
  private String labelhome = "Home";
  private String labelhelp = "Help";
  private String labeltheory = "Theory";

  /**
   * Constructor of a navigationpanel on a applet given the strings which shall be shown on
   * several buttons at the navigation panel.
   */
  public JNavigationBar(JApplet applet, String info, String home, String help, String theory) {
    // Must be assigned before initComponents, because the buttons take their text when they are
    // created.
    labelinfo = info;
    labelhelp = help;
    labeltheory = theory;
    labelhome = home;
    this.applet = applet;
    initComponents();
  }

  /**
   * Constructor of a navigationpanel on a applet.
   */
  public JNavigationBar(JApplet applet) {
    this.applet = applet;
    initComponents();
  }

  /**
   * Initialization of the component (called by the constructures)
   */
  private void initComponents() {
    // FlowLayout right aligned and horizontal gaps of 20
    setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 2));

    // Mindest-Groesse
    this.setMinimumSize(new Dimension(400, 100));

    this.setBackground(Options.componentsColor);
    setBorder(BorderFactory.createLineBorder(Color.black));

    // Each path is resolved relative to this class's package, so the images are looked up under
    // ds/swing/res.
    URL urlIconQuestion = this.getClass().getResource("res/question.gif");
    URL urlIconHome = this.getClass().getResource("res/house.gif");
    URL urlIconBlackBoard = this.getClass().getResource("res/blackboard.gif");
    URL urlIconHelp = this.getClass().getResource("res/help.gif");

    // Initialize buttons with text and Icon
    jButtonInfo = new ButtonNoFocus(labelinfo, new ImageIcon(urlIconQuestion));
    jButtonHome = new ButtonNoFocus(labelhome, new ImageIcon(urlIconHome));
    jButtonTheory = new ButtonNoFocus(labeltheory, new ImageIcon(urlIconBlackBoard));
    jButtonHelp = new ButtonNoFocus(labelhelp, new ImageIcon(urlIconHelp));

    //Text of buttons under icon
    jButtonInfo.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonHome.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonTheory.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonHelp.setVerticalTextPosition(AbstractButton.BOTTOM);
    jButtonHome.setHorizontalTextPosition(AbstractButton.CENTER);
    jButtonInfo.setHorizontalTextPosition(AbstractButton.CENTER);
    jButtonTheory.setHorizontalTextPosition(AbstractButton.CENTER);
    jButtonHelp.setHorizontalTextPosition(AbstractButton.CENTER);

    // Arial-Font, ohne Rahmen, kein Fokus
    jButtonInfo.setFont(new Font("Arial", Font.PLAIN, 10));
    jButtonHome.setFont(new Font("Arial", Font.PLAIN, 10));
    jButtonTheory.setFont(new Font("Arial", Font.PLAIN, 10));
    jButtonHelp.setFont(new Font("Arial", Font.PLAIN, 10));
    jButtonInfo.setFocusPainted(false);
    jButtonHome.setFocusPainted(false);
    jButtonTheory.setFocusPainted(false);
    jButtonHelp.setFocusPainted(false);
    jButtonInfo.setBorder(null);
    jButtonHome.setBorder(null);
    jButtonTheory.setBorder(null);
    jButtonHelp.setBorder(null);

    // Reihenfolge: help, theory, home, info
    add(jButtonHelp);
    add(jButtonTheory);
    add(jButtonHome);
    add(jButtonInfo);

    //  Aktionsbefehl
    jButtonInfo.setActionCommand("info");
    jButtonHome.setActionCommand("home");
    jButtonTheory.setActionCommand("theory");
    jButtonHelp.setActionCommand("help");

    //Hintergrundfarbe
    jButtonInfo.setBackground(Options.componentsColor);
    jButtonHome.setBackground(Options.componentsColor);
    jButtonTheory.setBackground(Options.componentsColor);
    jButtonHelp.setBackground(Options.componentsColor);

    // Action-Handler zuweisen
    jButtonInfo.addActionListener(this);
    jButtonHelp.addActionListener(this);
    jButtonHome.addActionListener(this);
    jButtonTheory.addActionListener(this);

  }

  /**
   * Sets the report-label to label
   * 
   * @param label
   */
  public void setReportingLabel(JLabel label) {
    jLabelReport = label;
  }

  /**
   * Implementation of event handling for the button presses
   */
  public void actionPerformed(ActionEvent ev) {
    // Info
    if (ev.getActionCommand().equals("info")) {
      // Without a reporting label, the info button has no visible effect.
      if (jLabelReport != null) {
        jLabelReport.setForeground(Color.black);
        jLabelReport.setText(strcopyright);
      }
    }

    // Home
    if (ev.getActionCommand().equals("home")) {
      try {
        // Resolved against the applet's document base: "../index.html" is index.html one directory
        // above the page, and the other two are anchors in index.html beside it.
        applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), "../index.html"),
            "_blank");
      }
      catch (MalformedURLException e) {
      }
    }

    // Help
    if (ev.getActionCommand().equals("help")) {
      try {
        applet.getAppletContext().showDocument(
            new URL(applet.getDocumentBase(), "index.html#help"), "_blank");
      }
      catch (MalformedURLException e) {
      }
    }

    // Theory
    if (ev.getActionCommand().equals("theory")) {
      try {
        applet.getAppletContext().showDocument(
            new URL(applet.getDocumentBase(), "index.html#theory"), "_blank");
      }
      catch (MalformedURLException e) {
      }
    }
  }

  /**
   * Shows/Hides the theory, home & help button
   */
  public void enableInternetButtons(boolean enable) {
    // The info button stays visible. It only writes to the label and needs no applet context.
    jButtonHelp.setVisible(enable);
    jButtonHome.setVisible(enable);
    jButtonTheory.setVisible(enable);
  }
}
