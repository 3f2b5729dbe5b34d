/*
 * Wraps the JTabbedPane constructors, forwarding the tab placement and layout policy, then sets
 * the background to the shared Options.COMPONENTSCOLOR.
 */
package uibk.swing;

import javax.swing.JTabbedPane;

import uibk.lang.Options;

public class TabbedPane extends JTabbedPane {

	public TabbedPane() {
		setBackground(Options.COMPONENTSCOLOR);
	}

	public TabbedPane(int tabPlacement) {
		super(tabPlacement);
		setBackground(Options.COMPONENTSCOLOR);
	}

	public TabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
		setBackground(Options.COMPONENTSCOLOR);

	}
}
