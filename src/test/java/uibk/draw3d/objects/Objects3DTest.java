/*
 * Tests 3D drawables in a shown MathPanel3D: an arrow, a point, a group of polylines, the moving
 * frame on a helix and a polyhedron that gets more vertices. show sets the bounding box to
 * [-2,2]³, adds the drawables and opens a 400 x 400 frame, which close disposes after each test.
 * Pixel checks map model points to device pixels through device and test the colour near them with
 * near.
 */
package uibk.draw3d.objects;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import uibk.Ui;
import uibk.draw3d.base.MathPanel3D;
import uibk.geom.CoordinateCube3D;
import uibk.geom.Point3D;
import uibk.math.functions.ParametricCurve3D;

/** The frame on a space curve, arrows, points and several polylines. */
public class Objects3DTest {
	MathPanel3D panel = new MathPanel3D();
	JFrame frame;

	void show(Object... drawables) {
		Ui.run(() -> {
			panel.getScene3D().setBoundingBox(new CoordinateCube3D(-2, 2, -2, 2, -2, 2));
			for (Object d : drawables)
				panel.add(d);
		});
		frame = Ui.show(panel, 400, 400);
	}

	@After
	public void close() {
		if (frame != null)
			Ui.run(frame::dispose);
	}

	static boolean near(BufferedImage img, Point p, Color c) {
		return Ui.near(img, p.x, p.y, c);
	}

	/**
	 * Uses the scene's model-to-device mapping, so the expected pixel matches the painted one.
	 */
	Point device(Point3D p) {
		return Ui.on(() -> panel.getScene3D().mcToDevice(p));
	}

	@Test
	public void arrowsPointsAndPolylinesDraw() {
		// The arrow runs along x from 0 to 1.5, so its midpoint (0.75,0,0) must be magenta.
		MathArrow3D arrow = new MathArrow3D(new Point3D(0, 0, 0), new Point3D(1.5, 0, 0));
		MathPoint3D point = new MathPoint3D(new Point3D(0, 0, 1.5));
		MultiGraph3D graphs = new MultiGraph3D();
		Graph3D a = new Graph3D(), b = new Graph3D();
		// a and b are segments along y at x = -1 and x = 1 on the floor z = -1; their midpoints
		// (±1,0,-1) are checked.
		a.addPoint(new Point3D(-1, -1, -1));
		a.addPoint(new Point3D(-1, 1, -1));
		b.addPoint(new Point3D(1, -1, -1));
		b.addPoint(new Point3D(1, 1, -1));
		show(arrow, point, graphs);
		Ui.run(() -> {
			arrow.setColor(Color.magenta);
			point.setColor(Color.green);
			graphs.addGraph(a);
			graphs.addGraph(b);
			a.setColor(Color.blue);
			b.setColor(Color.cyan);
		});
		BufferedImage img = Ui.paint(panel);
		assertTrue(near(img, device(new Point3D(0.75, 0, 0)), Color.magenta));
		assertTrue(near(img, device(new Point3D(0, 0, 1.5)), Color.green));
		assertTrue(near(img, device(new Point3D(-1, 0, -1)), Color.blue));
		assertTrue(near(img, device(new Point3D(1, 0, -1)), Color.cyan));
	}

	/**
	 * Wraps the checked exception from prepaintcompute so that the calls inside Ui.run stay plain
	 * statements.
	 */
	static void compute(Dreibein d) {
		try {
			d.prepaintcompute();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void frameOnAHelix() throws Exception {
		// For r(t) = (cos t, sin t, t/4) at t = π/2, r' = (-sin t, cos t, 1/4) = (-1,0,0.25) and
		// r'' = (-cos t, -sin t, 0) = (0,-1,0).
		Dreibein frameOnHelix = new Dreibein(new ParametricCurve3D("cos(t)", "sin(t)", "t/4"));
		show(frameOnHelix);
		Ui.run(() -> {
			frameOnHelix.setInterval(new jaba.math.Interval(0, 6));
			frameOnHelix.setParameterPos(Math.PI / 2);
			frameOnHelix.setMode(Dreibein.DRAW_VELOCITY_AND_ACCELERATION);
			compute(frameOnHelix);
		});
		Point3D v = frameOnHelix.getVelocityVector(), acc = frameOnHelix.getAccelerationVector();
		assertArrayEquals(new double[] { -1, 0, 0.25 }, new double[] { v.x1, v.x2, v.x3 }, 1e-8);
		assertArrayEquals(new double[] { 0, -1, 0 }, new double[] { acc.x1, acc.x2, acc.x3 }, 1e-5);
		// the frame: three arrows of half the box's side, the normal perpendicular to both
		Ui.run(() -> {
			frameOnHelix.setMode(Dreibein.DRAW_DREIBEIN);
			compute(frameOnHelix);
		});
		v = frameOnHelix.getVelocityVector();
		Point3D n = frameOnHelix.getNormalVector();
		// In frame mode the vectors are rescaled to length 2, half the box side of 4.
		assertEquals(2, v.norm(), 1e-9);
		assertEquals(2, n.norm(), 1e-9);
		assertEquals(0, Point3D.dotProd(n, v), 1e-5);
		assertEquals(0, Point3D.dotProd(n, frameOnHelix.getAccelerationVector()), 1e-5);
		// At least 100 pixels are not white, so the frame drew something.
		assertTrue(Ui.count(Ui.paint(panel), Color.white) < 400 * 400 - 100);
		try {
			// 7 lies outside the interval [0,6] set above.
			frameOnHelix.setParameterPos("7");
			fail();
		} catch (Exception e) {
			assertEquals("Der Parameter muss im Intervall [0.0,6.0] liegen", e.getMessage());
		}
	}

	@Test
	public void aDrawnPolyederTakesMoreVertices() {
		// Three vertices, three edges forming a closed triangle, and one face made of all three.
		Polyeder3D triangle = new Polyeder3D(new double[][] { { 0, 0, 0 }, { 1, 0, 0 }, { 0, 0, 1 } },
				new int[][] { { 0, 1 }, { 1, 2 }, { 2, 0 } }, new int[][] { { 0, 1, 2 } });
		show(triangle);
		// The triangle is painted once before its vertex array is replaced by four points; the
		// test has no assertion and fails only if this sequence throws.
		Ui.paint(panel);
		Ui.run(() -> {
			triangle.setVertices(new Point3D[] { new Point3D(0, 0, 0), new Point3D(1, 0, 0), new Point3D(0, 0, 1),
					new Point3D(1, 1, 1) });
			triangle.prepaintcompute();
		});
	}
}
