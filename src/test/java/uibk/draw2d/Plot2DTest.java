/*
 * Tests the 2D plotting panel: graphs split at poles, axes styles, draggable points, sequences,
 * lines and arrows, a direction field, the moving frame on a plane curve, and the zoom and style
 * control panels. Each test builds its drawables and hands them to show, which sets the scene to
 * [-5,5] on both axes, attaches the reporting label, adds the drawables and opens a 400 x 400
 * frame. The test then either paints the panel into an image or dispatches synthetic mouse events,
 * and checks the result. Expected pixels come from the scene's own coordinate conversions, so the
 * checks hold for the actual panel size. JUnit makes a fresh instance for each test, so panel,
 * scene and report are never shared between tests, and close disposes the frame afterwards.
 */
package uibk.draw2d;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import ds.math.VectorField2D;
import ds.parsing.UtilParser;
import jaba.math.Interval;
import uibk.Ui;
import uibk.draw2d.axes2d.Axes2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.draw2d.base.Scene2D;
import uibk.draw2d.objects.*;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;
import uibk.math.functions.ParametricCurve2D;
import uibk.math.functions.ParsedFunction1D;
import uibk.swing.Label;
import uibk.swing.PanelAxes2DStyle;
import uibk.swing.PanelEnlargeCoords2D;
import uibk.swing.PanelScale2D;

/** The 2D plot panel, its drawables and its controls. */
public class Plot2DTest {
	MathPanel2D panel = new MathPanel2D();
	/**
	 * Taken from the panel once; every xToPixel and pixelToX call in the tests goes through this
	 * scene, so the expected pixels match what the panel paints.
	 */
	Scene2D scene = panel.getScene2d();
	Label report = new Label();
	/**
	 * Stays null until show runs, which is why close checks it before disposing.
	 */
	JFrame frame;

	/**
	 * Must be called before any painting or mouse event, because it sets the limits that every
	 * pixel position in the tests is computed from.
	 */
	void show(Object... drawables) {
		Ui.run(() -> {
			// With these limits, points such as (3,0) or (0,3) used in the checks lie well inside
			// the visible area.
			scene.setLimits(-5, 5, -5, 5);
			panel.setReportingLabel(report);
			for (Object d : drawables)
				panel.add(d);
		});
		// The frame is opened only after the drawables are in place, so the first paint already
		// includes them.
		frame = Ui.show(panel, 400, 400);
	}

	@After
	public void close() {
		if (frame != null)
			Ui.run(frame::dispose);
	}

	/**
	 * Builds a left-button event on the panel with click count 1 and time 0; the id selects moved,
	 * pressed or dragged, and x, y are panel pixels.
	 */
	MouseEvent mouse(int id, int x, int y) {
		return new MouseEvent(panel, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	public void panelDrawsAxesAGraphSplitAtPolesAndReports() throws Exception {
		Axes2D axes = new Axes2D();
		MultiGraph2D graph = new MultiGraph2D();
		show(axes, graph);
		// The samples are taken outside the panel and passed to splitgraphs together with the
		// scene's own rectangle, so the pieces are cut exactly at the visible area.
		ParsedFunction1D tan = new ParsedFunction1D("tan(x)");
		Vector points = new Vector();
		for (double x = -5; x <= 5; x += 0.01)
			points.add(new double[] { x, tan.getValue(x) });
		Vector graphs = Ui.on(() -> GraphSplitter2D.splitgraphs(points, graph, new CoordinateRect2D(-5, 5, -5, 5)));
		// one run for each of the four whole branches and the two ends, each rising
		assertEquals(5, graphs.size());
		// Between two poles tan only rises, so within each returned piece every point's y must be
		// at least that of the point before it.
		for (Object g : graphs) {
			Vector p = ((Graph2D) g).getPoints();
			for (int i = 1; i < p.size(); i++)
				assertTrue(((Punkt2D) p.get(i)).y >= ((Punkt2D) p.get(i - 1)).y);
		}
		BufferedImage img = Ui.paint(panel);
		// At x = 1 the graph lies at tan 1 ≈ 1.557, inside [-5,5], so the blue curve must pass
		// near that pixel.
		int x = scene.xToPixel(1), y = scene.yToPixel(Math.tan(1));
		assertTrue(Ui.near(img, x, y, Color.blue));
		// the default axes cross at the origin
		assertTrue(Ui.near(img, scene.xToPixel(3), scene.yToPixel(0), Color.black));
		assertTrue(Ui.near(img, scene.xToPixel(0), scene.yToPixel(3), Color.black));
		int box = Ui.on(() -> {
			// In box style no black line may cross the point (3,0) where the x axis ran before.
			axes.setAxesStyle(Axes2D.STYLE_BOX);
			panel.repaint();
			return 0;
		});
		img = Ui.paint(panel);
		assertFalse(Ui.near(img, scene.xToPixel(3), scene.yToPixel(0), Color.black));
		// report writes to the label that show attached, so the text can be read back from it.
		Ui.run(() -> panel.report("done"));
		assertEquals("done", report.getText());
	}

	/** Drawn pixels more than 8 pixels away from both axis lines, and those just below the x axis. */
	static int[] offAxesAndTicks(BufferedImage img, int x0, int y0) {
		// n[0] counts pixels drawn away from both axes, which would be labels; n[1] counts pixels
		// in the two rows two and three pixels below the x axis, away from the y axis, where tick
		// marks hang.
		int[] n = new int[2];
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (new Color(img.getRGB(x, y)).getRed() < 200) {
					// For example, with the origin at pixel (200,200) a dark pixel at (150,150)
					// counts as off both axes, while one at (150,203) counts only as a tick pixel.
					if (Math.abs(x - x0) > 8 && Math.abs(y - y0) > 8)
						n[0]++;
					if (Math.abs(x - x0) > 8 && y > y0 + 1 && y <= y0 + 3)
						n[1]++;
				}
		return n;
	}

	@Test
	public void axesHideTheirLabelsOrThemselvesOnRequest() {
		Axes2D axes = new Axes2D();
		show(axes);
		Ui.run(() -> {
			// The x axis keeps its tick marks and the y axis has none; the check that follows
			// expects neither axis to draw labels.
			axes.setStyleXAxis(Axes2D.AXES_STYLE_TICKS);
			axes.setStyleYAxis(Axes2D.AXES_STYLE_NOTICKS);
			panel.repaint();
		});
		BufferedImage img = Ui.paint(panel);
		// the tick lines stay below the x axis, the labels go
		int[] n = offAxesAndTicks(img, scene.xToPixel(0), scene.yToPixel(0));
		// No drawn pixel away from both axes means no labels are drawn.
		assertEquals(0, n[0]);
		// Having more than five dark pixels just below the x axis shows that its ticks are still
		// drawn.
		assertTrue(n[1] > 5);

		Ui.run(() -> {
			// With the x axis never drawn and the y axis drawn strictly, black remains only on the
			// y axis.
			axes.setVisibilityXAxis(Axes2D.AXES_DRAW_NEVER);
			axes.setVisibilityYAxis(Axes2D.AXES_DRAW_STRICT);
			panel.repaint();
		});
		img = Ui.paint(panel);
		assertTrue(Ui.near(img, scene.xToPixel(0), scene.yToPixel(3), Color.black));
		assertFalse(Ui.near(img, scene.xToPixel(3), scene.yToPixel(0), Color.black));
	}

	@Test
	public void aSampleExactlyAtThePoleLeavesBothSidesInside() {
		// The step 0.5 is exact in binary, so x reaches 0 exactly and the samples are (-1,-1),
		// (-0.5,-2), (0,+Infinity), (0.5,2), (1,1).
		Vector points = new Vector();
		for (double x = -1; x <= 1; x += 0.5)
			points.add(new double[] { x, 1 / x });
		MultiGraph2D graph = new MultiGraph2D();
		show(graph);
		// Every finite sample lies within y ∈ [-3,3], so only the infinite sample at the pole is
		// dropped and the curve falls into a left and a right piece.
		CoordinateRect2D rect = new CoordinateRect2D(-2, 2, -3, 3);
		Vector graphs = Ui.on(() -> GraphSplitter2D.splitgraphs(points, graph, rect));
		assertEquals(2, graphs.size());
		for (Object g : graphs)
			for (Object p : ((Graph2D) g).getPoints())
				assertTrue(rect.contains(((Punkt2D) p).x, ((Punkt2D) p).y));
		// The left piece starts at the first sample and the right piece ends at the last, so
		// neither piece is cut short at its outer end.
		assertEquals(-1, ((Punkt2D) ((Graph2D) graphs.get(0)).getPoints().get(0)).x, 0);
		assertEquals(1, ((Punkt2D) ((Graph2D) graphs.get(1)).getPoints().lastElement()).x, 0);
	}

	@Test
	public void pointsShowTooltipsAndDrag() {
		PointPlot2D plot = new PointPlot2D();
		// Both points sit at (1,1); point is added after under, so it lies on top, and the drag
		// must pick it alone.
		DragablePoint2D under = new DragablePoint2D(1, 1), point = new DragablePoint2D(1, 1);
		show(plot, under, point);
		Ui.run(() -> {
			// The two arrays give the x and y values, forming the points (0,0) and (2,3); the
			// tooltip check expects the second point's coordinates.
			plot.setPoints(new double[] { 0, 2 }, new double[] { 0, 3 });
			plot.enableToolTip(true);
			panel.setListenForDrags(true);
		});
		Ui.paint(panel);
		assertEquals("(2.0,3.0)", Ui.on(() -> panel.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, scene.xToPixel(2), scene.yToPixel(3)))));
		// At (-3,3) there is no point, so the tooltip is null.
		assertNull(Ui.on(() -> panel.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, scene.xToPixel(-3), scene.yToPixel(3)))));

		// The drag target (-2,4) is converted back through pixelToX and pixelToY, so the expected
		// position carries the pixel rounding.
		int px = scene.xToPixel(-2), py = scene.yToPixel(4);
		Ui.run(() -> {
			panel.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, scene.xToPixel(1), scene.yToPixel(1)));
			panel.dispatchEvent(mouse(MouseEvent.MOUSE_DRAGGED, px, py));
		});
		// only the point on top moves
		assertEquals(scene.pixelToX(px), point.getX(), 0);
		assertEquals(scene.pixelToY(py), point.getY(), 0);
		assertEquals(1, under.getX(), 0);
	}

	@Test
	public void sequencesFunctionValuesLinesAndArrowsDraw() throws Exception {
		GraphSequence sequence = new GraphSequence();
		MutltiSequenceGraph sequences = new MutltiSequenceGraph();
		FunctionValue2D value = new FunctionValue2D();
		// The line runs from (-4,-4) to (-1,-4), so its midpoint at x = -2.5 is checked; the
		// arrow's midpoint is at x = 1.5.
		MathLine2D line = new MathLine2D(-4, -4, -1, -4);
		MathArrow2D arrow = new MathArrow2D(new Punkt2D(0, -2), new Punkt2D(3, -2));
		FixedArrow2D fixed = new FixedArrow2D(new Punkt2D(-4, 4), new Punkt2D(1, 0), 30);
		show(sequences, value, line, arrow, fixed);
		Ui.run(() -> {
			sequences.addGraph(sequence);
			// The terms 1, 2, 3, 4 are placed at indices 1 to 4, so term n lies at (n, n) and the
			// tooltip at (2,2) reads a(2).
			sequence.setSequence(new double[] { 1, 2, 3, 4 }, 1, 4);
			// setFunction throws a checked exception, so it is wrapped here and any failure
			// surfaces as a test error.
			try {
				value.setFunction(new ParsedFunction1D("x^2/4"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// With f(x) = x²/4, the value at position 2 is 1.
			value.setPos(2);
			value.enabledrag(true);
			panel.setListenForDrags(true);
			line.setColor(Color.green);
			arrow.setColor(Color.magenta);
			fixed.setColor(Color.cyan);
		});
		BufferedImage img = Ui.paint(panel);
		assertTrue(Ui.near(img, scene.xToPixel(-2.5), scene.yToPixel(-4), Color.green));
		assertTrue(Ui.near(img, scene.xToPixel(1.5), scene.yToPixel(-2), Color.magenta));
		// The fixed arrow starts at (-4,4) and points along +x, so its colour must appear 15
		// pixels to the right of its base.
		assertTrue(Ui.near(img, scene.xToPixel(-4) + 15, scene.yToPixel(4), Color.cyan));
		assertTrue(Ui.count(img, Color.cyan) > 10);
		// the sequence's second term
		assertEquals("a(2)=2.0", Ui.on(() -> sequences.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, scene.xToPixel(2), scene.yToPixel(2)))));
		// dragging the point on the axis moves the function value along
		int px = scene.xToPixel(-3);
		Ui.run(() -> {
			// The press lands at (2,0) on the x axis, where the function value's position point
			// sits.
			panel.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, scene.xToPixel(2), scene.yToPixel(0)));
			panel.dispatchEvent(mouse(MouseEvent.MOUSE_DRAGGED, px, scene.yToPixel(0)));
		});
		assertEquals(scene.pixelToX(px), value.getPos(), 0);
	}

	@Test
	public void directionFieldHasAGridOfArrowsScaledToTheLongest() throws Exception {
		VectorField2D field = new VectorField2D();
		// The field maps (x,y) to (-y, x), a rotation field whose arrows grow with their distance
		// from the origin.
		UtilParser.parseVectorfield(field, "x", "y", "-y", "x");
		GraphVectorField2D arrows = new GraphVectorField2D(field);
		show(arrows);
		Ui.run(() -> {
			try {
				// A 5 x 5 grid over [-2,2]², recomputed after the limits are set, so that the blue
				// pixels that follow come from freshly computed arrows.
				arrows.setGrid(5, 5);
				arrows.setLimits("-2", "2", "-2", "2");
				arrows.compute();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			arrows.setColor(Color.blue);
		});
		assertTrue(Ui.count(Ui.paint(panel), Color.blue) > 50);
		try {
			// A non-numeric upper x bound makes setLimits throw with the message naming xmax.
			arrows.setLimits("-2", "x", "-2", "2");
			fail();
		} catch (Exception e) {
			assertEquals("xmax ist keine reelle Zahl", e.getMessage());
		}
	}

	@Test
	public void frameOnAPlaneCurve() throws Exception {
		// For r(t) = (2cos t, 2sin t) at t = π/2, r' = (-2sin t, 2cos t) = (-2,0) and r'' = (-2cos
		// t, -2sin t) = (0,-2).
		Zweibein frameOnCircle = new Zweibein(new ParametricCurve2D("2cos(t)", "2sin(t)"));
		show(frameOnCircle);
		Ui.run(() -> {
			frameOnCircle.setInterval(new Interval(0, 7));
			frameOnCircle.setParameterPos(Math.PI / 2);
			frameOnCircle.setMode(Zweibein.DRAW_VELOCITY_AND_ACCELERATION);
			try {
				frameOnCircle.prepaintcompute();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(-2, frameOnCircle.getVelocityVector().x, 1e-8);
		assertEquals(0, frameOnCircle.getVelocityVector().y, 1e-8);
		// The acceleration is checked with a looser tolerance than the velocity.
		assertEquals(0, frameOnCircle.getAccelerationVector().x, 1e-5);
		assertEquals(-2, frameOnCircle.getAccelerationVector().y, 1e-5);
		BufferedImage img = Ui.paint(panel);
		assertTrue(Ui.count(img, Color.blue) > 10);
		try {
			// 8 lies outside the interval [0,7] set above, so setting the position from the string
			// must fail.
			frameOnCircle.setParameterPos("8");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("Der Parameter muss im Intervall [0.0,7.0]"));
		}
	}

	@Test
	public void controlsChangeAxesStyleAndLimits() {
		Axes2D axes = new Axes2D();
		show(axes);
		PanelAxes2DStyle style = Ui.on(() -> new PanelAxes2DStyle(axes, panel));
		PanelScale2D scale = Ui.on(() -> new PanelScale2D(panel));
		PanelEnlargeCoords2D enlarge = Ui.on(() -> new PanelEnlargeCoords2D(panel));
		Ui.run(() -> {
			// The style panel's Box button is found by its text among its direct children and
			// clicked.
			for (java.awt.Component c : style.getComponents())
				if (c instanceof AbstractButton && "Box".equals(((AbstractButton) c).getText()))
					((AbstractButton) c).doClick();
		});
		assertEquals(Axes2D.STYLE_BOX, axes.getAxesStyle());
		Ui.click(scale, "bothzoomout");
		assertTrue(scene.getXmax() - scene.getXmin() > 10);
		// After this click the x range is 10 again, the width of the starting limits.
		Ui.click(scale, "axes_independent");
		assertEquals(10, scene.getXmax() - scene.getXmin(), 1e-9);
		// One step out on x alone widens the range from 10 to 12 and leaves y at 10.
		Ui.click(scale, "xzoomout");
		assertEquals(12, scene.getXmax() - scene.getXmin(), 1e-9);
		assertEquals(10, scene.getYmax() - scene.getYmin(), 1e-9);
		// zooming in stops at the first frame
		Ui.click(scale, "xzoomin");
		Ui.click(scale, "xzoomin");
		assertEquals(10, scene.getXmax() - scene.getXmin(), 1e-9);
		double ymax = scene.getYmax();
		// Moving up shifts the visible area by one unit, so ymax grows by exactly 1.
		Ui.click(enlarge, "up");
		assertEquals(ymax + 1, scene.getYmax(), 1e-9);
	}
}
