/*
 * Each test starts from a solved Lorenz example in the periodic program and closes the window
 * afterwards. It then drives the Scaling and Projection tabs and checks both the Scene3D state and
 * the painted pixels. Buttons without distinct text are found by action command within the
 * program's frame. extent and Program.count turn a painted panel into numbers: the area of the
 * blue trajectory's bounding box, and the count of pixels of one exact colour.
 */
package ds.applets.periodic3d;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uibk.draw3d.base.Scene3D;

/** Scaling, projection and axes style on a plotted trajectory. */
public class ViewTest {
	Program program;
	Scene3D scene;

	@Before
	public void plot() {
		program = Program.periodic();
		Program.on(() -> {
			program.one(JComboBox.class).setSelectedItem("Lorenz");
			return null;
		});
		program.click("Solve");
		scene = program.applet.mathpanel3d.getScene3D();
	}

	@After
	public void close() {
		program.close();
	}

	AbstractButton command(String command) {
		// findFirst().get() throws NoSuchElementException when no button in the frame has this
		// action command.
		return Program.on(() -> program.inWindow(AbstractButton.class).stream()
				.filter(b -> command.equals(b.getActionCommand())).findFirst().get());
	}

	BufferedImage paint() {
		return Program.paint(program.applet.mathpanel3d);
	}

	/** The area of the box around the pixels of this colour. */
	static int extent(BufferedImage img, Color c) {
		// The box starts inverted, so the first matching pixel sets all four bounds.
		int x0 = img.getWidth(), x1 = 0, y0 = img.getHeight(), y1 = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == c.getRGB()) {
					x0 = Math.min(x0, x);
					x1 = Math.max(x1, x);
					y0 = Math.min(y0, y);
					y1 = Math.max(y1, y);
				}
		// Only exact RGB matches count, and a single matching pixel gives 0. With no match the
		// start values remain and the result is (0-width)*(0-height), which is width*height.
		return (x1 - x0) * (y1 - y0);
	}

	@Test
	public void scalingSwitchesModeAndStretchesThePlot() {
		program.tab("Scaling");
		assertEquals(Scene3D.SCALE_INDEPENDENT, scene.getScalingMode());
		program.click("Together");
		assertEquals(Scene3D.SCALE_EQUAL, scene.getScalingMode());
		// In equal mode only the common scale buttons are enabled, and the per-axis ones are
		// disabled.
		assertFalse(Program.on(() -> command("xscaleup").isEnabled()));
		assertTrue(Program.on(() -> command("scaleup").isEnabled()));
		int before = extent(paint(), Color.blue);
		program.click(command("scaleup"));
		// One scaleup takes the z factor from 0.45 to 0.45*1.1.
		assertEquals(0.45 * 1.1, scene.getZScaleFactor(), 1e-12);
		assertTrue(extent(paint(), Color.blue) > before);
		program.click(command("scaledown"));
		program.click(command("scaledown"));
		// Two scaledowns after one scaleup end below the starting size.
		assertTrue(extent(paint(), Color.blue) < before);

		program.click("Independently");
		assertEquals(Scene3D.SCALE_INDEPENDENT, scene.getScalingMode());
		assertTrue(Program.on(() -> command("zscaledown").isEnabled()));
		assertFalse(Program.on(() -> command("scaledown").isEnabled()));
		double x = scene.getXScaleFactor(), y = scene.getYScaleFactor();
		program.click(command("zscaleup"));
		program.click(command("yscaledown"));
		assertEquals(x, scene.getXScaleFactor(), 0);
		assertEquals(y / 1.1, scene.getYScaleFactor(), 1e-12);
		// Tracing the z factor gives 0.45, then *1.1, then two steps of /1.1, then zscaleup *1.1,
		// which is 0.45 again. This is consistent with the mode switch keeping the factors.
		assertEquals(0.45, scene.getZScaleFactor(), 1e-12);
	}

	@Test
	public void projectionChangesTheView() {
		program.tab("Projection");
		program.click("Parallel projection");
		assertEquals(Scene3D.PROJECT_PARALLEL, scene.getProjectionType());
		assertFalse(Program.on(() -> command("nearer").isEnabled()));
		assertTrue(Program.count(paint(), Color.blue) > 500);
		program.click("Perspective");
		assertEquals(Scene3D.PROJECT_PERSPECTIVE, scene.getProjectionType());
		program.click(command("nearer"));
		// The distance starts at 3.0, the Default value asserted below. nearer takes off 0.1 and
		// each farer adds 0.1: 3.0 - 0.1 + 0.2 = 3.1.
		assertEquals(2.9, scene.getDistance(), 1e-12);
		program.click(command("farer"));
		program.click(command("farer"));
		assertEquals(3.1, scene.getDistance(), 1e-12);

		Program.on(() -> {
			// The view combo box is picked out as the one with exactly three items.
			program.inWindow(JComboBox.class).stream().filter(c -> c.getItemCount() == 3).findFirst().get()
					.setSelectedItem("xy-plane");
			return null;
		});
		// The xy-plane view sets the x rotation to π/2 and the y rotation to π.
		assertEquals(Math.PI / 2, scene.getRotationX(), 1e-12);
		assertEquals(Math.PI, scene.getRotationY(), 1e-12);
		assertTrue(Program.count(paint(), Color.blue) > 500);

		program.click("Default");
		assertEquals(3.0, scene.getDistance(), 0);
		assertEquals(1.2, scene.getRotationZ(), 0);
		assertEquals(0, scene.getRotationX(), 0);
	}

	@Test
	public void axesStyleShowsBoxLabelsOrNothing() {
		program.tab("Projection");
		program.click("Box with labels");
		int labels = Program.count(paint(), Color.black);
		program.click("Box");
		int box = Program.count(paint(), Color.black);
		program.click("No box");
		int none = Program.count(paint(), Color.black);
		// Black pixels drop from box with labels, to box, to no box, where none remain at all.
		assertTrue(labels + " " + box + " " + none, labels > box && box > none);
		assertEquals(0, none);
	}
}
