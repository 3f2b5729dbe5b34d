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
