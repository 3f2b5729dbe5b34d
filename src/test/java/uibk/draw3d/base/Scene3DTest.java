/*
 * Tests the 3D scene's projection, matrix helpers, near-plane clipping and middle-button dragging
 * on a MathPanel3D, without opening a frame. scene builds a fresh panel of fixed size with unit
 * scales and no z rotation, sets the projection and calls setupMatrices so that project and the
 * depth methods use these settings. The drag test dispatches mouse events straight to a panel
 * holding two overlapping Spot drawables, which count their drag calls.
 */
package uibk.draw3d.base;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import uibk.draw3d.util.LineClipping3D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector3D;

public class Scene3DTest {

	/** A scene on a 400 x 400 panel, unrotated and unscaled, around the box [-1,1]^3. */
	static Scene3D scene(int projection) {
		MathPanel3D panel = new MathPanel3D();
		// The size is set directly, so the 400 x 400 mapping holds even though no frame is shown.
		panel.setSize(400, 400);
		Scene3D s = panel.getScene3D();
		s.setRotationZ(0);
		s.setXScaleFactor(1);
		s.setYScaleFactor(1);
		s.setZScaleFactor(1);
		s.setProjectionType(projection);
		// Called last, after all the settings, so the projection methods see them.
		s.setupMatrices();
		return s;
	}

	@Test
	public void projectsAKnownPoint() {
		// Parallel projection: x = 0.5 maps to (0.5+1)/2·400 = 300, mirrored to 100, and z alike;
		// in perspective x becomes 0.75, giving (1.75/2)·400 = 350, mirrored to 50.
		Point3D p = new Point3D(0.5, 1, 0.5);
		// parallel: x and z map to [0,400], mirrored
		Punkt2D q = scene(Scene3D.PROJECT_PARALLEL).project(p);
		assertEquals(new Punkt2D(100, 100), q);
		// perspective from distance 3: x and z grow by 1 / (1 - y/3) = 1.5
		q = scene(Scene3D.PROJECT_PERSPECTIVE).project(p);
		assertEquals(new Punkt2D(50, 50), q);
		assertEquals(new java.awt.Point(50, 50), scene(Scene3D.PROJECT_PERSPECTIVE).wctoDevice(p));
		// 0.25 + 4 + 0.25 is the squared distance from p to (0,3,0): 0.5² + (3-1)² + 0.5².
		assertEquals(1 / (0.25 + 4 + 0.25), scene(Scene3D.PROJECT_PERSPECTIVE).calcdepth(p), 1e-15);
	}

	@Test
	public void matricesRotateAndComposeRightToLeft() throws Exception {
		// The axis (0,0,2) is not of unit length, yet a quarter turn still takes (1,0,0) to
		// (0,1,0) with h left at 1.
		Vector3D r = Matrix3D.multiplyVector3D(Matrix3D.getRotationMatrix(new Vector3D(0, 0, 2), Math.PI / 2),
				new Point3D(1, 0, 0));
		assertArrayEquals(new double[] { 0, 1, 0, 1 }, new double[] { r.x1, r.x2, r.x3, r.h }, 1e-15);
		// The scale acts first: (1,1,1) scales to (2,2,2), then the translation gives (3,2,2), so
		// the right-hand factor applies first.
		Matrix3D m = Matrix3D.multiply(Matrix3D.getTranslationMatrix(1, 0, 0), Matrix3D.getScaleMatrix(2, 2, 2));
		Vector3D v = Matrix3D.multiplyVector3D(m, new Point3D(1, 1, 1));
		assertArrayEquals(new double[] { 3, 2, 2 }, new double[] { v.x1, v.x2, v.x3 }, 0);
		// Applying the inverse to the result must give back (1,1,1) up to rounding.
		Vector3D back = Matrix3D.multiplyVector3D(Matrix3D.inverse(m), v);
		assertArrayEquals(new double[] { 1, 1, 1 }, new double[] { back.x1, back.x2, back.x3 }, 1e-12);
	}

	@Test
	public void clipsAtTheNearPlane() {
		// From a to b, y runs from 0 to 4; it reaches 2.9 at t = 2.9/4 = 0.725, where x3 = 2 -
		// 4·0.725 = -0.9.
		Point3D a = new Point3D(1, 0, 2), b = new Point3D(1, 4, -2), ca = new Point3D(), cb = new Point3D();
		assertTrue(LineClipping3D.clipline3d(a, b, ca, cb, 2.9));
		assertArrayEquals(new double[] { 1, 0, 2, 1, 2.9, -0.9 }, new double[] { ca.x1, ca.x2, ca.x3, cb.x1, cb.x2, cb.x3 }, 1e-12);
		// With the ends swapped, the cut point becomes the first output and the kept end the
		// second, so the direction is preserved.
		assertTrue(LineClipping3D.clipline3d(b, a, ca, cb, 2.9));
		assertArrayEquals(new double[] { 1, 2.9, -0.9, 1, 0, 2 }, new double[] { ca.x1, ca.x2, ca.x3, cb.x1, cb.x2, cb.x3 }, 1e-12);
		// Both ends lie at y ≥ 2.9, so nothing remains and clipline3d returns false.
		assertFalse(LineClipping3D.clipline3d(new Point3D(0, 3, 0), b, ca, cb, 2.9));
	}

	/** A spot at (100,100) on the panel that counts its drags. */
	static class Spot extends Drawable3D implements uibk.lang.Dragable {
		/**
		 * Counts calls to drag, so the test can tell which spot received the drag.
		 */
		int drags;

		public boolean dragcontains(int x, int y) {
			// The hit area is the pixels 96 to 104 around (100,100) in each direction.
			return Math.abs(x - 100) < 5 && Math.abs(y - 100) < 5;
		}

		public void drag(MouseEvent ev) {
			drags++;
		}

		public void draw(BufferedImage framebuffer, Graphics2D g2) {
		}
	}

	/**
	 * Builds an event with no modifier mask; the button argument alone tells which button is
	 * meant.
	 */
	static void mouse(MathPanel3D panel, int id, int button, int x, int y) {
		panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, x, y, 1, false, button));
	}

	@Test
	public void theMiddleButtonDragsTheTopItemUntilReleased() {
		// Both spots cover the same pixels; top is added last, so it must be the one dragged.
		MathPanel3D panel = new MathPanel3D();
		Spot under = new Spot(), top = new Spot();
		panel.add(under);
		panel.add(top);
		mouse(panel, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON2, 100, 100);
		mouse(panel, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON2, 110, 100);
		mouse(panel, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON2, 110, 100);
		assertEquals(1, top.drags);
		assertEquals(0, under.drags);
		// turning the scene afterwards drags nothing
		mouse(panel, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 300, 300);
		mouse(panel, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 310, 300);
		assertEquals(1, top.drags);
	}
}
