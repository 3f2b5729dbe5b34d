package ds.applets.periodic3d;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import javax.swing.SwingUtilities;

import ds.swing.JAppletBase;
import ds.swing.JNavigationBar;

/** Starts a program as its main does (runmain) and drives its window on the event thread. */
class Program {
	final AppletPeriodic3D applet;
	Frame frame;

	Program(AppletPeriodic3D applet, String title) {
		this.applet = applet;
		on(() -> {
			JAppletBase.runmain(applet, title);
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
		if (SwingUtilities.isEventDispatchThread())
			try {
				return c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		Object[] result = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** Every component of the given type in all windows, popups included. */
	static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Window w : Window.getWindows())
			collect(w, type, found);
		return found;
	}

	private static <T> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, type, found);
		if (c instanceof javax.swing.JMenu)
			collect(((javax.swing.JMenu) c).getPopupMenu(), type, found);
	}

	<T> List<T> inWindow(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(frame, type, found);
		return found;
	}

	<T> T one(Class<T> type) {
		return inWindow(type).get(0);
	}

	/** The visible button with this text. */
	AbstractButton button(String text) {
		for (AbstractButton b : all(AbstractButton.class))
			if (text.equals(b.getText()) && b.isShowing())
				return b;
		throw new AssertionError("no button " + text);
	}

	void click(String text) {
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

	/** Paints the component into an image, as the window does. */
	static BufferedImage paint(JComponent c) {
		return on(() -> {
			BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			c.paint(img.getGraphics());
			return img;
		});
	}

	/** The number of pixels of exactly this colour. */
	static int count(BufferedImage img, Color color) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == color.getRGB())
					n++;
		return n;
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
