/*
 * Drives the 3D controls by clicking their named buttons and then checks the resulting state of
 * the scene, the surface, the rasterizer and the axes. show() builds the surface z = x·y over the
 * square [-1,1]², adds it and an axes cube to a panel, and opens that panel in a 400×400 frame;
 * every test calls it first. Component setup and reads go through Ui.run and Ui.on, and close()
 * disposes the frame after each test. A few checks count pixel colours in a painted image of the
 * panel.
 */
package uibk.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import uibk.Ui;
import uibk.draw3d.axescube3d.AxesCube3D;
import uibk.draw3d.base.RMathPanel3D;
import uibk.draw3d.base.Scene3D;
import uibk.draw3d.rasterizer.Rasterizer;
import uibk.draw3d.surface3d.Function2DMeshBuilder;
import uibk.draw3d.surface3d.Mesh;
import uibk.draw3d.surface3d.Surface3D;
import uibk.draw3d.surface3d.Vertex3D;
import uibk.geom.CoordinateRect2D;
import uibk.math.functions.ParsedFunction2D;

/** The 3D and surface controls on a surface in a box. */
public class Controls3DTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own panel, scene, surface
	 * and axes.
	 */
	RMathPanel3D panel = new RMathPanel3D();
	Scene3D scene = panel.getScene3D();
	Surface3D surface = new Surface3D();
	AxesCube3D axes = new AxesCube3D();
	JFrame frame;

	void show() throws Exception {
		// An 11×11 sampling of x·y over [-1,1]² puts z = 1 at the corners (1,1) and (-1,-1) and z
		// = -1 at the other two corners.
		Mesh mesh = new Function2DMeshBuilder(new ParsedFunction2D("x*y")).build(new CoordinateRect2D(-1, 1, -1, 1), 11, 11, false);
		Ui.run(() -> {
			surface.setMesh(mesh);
			// The bounding box of the scene is taken from the mesh, so the scaling and view code
			// works on the surface's extent.
			scene.setBoundingBox(mesh.getBoundingBox());
			panel.add(surface);
			panel.add(axes);
		});
		frame = Ui.show(panel, 400, 400);
	}

	@After
	public void close() {
		// frame stays null if show() failed before the frame opened.
		if (frame != null)
			Ui.run(frame::dispose);
	}

	@Test
	public void rotateScaleAndViewChangeTheScene() throws Exception {
		show();
		PanelRotate3D rotate = Ui.on(() -> new PanelRotate3D(panel));
		PanelScale3D scale = Ui.on(() -> new PanelScale3D(panel));
		PanelView3D view = Ui.on(() -> new PanelView3D(panel));
		double x = scene.getRotationX(), z = scene.getRotationZ();
		Ui.click(rotate, "rotxplus");
		Ui.click(rotate, "rotzminus");
		// Each rotation click changes the angle by 0.05.
		assertEquals(x + 0.05, scene.getRotationX(), 1e-12);
		assertEquals(z - 0.05, scene.getRotationZ(), 1e-12);

		Ui.click(scale, "scaleequal");
		assertEquals(Scene3D.SCALE_EQUAL, scene.getScalingMode());
		double s = scene.getXScaleFactor();
		Ui.click(scale, "scaleup");
		// In equal-scaling mode, one scale-up raises both the x and the z factors.
		assertTrue(scene.getXScaleFactor() > s && scene.getZScaleFactor() > s);
		Ui.click(scale, "scaleindependet");
		assertEquals(Scene3D.SCALE_INDEPENDENT, scene.getScalingMode());
		double y = scene.getYScaleFactor();
		Ui.click(scale, "yscaledown");
		assertTrue(scene.getYScaleFactor() < y);

		Ui.click(view, "parallel");
		assertEquals(Scene3D.PROJECT_PARALLEL, scene.getProjectionType());
		Ui.click(view, "perspective");
		double d = scene.getDistance();
		Ui.click(view, "farer");
		assertTrue(scene.getDistance() > d);
		Ui.click(view, "defaultview");
		// The default view restores a z rotation of 1.2.
		assertEquals(1.2, scene.getRotationZ(), 0);
		// At least 1000 pixels that are not white show that something is drawn.
		assertTrue(Ui.count(Ui.paint(panel), Color.white) < 400 * 400 - 1000);
	}

	@Test
	public void surfaceStyleColouringShadingRenderingAndAxes() throws Exception {
		show();
		PanelSurface3DStyle style = Ui.on(() -> new PanelSurface3DStyle(surface, panel));
		PanelColoring colouring = Ui.on(() -> new PanelColoring(panel, surface));
		PanelShading shading = Ui.on(() -> new PanelShading(panel, panel.getRasterizer()));
		PanelRendering rendering = Ui.on(() -> new PanelRendering(panel, panel.getRasterizer()));
		PanelAxes3DStyle axesStyle = Ui.on(() -> new PanelAxes3DStyle(axes, panel));

		Ui.click(style, "wireframe");
		assertEquals(Surface3D.DRAW_WIREFRAME, surface.getDrawMode());
		Ui.click(style, "patch");
		assertEquals(Surface3D.DRAW_PATCH, surface.getDrawMode());

		Ui.click(colouring, "z");
		// The panel is painted before the vertex colours are read.
		Ui.paint(panel);
		// colour by height: the corners at z = 1 share one colour, those at z = -1 another
		Color high = null, low = null;
		for (Object o : surface.getMesh().getVertices()) {
			Vertex3D v = (Vertex3D) o;
			if (v.mc.x3 == 1) {
				assertTrue(high == null || high.equals(v.color));
				high = v.color;
			}
			if (v.mc.x3 == -1)
				low = v.color;
		}
		assertNotEquals(high, low);
		Ui.click(colouring, "frontback");
		BufferedImage img = Ui.paint(panel);
		// Front/back colouring paints the surface in red and blue, and together they must cover
		// more than 1000 pixels.
		assertTrue(Ui.count(img, Color.red) + Ui.count(img, Color.blue) > 1000);

		Ui.click(shading, "flat");
		assertEquals(Rasterizer.FLAT, (int) Ui.on(panel.getRasterizer()::getShadingMode));
		Ui.click(shading, "gouraud");
		assertEquals(Rasterizer.GOUROUD, (int) Ui.on(panel.getRasterizer()::getShadingMode));
		Ui.click(rendering, "speed");
		assertEquals(Rasterizer.RENDER_HINT_SPEED, (int) Ui.on(panel.getRasterizer()::getRenderingHint));
		Ui.click(rendering, "quality");
		assertEquals(Rasterizer.RENDER_HINT_QUALITY, (int) Ui.on(panel.getRasterizer()::getRenderingHint));

		Ui.click(axesStyle, "labels");
		// The black pixel count with labels shown serves as a baseline; hiding the axes must lower
		// it.
		int labels = Ui.count(Ui.paint(panel), Color.black);
		Ui.click(axesStyle, "nothing");
		assertFalse(axes.getVisible());
		assertTrue(Ui.count(Ui.paint(panel), Color.black) < labels);
	}
}
