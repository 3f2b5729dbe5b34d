/*
 * Launches the periodic-orbit program, and in one test the plain ODE program, then uses the window
 * as a user would. It picks examples, fills the ODE fields, and clicks Solve, Compute and menu
 * items. It then reads back the status line, the output text, the solver settings and the pixels
 * of the 3D panel. Each test stores its Program in the field so the After method can close the
 * window even when an assertion fails. Helpers wrap Swing reads in Program.on so they run on the
 * event thread. The plotted points are read from the graph's private points field by reflection.
 */
package ds.applets.periodic3d;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;

import ds.applets.ode3d.AppletODE3D;
import ds.swing.JNavigationBar;
import ds.swing.JOutputPanel;
import ds.swing.JPanelODESolverOptions;
import uibk.Ui;
import uibk.draw3d.base.MathPanel3D;
import uibk.geom.CoordinateCube3D;
import uibk.geom.Point3D;

/** The two programs driven through their windows, from the start to the periodic orbit. */
public class ProgramTest {
	/**
	 * These colours are compared by equality with the status label's foreground: green after a
	 * successful solve, red after an error.
	 */
	static final Color GREEN = new Color(0, 200, 0), RED = new Color(255, 51, 0);

	Program program;

	@After
	public void close() {
		// program is null when a test fails before its Program exists, and then there is no window
		// to close.
		if (program != null)
			program.close();
	}

	List<String> tabs() {
		return Program.on(() -> {
			JTabbedPane t = program.one(JTabbedPane.class);
			List<String> titles = new java.util.ArrayList<>();
			for (int i = 0; i < t.getTabCount(); i++)
				titles.add(t.getTitleAt(i));
			return titles;
		});
	}

	List<String> navigation() {
		// Only the visible children of the bar are listed. Each is cast to AbstractButton, so a
		// child that is not a button fails the cast.
		return Program.on(() -> java.util.Arrays.stream(program.one(JNavigationBar.class).getComponents())
				.filter(c -> c.isVisible()).map(c -> ((AbstractButton) c).getText()).collect(Collectors.toList()));
	}

	@Test
	public void periodicStartsWithItsWindowAndInfoShowsTheCopyright() {
		program = Program.periodic();
		assertEquals(List.of("Info"), navigation());
		assertTrue(Program.on(() -> program.applet.mathpanel3d.isShowing()));
		assertEquals(List.of("ODE", "Output", "Options", "Scaling", "Projection", "Limit cylce"), tabs());
		assertEquals("Ready", program.statusText());

		program.click("Info");
		assertEquals("(c) Example Department, Example University", program.statusText());
	}

	@Test
	public void ode3dStartsWithoutTheLimitCycleTab() {
		program = new Program(new AppletODE3D(), "Dynamical Systems 3D");
		assertEquals(List.of("Info"), navigation());
		assertEquals(List.of("ODE", "Output", "Options", "Scaling", "Projection"), tabs());
		assertEquals("Ready", program.statusText());
		// The ODE program builds no limit-cycle locator, in line with its missing tab.
		assertNull(program.applet.limitcyclelocator);
	}

	void example(String name) {
		Program.on(() -> {
			// Selecting a name in the window's first combo box fills the vector-field text fields
			// with that example, as examplesFillTheFields shows.
			program.one(JComboBox.class).setSelectedItem(name);
			return null;
		});
	}

	String[] fields() {
		return Program.on(() -> {
			JPanelVectorField p = program.applet.panelvectorfield;
			return new String[] { p.jTxtX.getText(), p.jTxtY.getText(), p.jTxtZ.getText(),
					p.jTxtInitialCondtion.getText(), p.jTxtIntervall.getText() };
		});
	}

	@Test
	public void examplesFillTheFields() {
		program = Program.periodic();
		example("Isothermal");
		assertArrayEquals(new String[] { "x(30-0.25x-y-z)+0.001y^2+0.1", "y(x-0.001y-12)+0.1",
				"z(16.5-x-0.5z)+0.1", "(15,23,3)", "[0,25]" }, fields());
		example("Lorenz");
		assertArrayEquals(new String[] { " 3(y - x)", "-x*z + 26.5x - y ", "x*y - z", "(0,1,1)", "[0,20]" },
				fields());
	}

	@SuppressWarnings("unchecked")
	List<Point3D> points() {
		return Program.on(() -> {
			// points is private in Graph3D, so it is read through reflection. Copying it into an
			// ArrayList lets snapshots taken before and after a Solve be compared by value.
			java.lang.reflect.Field f = uibk.draw3d.objects.Graph3D.class.getDeclaredField("points");
			f.setAccessible(true);
			return new java.util.ArrayList<Point3D>((java.util.Vector<Point3D>) f.get(program.applet.graph3d));
		});
	}

	@Test
	public void solvePlotsTheTrajectoryInBlueInsideAFittedBox() {
		program = Program.periodic();
		example("Lorenz");
		program.click("Solve");
		assertEquals("Integration successful", program.statusText());
		assertEquals(GREEN, program.statusColor());
		List<Point3D> points = points();
		// The Lorenz example runs over [0,20] from (0,1,1), so the trajectory has many points and
		// its first point is exactly the initial condition.
		assertTrue(points.size() > 1000);
		Point3D first = points.get(0);
		assertArrayEquals(new double[] { 0, 1, 1 }, new double[] { first.x1, first.x2, first.x3 }, 0);
		// the Lorenz attractor's familiar range
		CoordinateCube3D box = program.applet.mathpanel3d.getScene3D().getBoundingBox();
		// The assertion message carries xmin, xmax and zmax, so a failure shows the fitted box.
		assertTrue(box.xmin + " " + box.xmax + " " + box.zmax, box.xmin < -10 && box.xmax > 10 && box.zmax > 40);
		for (Point3D p : points)
			assertTrue(box.xmin <= p.x1 && p.x1 <= box.xmax && box.zmin <= p.x3 && p.x3 <= box.zmax);
		// More than 500 pure blue pixels show that the trajectory was drawn in blue.
		assertTrue(Program.count(Program.paint(program.applet.mathpanel3d), Color.blue) > 500);
	}

	@Test
	public void badInputShowsTheMessageAndLeavesThePlotAlone() {
		program = Program.periodic();
		example("Lorenz");
		program.click("Solve");
		// This snapshot is taken after a good solve. None of the four bad inputs below may replace
		// it.
		List<Point3D> before = points();

		program.ode("", "y", "z", "(1,1,1)", "[0,1]");
		program.click("Solve");
		// An empty first component is rejected with its own message before any parsing, and the
		// status turns red.
		assertEquals("1. component of function not definied", program.statusText());
		assertEquals(RED, program.statusColor());

		program.ode("3(y - x", "y", "z", "(1,1,1)", "[0,1]");
		program.click("Solve");
		assertTrue(program.statusText(), program.statusText().contains("Missing \")\""));

		program.ode("x", "y", "w", "(1,1,1)", "[0,1]");
		program.click("Solve");
		assertTrue(program.statusText(), program.statusText().contains("Unknown name \"w\""));

		// [1,0] is well formed, but its bounds are in the wrong order.
		program.ode("x", "y", "z", "(1,1,1)", "[1,0]");
		program.click("Solve");
		assertEquals("Integration interval: interval upper bound must be greater than interval lower bound",
				program.statusText());
		// Equal lists show that no failed solve touched the plotted points.
		assertEquals(before, points());
	}

	JTextPane output() {
		return Ui.all(program.one(JOutputPanel.class), JTextPane.class).get(0);
	}

	/** The output as the user reads it. */
	String outputText() {
		return Program.on(() -> output().getDocument().getText(0, output().getDocument().getLength()));
	}

	int reports() {
		String text = outputText();
		// Splitting with limit -1 keeps trailing empty strings, so n occurrences always give n+1
		// pieces, even when the text ends with the phrase. For example, two reports give 3 pieces
		// and a count of 2.
		return text.split("forward integration", -1).length - 1;
	}

	/** Right-clicks the output and chooses the menu item. */
	void outputMenu(String item) {
		Program.on(() -> {
			JTextPane pane = output();
			// A right-button press on the pane with the popup-trigger flag set opens its context
			// menu. click then finds the item, since button(text) searches popups as well.
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1,
					true, MouseEvent.BUTTON3));
			return null;
		});
		program.click(item);
	}

	@Test
	public void outputCollectsTheReportsAndItsMenuClearsOrKeepsTheLast() {
		program = Program.periodic();
		example("Lorenz");
		program.tab("Output");
		// The solve button is clicked by reference because button(text) accepts only a showing
		// button, and here the Output tab is selected instead of ODE.
		program.click(Program.on(() -> program.applet.panelvectorfield.jButtonCalc));
		program.click(Program.on(() -> program.applet.panelvectorfield.jButtonCalc));
		assertEquals(2, reports());
		assertTrue(outputText().contains("successful"));

		outputMenu("Clear");
		assertEquals(0, reports());

		// In this mode each computation replaces the earlier output, so two more solves leave one
		// report.
		outputMenu("Show only output of last computation");
		program.click(Program.on(() -> program.applet.panelvectorfield.jButtonCalc));
		program.click(Program.on(() -> program.applet.panelvectorfield.jButtonCalc));
		assertEquals(1, reports());
	}

	List<JTextField> options() {
		return Program.on(() -> Ui.all(program.one(JPanelODESolverOptions.class), JTextField.class));
	}

	void set(JTextField field, String text) {
		Program.on(() -> {
			field.setText(text);
			return null;
		});
	}

	@Test
	public void optionsShowTheValuesInForceAndSetTheSolverThatSolveUses() {
		program = Program.periodic();
		program.tab("Options");
		List<JTextField> f = options(); // max. steps, initial step size, local error
		assertEquals(List.of("2000", "0.1", "1.0E-6"), Program.on(() -> f.stream().map(JTextField::getText)
				.collect(Collectors.toList())));
		assertEquals(1e-6, program.applet.odesolver.getTOL(), 0);

		set(f.get(0), "0");
		program.click(" set ");
		// The status label holds HTML, and it is compared as raw text, markup included.
		assertEquals("<html><font color=red>Entered max. number of steps must be between 1 and 50000+<font>",
				program.statusText());
		set(f.get(0), "20");
		set(f.get(2), "-1");
		program.click(" set ");
		assertTrue(program.statusText().contains("accuracy is not a positive real number"));
		set(f.get(2), "1E-8");
		set(f.get(1), "0");
		program.click(" set ");
		assertTrue(program.statusText().contains("stepsize is not a positive real number"));
		// After three rejected sets, max steps is still the default 2000, although its field
		// already held 20. A rejected set therefore applies none of the fields.
		assertEquals(2000, program.applet.odesolver.getMaxSteps());

		set(f.get(1), "0.05");
		program.click(" set ");
		assertEquals("<html><font color=green>Options set<font>", program.statusText());
		assertEquals(20, program.applet.odesolver.getMaxSteps());
		assertEquals(1e-8, program.applet.odesolver.getTOL(), 0);
		assertEquals(0.05, program.applet.odesolver.getInitialStepsize(), 0);

		program.click("step-size control");
		// Turning step-size control off disables the local error field, and the second click
		// enables it again.
		assertFalse(Program.on(() -> f.get(2).isEnabled()));
		program.click("step-size control");
		assertTrue(Program.on(() -> f.get(2).isEnabled()));

		// the next Solve runs into the 20 steps
		program.tab("ODE");
		example("Lorenz");
		program.click("Solve");
		// Twenty steps cannot cover the Lorenz example over [0,20], so Solve fails and the output
		// names the step limit.
		assertEquals("Integration not successful (see Output for more info)", program.statusText());
		assertEquals(RED, program.statusColor());
		assertTrue(outputText().contains("max. number of steps reached"));
	}

	JPanelSearchLC search() {
		return program.one(JPanelSearchLC.class);
	}

	@Test
	public void limitCycleTabFindsAndDrawsThePeriodicOrbit() {
		program = Program.periodic();
		program.ode("-y + x(1-x^2-y^2)", "x + y(1-x^2-y^2)", "-z", "(0,1,1)", "[0,1]");
		program.tab("Limit cylce");
		// x'=-y+x(1-r^2), y'=x+y(1-r^2), z'=-z has the unit circle in the z=0 plane as a limit
		// cycle of period 2π. The guesses here are period 6 and the point (1.1,0.1,0.05).
		Program.on(() -> {
			search().jTxTPeriod.setText("6");
			search().jTxtY.setText("(1.1,0.1,0.05)");
			return null;
		});
		program.click("Compute");
		String status = program.statusText();
		assertTrue(status, status.startsWith("Periodic orbit: Point:("));
		double period = program.applet.limitcyclelocator.getPeriod();
		assertEquals(2 * Math.PI, period, 1e-6);
		// The status ends with the period as string concatenation prints it, so the locator's own
		// value is used for the comparison.
		assertTrue(status.endsWith(", Period:" + period));
		jaba.math.Vektor p = program.applet.limitcyclelocator.getPoint();
		// The found point lies on the unit circle at z=0, within 1e-6.
		assertEquals(1, Math.hypot(p.get(0), p.get(1)), 1e-6);
		assertEquals(0, p.get(2), 1e-6);
		// one period of the unit circle is drawn
		List<Point3D> orbit = points();
		assertTrue(orbit.size() > 100);
		for (Point3D q : orbit)
			assertEquals(1, Math.hypot(q.x1, q.x2), 1e-4);
		// the graph keeps its first colour, red, until a Solve colours it blue
		assertTrue(Program.count(Program.paint(program.applet.mathpanel3d), Color.red) > 100);
		assertTrue(outputText().contains("successful"));

		// a guess of the wrong dimension
		Program.on(() -> {
			// A two-entry guess for a three-dimensional system is rejected, and the output states
			// both dimensions.
			search().jTxtY.setText("(2,0)");
			return null;
		});
		program.click("Compute");
		assertEquals("<html><font color=red>Could not compute periodic orbit</font>", program.statusText());
		assertTrue(outputText().contains("the point has dimension 2"));
	}

	@Test
	public void theDefaultGuessesFindTheCircleOfRadiusTwo() {
		program = Program.periodic();
		// With 4-x^2-y^2 the limit cycle is the circle of radius 2, found here from the tab's
		// default period and point, which are left untouched.
		program.ode("-y + x(4-x^2-y^2)", "x + y(4-x^2-y^2)", "-z", "(0,1,1)", "[0,1]");
		program.tab("Limit cylce");
		program.click("Compute");
		assertTrue(program.statusText(), program.statusText().startsWith("Periodic orbit: Point:("));
		assertEquals(2, program.applet.limitcyclelocator.getPoint().get(0), 1e-6);
		assertEquals(2 * Math.PI, program.applet.limitcyclelocator.getPeriod(), 1e-6);
	}

	@Test
	public void dragTurnsTheScene() {
		program = Program.periodic();
		example("Lorenz");
		program.click("Solve");
		MathPanel3D panel = program.applet.mathpanel3d;
		// The rotations are taken before the drag, to be compared after it.
		double x = panel.getScene3D().getRotationX(), z = panel.getScene3D().getRotationZ();
		Program.on(() -> {
			// A press at (100,100) is followed by ten drags of 5 right and 3 up each, ending at
			// (150,70). Both the z and the x rotation must grow.
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
			for (int i = 1; i <= 10; i++)
				panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 100 + 5 * i, 100 - 3 * i, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		assertTrue(panel.getScene3D().getRotationZ() > z);
		assertTrue(panel.getScene3D().getRotationX() > x);
		assertTrue(Program.count(Program.paint(panel), Color.blue) > 500);
	}
}
