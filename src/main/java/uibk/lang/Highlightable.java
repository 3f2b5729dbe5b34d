package uibk.lang;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** An object that a panel highlights while the mouse is over it. */
public interface Highlightable {
	boolean highlightcontains(int x, int y);

	void highlight(BufferedImage framebuffer, Graphics2D g2);
}
