package ds.swing;

import ds.lang.Options;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Output Panel used to show output
 * 
 */
public class JOutputPanel extends javax.swing.JPanel implements ActionListener {
  /**
   * True appends each output; false keeps only the latest. Each toggle of the popup checkbox flips
   * it, so the checkbox is selected exactly when this is false.
   */
  protected boolean add = true; // indicates whether output is added
  /**
   * The main text area (a textpane)
   */
  protected JTextPane textArea = new JTextPane();
  /**
   * The HTML prefix that every value of output starts with.
   */
  final String format = "<html><font face=arial size=-1>";
  /**
   * The output itself (contains the connected, orginial string)
   */
  protected String output = format;
  /**
   * The popup relevant for changing some options of the output panel
   */
  protected JPopupMenu popup;

  protected void setupPopup() {
    popup = new JPopupMenu();

    // Clear
    JMenuItem menuItem = new JMenuItem("Clear");
    menuItem.addActionListener(this);
    menuItem.setActionCommand("clear");

    // Starts unselected to match add being true.
    JCheckBoxMenuItem bMenuItem = new JCheckBoxMenuItem("Show only output of last computation");
    bMenuItem.setSelected(false);
    bMenuItem.addActionListener(this);
    bMenuItem.setActionCommand("add");

    // Add to popup
    popup.add(menuItem);
    popup.add(bMenuItem);
  }

  void setupTextPane() {
    textArea.setEnabled(true);
    textArea.setContentType("text/html");
    textArea.setEditable(false);

    // Add the Mouse Listener in order to show the popup
    textArea.addMouseListener(new MouseAdapter() {

      // The popup trigger is checked on both press and release because the platforms fire it on
      // different events.
      public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger())
          popup.show(e.getComponent(), e.getX(), e.getY());
      }

      public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
          popup.show(e.getComponent(), e.getX(), e.getY());
      }
    });
  }

  /**
   * Constructor : Initializing all the components
   */
  public JOutputPanel() {
    // initialize elements
    setupPopup();
    setupTextPane();

    setBackground(Options.componentsColor);

    JPanel trick = new JPanel();
    trick.setLayout(new BorderLayout());
    trick.add(textArea, BorderLayout.CENTER);

    // put text area in scroll panel
    JScrollPane areaScrollPane = new JScrollPane(trick);
    areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    areaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    setLayout(new BorderLayout());

    add(areaScrollPane, BorderLayout.CENTER);
  }

  /**
   * Adds a string to the output window
   * 
   * @param str
   *          string to be added to output
   */
  public void setOutput(String str) {
    //is the string added 
    if (add) {
      // Each append adds a line break first, so the first entry after a clear also starts with a
      // break.
      output += "<br>" + str;
    }
    // not adding it
    else {
      // Discards earlier output and keeps only the prefix plus this string.
      output = format;
      output += str;
    }

    // the textarea
    textArea.setText(output);
  }

  /**
   * Clears the output TextPane (output)
   */
  public void clear() {
    output = new String(format);
    textArea.setText(output);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand() == "clear") {
      output = new String(format);
      textArea.setText(output);
    }

    if (e.getActionCommand() == "add") {
      add = !add;
    }
  }
}
