package uibk.swing;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Panel for choosing examples of any kind
 */
public class PanelLoadExample extends Panel implements ActionListener {

	JComboBox jComboBoxExamples;
	String[] options;
	JTextComponent[] textfields;
	String[][] values;
	String title;
	String labelbox = "Beispiel";
	/**
	 * Options, values and actions are matched by index. When values or actions are given, they
	 * need an entry for every option index that can be selected.
	 */
	LoadAction[] actions;

	/**
	 * Actions associated with options
	 */
	public static abstract class LoadAction {
		public abstract void execute(String item); // Execute action with
													// associated option item
	}

	/**
	 * Constructs a new <code>PanelLoadExample</code> object with a custom title
	 * and a custom label for the combo box. All textfields are filled with
	 * Strings presented in the values array, matching the value of the selected
	 * option.
	 * 
	 * @param title
	 *            title of panel
	 * @param labelbox
	 *            label for the combo box
	 * @param options
	 *            list of possible options in the combo box
	 * @param textfields
	 *            all textfields that are to be filled
	 * @param values
	 *            values in Strings according to the selected option.
	 *            values[i][j] is to be put into textfield[j] if option[i] is
	 *            selected
	 */
	public PanelLoadExample(String title, String labelbox, String[] options,
			JTextComponent[] textfields, String[][] values) {
		this.options = options;
		this.textfields = textfields;
		this.values = values;
		this.title = title;
		this.labelbox = labelbox;
		initComponents();
	}

	/**
	 * Constructs a new <code>PanelLoadExample</code> object with a custom title
	 * and a custom label for the combo box. For every option a new action is
	 * associated that is called whenever an option is chosen.
	 * 
	 * @param title
	 *            title of panel
	 * @param labelbox
	 *            label for the combo box
	 * @param options
	 *            list of possible options in the combo box
	 * @param actions
	 *            associated actions for each option
	 */
	public PanelLoadExample(String title, String labelbox, String[] options,
			LoadAction[] actions) {
		// Textfields and values are null here. loadexample is never reached because
		// actionPerformed checks values for null first.
		this(title, labelbox, options, null, null, actions);
	}

	/**
	 * Constructs a new <code>PanelLoadExample</code> object with a custom title
	 * and a custom label for the combo box. All textfields are filled with
	 * Strings presented in the values array, matching the value of the selected
	 * option. Additionally, an action can be associated with every option that
	 * is called whenever an option is chosen.
	 * 
	 * @param title
	 *            title of panel
	 * @param labelbox
	 *            label for the combo box
	 * @param options
	 *            list of possible options in the combo box
	 * @param textfields
	 *            all textfields that are to be filled
	 * @param values
	 *            values in Strings according to the selected option.
	 *            values[i][j] is to be put into textfield[j] if option[i] is
	 *            selected
	 * @param actions
	 *            associated actions for each option
	 */
	public PanelLoadExample(String title, String labelbox, String[] options,
			JTextComponent[] textfields, String[][] values, LoadAction[] actions) {
		this.options = options;
		this.textfields = textfields;
		this.values = values;
		this.title = title;
		this.labelbox = labelbox;
		this.actions = actions;
		initComponents();
	}

	/**
	 * Fills all textfields with values according to the currently selected
	 * option
	 * 
	 * @param values
	 *            values that are set in order
	 */
	protected void loadexample (String[] values) {
		for (int i = 0; i < textfields.length; i++) {
			// The instanceof test also fails for a null field, so that slot is skipped. A row
			// shorter than textfields leaves the remaining fields unchanged. Extra values are
			// ignored.
			if (textfields[i] instanceof JTextComponent && i < values.length) {
				textfields[i].setText(values[i]);
			}
		}
	}

	/**
	 * Returns the currently selected item
	 * 
	 * @return selected item
	 */
	protected String getItem() {
		return (String) jComboBoxExamples.getSelectedItem();
	}

	/**
	 * There is no break, so every option equal to the selected item is handled. With duplicate
	 * option strings, each matching row and action is applied in order.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getActionCommand().equals("loadexample")) {
			for (int i = 0; i < options.length; i++) {
				if (getItem().equals(options[i])) {
					if (values != null) {
						loadexample(values[i]);
					}
					// Individual actions may be null. Their option then only fills the fields.
					if (actions != null && actions[i] != null) {
						actions[i].execute(getItem());
					}
				}
			}
		}
	}

	protected void initComponents() {
		// The listener is added after the combo box is built, so the preselected first option does
		// not load anything at construction time.
		jComboBoxExamples = new JComboBox(options);
		jComboBoxExamples.setActionCommand("loadexample");
		jComboBoxExamples.addActionListener(this);
		setLayout(new GridBagLayout());
		if (title != null) {
			TitledBorder border = BorderFactory.createTitledBorder(title);
			border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
			setBorder(border);
		}
		// labelbox has no null check. The title is optional and leaves the panel without a border
		// when null.
		Label jLabelLoadExamples = new Label(labelbox);
		add(jLabelLoadExamples, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 5), 0, 0));
		add(jComboBoxExamples, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 0), 0, 0));
		setMaximumSize(new java.awt.Dimension(1000, 60));
		setPreferredSize(new java.awt.Dimension(1000, 60));
	}
}
