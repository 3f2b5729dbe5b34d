/*
 * Checks that the tick labels of a 3D axes cube fit each axis's range. The test renders the cube
 * once in a 600 x 600 frame with independent scaling, around a box whose axes span 7, 0.001 and
 * 1000. It then reads each axis's tick list on the event thread and passes it to check together
 * with its range.
 */
package uibk.draw3d.axescube3d;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.base.Scene3D;
import uibk.geom.CoordinateCube3D;

public class TickLabelTest {

	/** Each big tick's label is its position rounded to a thousandth of the axis's range. */
	static void check(Vector ticks, int axis, double range) {
		int labelled = 0;
		for (Object o : ticks) {
			Tick t = (Tick) o;
			// Ticks with an empty label are skipped, so only the labelled ones count.
			if (t.label.isEmpty())
				continue;
			labelled++;
			// Axis 0, 1 and 2 pick the tick's x1, x2 and x3 coordinate.
			double pos = axis == 0 ? t.mc_pos.x1 : axis == 1 ? t.mc_pos.x2 : t.mc_pos.x3;
			String label = t.label;
			assertEquals(label, pos, Double.parseDouble(label), range / 1000);
			// For "0.1236" places is 4, and 10^-4 ≥ 0.001/10000 holds; on the axis of range 7 the
			// bound is 0.0007, so at most three decimals pass.
			int places = label.length() - label.indexOf('.') - 1;
			assertTrue(label + " for a range of " + range, Math.pow(10, -places) >= range / 10000);
		}
		// Each axis must carry at least two labelled ticks.
		assertTrue(labelled >= 2);
	}

	@Test
	public void labelsFitEachAxissRange() throws Exception {
		AxesCube3D cube = new AxesCube3D();
		MathPanel3D panel = new MathPanel3D();
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			panel.add(cube);
			panel.getScene3D().setScalingMode(Scene3D.SCALE_INDEPENDENT);
			// The spans are x 0.3 to 7.3 (range 7), y 0.1234 to 0.1244 (range 0.001) and z
			// 0.123456 to 1000.123456 (range 1000), matching the ranges passed to check.
			panel.getScene3D().setBoundingBox(new CoordinateCube3D(0.3, 7.3, 0.1234, 0.1244, 0.123456, 1000.123456));
			frame.add(panel);
			frame.setSize(600, 600);
			frame.setVisible(true);
			// One paint into an offscreen image of the panel's size happens before the tick lists
			// are read.
			panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		try {
			SwingUtilities.invokeAndWait(() -> {
				check(cube.ticksx, 0, 7);
				check(cube.ticksy, 1, 0.001);
				check(cube.ticksz, 2, 1000);
			});
		} finally {
			// The frame is disposed even when a check fails.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
