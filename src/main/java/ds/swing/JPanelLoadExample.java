package ds.swing;

import ds.lang.Options;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

// panel to let the user load example functions
public class JPanelLoadExample extends JPanel implements ActionListener {

  JComboBox jComboBoxExamples; // combo-box holding examples

  /**
   * options[i] pairs with values[i]; values needs at least options.length rows.
   */
  protected String options[]; // available combo-box options loading examples

  // textfields in which an example function is to be loaded
  protected JTextComponent[] textfields;

  // example values, one set per combo-box option
  protected String values[][];

  String title; // title of jPanelLoadExample
  // label of combo-box
  String labelbox = "Beispiel";


  /**
   * A null title gives a panel without a border. In loadexample, null text fields are skipped, and
   * fields beyond the end of a value set are left unchanged.
   */
  public JPanelLoadExample(String title, String labelbox, String[] options, JTextComponent[] textfields, String[][] values) {
    this.options = options;
    this.textfields = textfields;
    this.values = values;
    this.title = title;
    this.labelbox = labelbox;
    initComponents();
  }


  // load set of functions into the corresponding text fields
  protected void loadexample(String[] values) {
    // load example into appropriate text fields   
    for (int i=0; i < textfields.length; i++)
      if (textfields[i] instanceof JTextComponent && i < values.length)
        textfields[i].setText(values[i]);
  }



  // react if combo-box selected by applet user
  public void actionPerformed(ActionEvent ev) {
    // Combo-box selections arrive with this command; other listeners added through
    // addSelectedItemListener get the same events.
    if (ev.getActionCommand().equals("loadexample")) {
      JComboBox cb = (JComboBox)ev.getSource();
      for (int i=0; i<options.length; i++) {
        String exampleOption = (String)cb.getSelectedItem();
        // Items are compared by equals, so every matching option loads its values; with duplicate
        // options the last match wins.
        if (exampleOption.equals(options[i])) loadexample(values[i]);
      }
    }

  }


  void initComponents() {

    // The combo box is built from options, so each selected item is one of those strings.
    jComboBoxExamples = new JComboBox(options);
    jComboBoxExamples.setActionCommand("loadexample");
    jComboBoxExamples.addActionListener(this);

    //   Put two components in a panel:
    setLayout(new GridBagLayout());
    setBackground(Options.componentsColor);

    if (title != null) {
      TitledBorder border = BorderFactory.createTitledBorder(title);
      this.setBorder(border);
    }

    JLabel JLabelLoadExamples = new JLabel(labelbox);
    add(JLabelLoadExamples, new GridBagConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,5), 0, 0));
    add(jComboBoxExamples, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0), 0, 0));
    // Height is fixed at 60 for a single row of label and combo box.
    this.setMaximumSize(new Dimension(1000, 60));
    this.setPreferredSize(new Dimension(1000, 60));

  }

  // add listener to check on change of selecting an equation
  public void addSelectedItemListener(ActionListener alistener) {
    jComboBoxExamples.addActionListener( alistener );
  }
}
