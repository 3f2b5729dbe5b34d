package uibk.example;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

import uibk.Ui;
import uibk.swing.AppletBase;
import uibk.swing.Label;
import uibk.swing.NavigationBar;
import uibk.swing.TabbedPane;

/** The library's example as its main starts it, on the applet base: both tabs paint their content. */
public class LibraryExampleTest {

	@Test
	public void bothTabsPaintTheirContent() {
		LibraryExample example = new LibraryExample();
		Frame frame = Ui.on(() -> {
			AppletBase.runmain(example, "uibk library example", 950, 880);
			for (Frame f : Frame.getFrames())
				if (f.isVisible() && "uibk library example".equals(f.getTitle()))
					return f;
			return null;
		});
		try {
			// the navigation bar shows only Info when run as an application
			NavigationBar nav = Ui.all(frame, NavigationBar.class).get(0);
			List<AbstractButton> visible = Ui.on(() -> Ui.all(nav, AbstractButton.class).stream().filter(b -> b.isVisible()).toList());
			assertEquals(1, visible.size());
			Ui.run(() -> visible.get(0).doClick());
			Label report = Ui.on(() -> (Label) ((java.awt.BorderLayout) nav.getParent().getLayout())
					.getLayoutComponent(java.awt.BorderLayout.SOUTH));
			assertEquals("(c) Abteilung Beispiel", Ui.on(() -> report.getText()));

			// 2D: the blue graph of tan(x) and the black axes
			assertTrue(Ui.count(Ui.paint(example.panel2d), Color.blue) > 300);
			assertTrue(Ui.count(Ui.paint(example.panel2d), Color.black) > 300);
			// 3D: the coloured surface inside its box
			Ui.run(() -> Ui.all(frame, TabbedPane.class).get(0).setSelectedIndex(1));
			java.awt.image.BufferedImage surface = Ui.paint(example.panel3d);
			assertTrue(Ui.count(surface, Color.white) < surface.getWidth() * surface.getHeight() * 0.97);
			assertTrue(Ui.count(surface, Color.black) > 100);
		} finally {
			Ui.run(frame::dispose);
		}
	}
}
