/*
 * Tests rasterized surfaces of z = f(x,y): mesh building, draw and colour modes, shading,
 * coordinate lines and partial derivatives. show samples f on a 21 x 21 grid over [-1,1]², fits
 * the scene's box to the mesh, adds the surface and any extra drawables, and opens a 400 x 400
 * frame. paint requests a repaint and returns a fresh image, and differences counts the pixels in
 * which two images differ, so tests can compare modes. The surface and panel are fields, so the
 * settings a test makes carry over to each of its following paints.
 */
package uibk.draw3d.surface3d;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import uibk.Ui;
import uibk.draw3d.base.RMathPanel3D;
import uibk.draw3d.rasterizer.Rasterizer;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.math.functions.ParsedFunction2D;

/** A rasterized surface z = f(x,y) with its modes, colours, shading, lines and derivatives. */
public class SurfaceTest {
	RMathPanel3D panel = new RMathPanel3D();
	SurfaceWithLines surface = new SurfaceWithLines();
	JFrame frame;

	Mesh show(String f, Object... more) throws Exception {
		// 21 samples per side over a width of 2 give a step of 0.1.
		Mesh mesh = new Function2DMeshBuilder(new ParsedFunction2D(f)).build(new CoordinateRect2D(-1, 1, -1, 1), 21, 21, false);
		Ui.run(() -> {
			surface.setMesh(mesh);
			// The box comes from the mesh, so the whole surface lies inside the scene.
			panel.getScene3D().setBoundingBox(mesh.getBoundingBox());
			panel.add(surface);
			for (Object o : more)
				panel.add(o);
		});
		frame = Ui.show(panel, 400, 400);
		return mesh;
	}

	@After
	public void close() {
		if (frame != null)
			Ui.run(frame::dispose);
	}

	BufferedImage paint() {
		return Ui.on(() -> {
			panel.repaint();
			return Ui.paint(panel);
		});
	}

	/**
	 * Walks a's width and height, so b must be at least as large; both come from the same panel
	 * here.
	 */
	static int differences(BufferedImage a, BufferedImage b) {
		int n = 0;
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					n++;
		return n;
	}

	@Test
	public void meshOfAFunctionAndItsSingularities() throws Exception {
		// A 5 x 4 grid gives 20 vertices and (5-1)·(4-1)·2 = 24 triangles.
		Mesh mesh = new Function2DMeshBuilder(new ParsedFunction2D("x*y")).build(new CoordinateRect2D(-1, 1, 0, 3), 5, 4, false);
		assertEquals(20, mesh.getVertices().size());
		assertEquals(24, mesh.getTriangles().size());
		for (Object o : mesh.getVertices()) {
			Point3D p = ((Vertex3D) o).mc;
			assertEquals(p.x1 * p.x2, p.x3, 1e-12);
		}
		// x·y over x ∈ [-1,1], y ∈ [0,3] runs from -1·3 = -3 to 1·3 = 3.
		assertEquals(-3, mesh.getBoundingBox().zmin, 1e-12);
		assertEquals(3, mesh.getBoundingBox().zmax, 1e-12);
		Function2DMeshBuilder pole = new Function2DMeshBuilder(new ParsedFunction2D("1/x"));
		CoordinateRect2D rect = new CoordinateRect2D(-1.05, 0.95, -1, 1);
		// The rectangle straddles the pole of 1/x at x = 0, and with the last argument true the
		// build yields fewer triangles than with false.
		assertTrue(pole.build(rect, 20, 5, true).getTriangles().size() < pole.build(rect, 20, 5, false).getTriangles().size());
	}

	@Test
	public void drawModesColoursAndShading() throws Exception {
		show("x^2-y^2");
		// The first paint uses the surface's default draw mode and must cover more than 10000 of
		// the 160000 pixels.
		BufferedImage patchWireframe = paint();
		assertTrue(Ui.count(patchWireframe, Color.white) < 400 * 400 - 10000);
		Ui.run(() -> surface.setDrawMode(Surface3D.DRAW_WIREFRAME));
		BufferedImage wireframe = paint();
		// Wireframe alone leaves more white pixels than the first paint.
		assertTrue(Ui.count(wireframe, Color.white) > Ui.count(patchWireframe, Color.white));
		Ui.run(() -> surface.setDrawMode(Surface3D.DRAW_PATCH));
		BufferedImage patch = paint();
		assertTrue(differences(patch, patchWireframe) > 1000);

		ColorModelZ z = new ColorModelZ();
		Ui.run(() -> {
			z.setColorMin(Color.blue);
			z.setColorMax(Color.yellow);
			surface.setVertexColorModel(z);
		});
		// Vertex colours are read only after a paint.
		paint();
		for (Object o : surface.getMesh().getVertices()) {
			Vertex3D v = (Vertex3D) o;
			// x² - y² reaches -1 at (0,±1) and 1 at (±1,0), so vertices hitting those values
			// exactly must carry the end colours.
			if (v.mc.x3 == -1)
				assertEquals(Color.blue, v.color);
			if (v.mc.x3 == 1)
				assertEquals(Color.yellow, v.color);
		}
		Ui.run(() -> surface.setColorMode(Surface3D.FRONTBACK));
		BufferedImage frontback = paint();
		// In front/back mode more than 10000 pixels are pure red or pure blue.
		assertTrue(Ui.count(frontback, new Color(255, 0, 0)) + Ui.count(frontback, new Color(0, 0, 255)) > 10000);

		Ui.run(() -> {
			surface.setColorMode(Surface3D.VERTEXCOLORS);
			panel.getRasterizer().setShadingMode(Rasterizer.FLAT);
		});
		BufferedImage flat = paint();
		Ui.run(() -> panel.getRasterizer().setShadingMode(Rasterizer.GOUROUD));
		// Switching from flat to Gouraud shading must change more than 1000 pixels.
		assertTrue(differences(flat, paint()) > 1000);
	}

	@Test
	public void gouraudStaysAfterTheVisibleMeshAndFrontBackEdges() throws Exception {
		show("x^2-y^2");
		Ui.run(() -> {
			panel.getRasterizer().setShadingMode(Rasterizer.GOUROUD);
			surface.setDrawMode(Surface3D.DRAW_VISIBLE_WIREFRAME);
		});
		paint();
		// The Gouraud mode must still be set after painting in visible-wireframe mode, and again
		// after patch-wireframe with front/back colours.
		assertEquals(Rasterizer.GOUROUD, (int) Ui.on(panel.getRasterizer()::getShadingMode));
		Ui.run(() -> {
			surface.setDrawMode(Surface3D.DRAW_PATCH_WIREFRAME);
			surface.setColorMode(Surface3D.FRONTBACK);
		});
		paint();
		assertEquals(Rasterizer.GOUROUD, (int) Ui.on(panel.getRasterizer()::getShadingMode));
	}

	@Test
	public void coordinateLinesShowOnTheSurface() throws Exception {
		show("x+y");
		ColorModelZ blue = new ColorModelZ();
		Ui.run(() -> {
			surface.setDrawMode(Surface3D.DRAW_PATCH);
			blue.setColorMin(Color.blue);
			// Both ends of the colour model are blue, so the whole patch is one colour and only
			// the coordinate line can add light grey.
			blue.setColorMax(Color.blue);
			surface.setVertexColorModel(blue);
		});
		// (0.5,0,0.5) lies on z = x + y and on the line y = 0.
		Punkt2D p = Ui.on(() -> panel.getScene3D().project(new Point3D(0.5, 0, 0.5)));
		assertFalse(Ui.near(paint(), (int) p.x, (int) p.y, Color.lightGray));
		Ui.run(() -> {
			// The base (0,0) puts the x coordinate line along y = 0, through the checked point.
			surface.setBase(new Punkt2D(0, 0));
			surface.enableCoordLineX(true);
		});
		// the line along y = 0 in its light grey over the blue patches
		assertTrue(Ui.near(paint(), (int) p.x, (int) p.y, Color.lightGray));
	}

	@Test
	public void partialDerivativesAndTangentPlane() throws Exception {
		// f = x² + y at (0.5,0) gives f = 0.25, f_x = 2·0.5 = 1 and f_y = 1, so the arrows start
		// at height 0.25.
		ParsedFunction2D f = new ParsedFunction2D("x^2+y");
		PartialDerivates3D derivatives = new PartialDerivates3D(f);
		show("x^2+y", derivatives);
		Ui.run(() -> {
			derivatives.setMode(PartialDerivates3D.PARTIALALDERIVATES);
			try {
				derivatives.compute(new Punkt2D(0.5, 0), new Vector2D(1, 1));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// f_x(0.5,0) = 1 and f_y = 1: the arrows point along (1,0,1) and (0,1,1)
		Point3D dx = derivatives.arrowx.getHead().sub(derivatives.arrowx.getBase());
		Point3D dy = derivatives.arrowy.getHead().sub(derivatives.arrowy.getBase());
		assertEquals(0, dx.x2, 1e-6);
		assertEquals(dx.x1, dx.x3, 1e-6);
		assertEquals(0, dy.x1, 1e-6);
		assertEquals(dy.x2, dy.x3, 1e-6);
		assertEquals(0.25, derivatives.arrowx.getBase().x3, 1e-12);
		BufferedImage arrows = paint();
		// the plane is computed straight after the mode is switched, before any paint
		Ui.run(() -> {
			derivatives.setMode(PartialDerivates3D.TANGENTPLANE);
			try {
				derivatives.compute(new Punkt2D(0.5, 0), new Vector2D(1, 1));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BufferedImage plane = paint();
		// The tangent plane's colour must cover more than 50 pixels.
		assertTrue(Ui.count(plane, PartialDerivates3D.COLORPLANE) > 50);
		assertTrue(differences(arrows, plane) > 100);

		// sqrt(x) has no derivative at x = 0, so compute at the origin must throw with this
		// message.
		PartialDerivates3D broken = new PartialDerivates3D(new ParsedFunction2D("sqrt(x)"));
		Ui.run(() -> panel.add(broken));
		try {
			broken.compute(new Punkt2D(0, 0), new Vector2D(1, 0));
			fail();
		} catch (Exception e) {
			assertEquals("Ableitung kann nicht gezeichnet werden (die Ableitung existert nicht)", e.getMessage());
		}
	}
}
