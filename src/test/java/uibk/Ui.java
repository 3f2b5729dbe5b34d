package uibk;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Runs code on the event thread, shows components in a window and paints them into images. */
public class Ui {

	public static <T> T on(Callable<T> c) {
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

	public static void run(Runnable r) {
		on(() -> {
			r.run();
			return null;
		});
	}

	/** Shows the component alone in a window of the given size. */
	public static JFrame show(Component c, int width, int height) {
		return on(() -> {
			JFrame frame = new JFrame();
			frame.add(c);
			frame.setSize(width, height);
			frame.setVisible(true);
			return frame;
		});
	}

	/** Paints the component into an image, as its window does. */
	public static BufferedImage paint(Component c) {
		return on(() -> {
			BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			c.paint(img.getGraphics());
			return img;
		});
	}

	/** Every component of the given type inside c. */
	public static <T> java.util.List<T> all(java.awt.Container c, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof java.awt.Container)
				found.addAll(all((java.awt.Container) child, type));
		}
		return found;
	}

	/** The button with this action command inside c, or null. */
	public static javax.swing.AbstractButton command(java.awt.Container c, String command) {
		for (Component child : c.getComponents()) {
			if (child instanceof javax.swing.AbstractButton && command.equals(((javax.swing.AbstractButton) child).getActionCommand()))
				return (javax.swing.AbstractButton) child;
			if (child instanceof java.awt.Container) {
				javax.swing.AbstractButton b = command((java.awt.Container) child, command);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Clicks the button with this action command inside c. */
	public static void click(java.awt.Container c, String command) {
		run(() -> command(c, command).doClick());
	}

	/** Whether a pixel within 2 of (x,y) has about this colour. */
	public static boolean near(BufferedImage img, int x, int y, Color c) {
		for (int i = x - 2; i <= x + 2; i++)
			for (int j = y - 2; j <= y + 2; j++)
				if (i >= 0 && j >= 0 && i < img.getWidth() && j < img.getHeight()) {
					Color p = new Color(img.getRGB(i, j));
					if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen())
							+ Math.abs(p.getBlue() - c.getBlue()) < 150)
						return true;
				}
		return false;
	}

	/** The number of pixels of exactly this colour. */
	public static int count(BufferedImage img, Color color) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}
}
