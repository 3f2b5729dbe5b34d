package uibk.lang;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

/** The colours, look and feel and rendering hints that the library's components share. */
public class Options {
	public static Color COMPONENTSCOLOR = new Color(220, 228, 240);
	public static Color BACKGROUNDCOLOR = new Color(200, 210, 228);

	/** Sets the cross-platform look and feel, which honours setBackground; never throws. */
	public static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
		}
	}

	/** Turns antialiasing on. */
	public static void setRenderingHints(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}
}
