/*
 * Drives a program's window from a test thread. The constructor launches the applet through
 * runmain on the event thread and then keeps the visible frame whose title matches. All Swing
 * access goes through on, which runs the code on the event thread and returns its result. The
 * lookup helpers are therefore called inside on. Lookups search either every open window, popups
 * included, or just the found frame. close disposes that frame, which is still null if no visible
 * frame had the title.
 */
package ds.applets.periodic3d;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ds.swing.JAppletBase;
import uibk.Ui;
import ds.swing.JNavigationBar;

/** Starts a program as its main does (runmain) and drives its window on the event thread. */
class Program {
	final AppletPeriodic3D applet;
	Frame frame;

	Program(AppletPeriodic3D applet, String title) {
		this.applet = applet;
		// runmain and the frame search run as one event-thread task, so the frame is looked up
		// only after runmain has returned.
		on(() -> {
			JAppletBase.runmain(applet, title);
			// If several visible frames share the title, the last one returned by getFrames is
			// kept.
			for (Frame f : Frame.getFrames())
				if (f.isVisible() && title.equals(f.getTitle()))
					frame = f;
			return null;
		});
	}

	static Program periodic() {
		return new Program(new AppletPeriodic3D(), "Periodic 3D");
	}

	void close() {
		on(() -> {
			frame.dispose();
			return null;
		});
	}

	static <T> T on(Callable<T> c) {
		return Ui.on(c);
	}

	/** Every component of the given type in all windows, popups included. */
	static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Window w : Window.getWindows())
			found.addAll(Ui.all(w, type));
		return found;
	}

	<T> List<T> inWindow(Class<T> type) {
		return Ui.all(frame, type);
	}

	<T> T one(Class<T> type) {
		// Throws IndexOutOfBoundsException when the frame holds no component of the type. With
		// several, the first in the depth-first order of Ui.all is taken.
		return inWindow(type).get(0);
	}

	/** The visible button with this text. */
	AbstractButton button(String text) {
		// Searching all windows also finds items of an open popup menu. isShowing skips buttons
		// with the same text that are not on screen, such as those on unselected tabs.
		for (AbstractButton b : all(AbstractButton.class))
			if (text.equals(b.getText()) && b.isShowing())
				return b;
		throw new AssertionError("no button " + text);
	}

	void click(String text) {
		// Finding and clicking are two event-thread tasks, and the button clicked is the one found
		// by the first.
		AbstractButton b = on(() -> button(text));
		on(() -> {
			b.doClick();
			return null;
		});
	}

	void click(AbstractButton b) {
		on(() -> {
			b.doClick();
			return null;
		});
	}

	/** The status label below the panels. */
	JLabel status() {
		// The label is reached through the layout: the navigation bar's parent is a BorderLayout
		// panel whose SOUTH slot holds the label. Both casts fail if that layout changes.
		JPanel base = (JPanel) one(JNavigationBar.class).getParent();
		return (JLabel) ((BorderLayout) base.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
	}

	String statusText() {
		return on(() -> status().getText());
	}

	Color statusColor() {
		return on(() -> status().getForeground());
	}

	void tab(String title) {
		on(() -> {
			javax.swing.JTabbedPane tabs = one(javax.swing.JTabbedPane.class);
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return null;
		});
	}

	static BufferedImage paint(JComponent c) {
		return Ui.paint(c);
	}

	static int count(BufferedImage img, Color color) {
		return Ui.count(img, color);
	}

	/** Fills the ODE tab's fields. */
	void ode(String x, String y, String z, String start, String interval) {
		on(() -> {
			JPanelVectorField p = applet.panelvectorfield;
			p.jTxtX.setText(x);
			p.jTxtY.setText(y);
			p.jTxtZ.setText(z);
			p.jTxtInitialCondtion.setText(start);
			p.jTxtIntervall.setText(interval);
			return null;
		});
	}
}
