/*
 * Builds a demo window with two tabs. The 2D tab plots tan(x) sampled on [-5,5] and split into
 * separate graphs by GraphSplitter2D within the visible rectangle. The 3D tab shows a mesh of
 * sin(x)cos(y) over [-3,3]^2. A CardLayout control area on the right swaps its stack of control
 * panels to match the selected tab, using the tab title as the card name. Parse or build failures
 * go to the shared report label instead of stopping the setup.
 */
package uibk.example;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.Vector;

import javax.swing.BoxLayout;

import uibk.draw2d.axes2d.Axes2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.draw2d.objects.GraphSplitter2D;
import uibk.draw2d.objects.MultiGraph2D;
import uibk.draw3d.axescube3d.AxesCube3D;
import uibk.draw3d.base.RMathPanel3D;
import uibk.draw3d.surface3d.Function2DMeshBuilder;
import uibk.draw3d.surface3d.Mesh;
import uibk.draw3d.surface3d.SurfaceWithLines;
import uibk.geom.CoordinateRect2D;
import uibk.math.functions.ParsedFunction1D;
import uibk.math.functions.ParsedFunction2D;
import uibk.swing.AppletBase;
import uibk.swing.Panel;
import uibk.swing.PanelAxes2DStyle;
import uibk.swing.PanelColoring;
import uibk.swing.PanelRendering;
import uibk.swing.PanelRotate3D;
import uibk.swing.PanelScale2D;
import uibk.swing.PanelShading;
import uibk.swing.PanelSurface3DStyle;
import uibk.swing.PanelView3D;
import uibk.swing.TabbedPane;

/**
 * The library's main uses in one window: a 2D tab with the graph of tan(x), split at its poles,
 * and a 3D tab with the surface z = sin(x)cos(y), each with its controls on the right.
 */
public class LibraryExample extends AppletBase {
	MathPanel2D panel2d = new MathPanel2D();
	Axes2D axes2d = new Axes2D();
	MultiGraph2D graph = new MultiGraph2D();
	RMathPanel3D panel3d = new RMathPanel3D();
	AxesCube3D axes3d = new AxesCube3D();
	SurfaceWithLines surface = new SurfaceWithLines();

	public void init() {
		super.init();
		// These limits match the sampled x range and the rectangle passed to the splitter, so the
		// whole sampled graph lies in the view.
		panel2d.getScene2d().setLimits(-5, 5, -5, 5);
		panel2d.add(axes2d);
		panel2d.add(graph);
		panel2d.setReportingLabel(labelreports);
		try {
			ParsedFunction1D f = new ParsedFunction1D("tan(x)");
			// Each sample is a two-element array {x, tan(x)}, taken every 0.01 from -5 to 5.
			Vector points = new Vector();
			for (double x = -5; x <= 5; x += 0.01)
				points.add(new double[] { x, f.getValue(x) });
			GraphSplitter2D.splitgraphs(points, graph, new CoordinateRect2D(-5, 5, -5, 5));
			Mesh mesh = new Function2DMeshBuilder(new ParsedFunction2D("sin(x)cos(y)"))
					.build(new CoordinateRect2D(-3, 3, -3, 3), 30, 30, false);
			surface.setMesh(mesh);
			// The 3D scene's bounding box comes from the mesh, so it follows the surface's actual
			// z range rather than a fixed box.
			panel3d.getScene3D().setBoundingBox(mesh.getBoundingBox());
		} catch (Exception e) {
			// An error here leaves the graph or the surface without data and shows its message in
			// the label. The panels below are still assembled and added.
			labelreports.setText(e.getMessage());
		}
		panel3d.add(surface);
		panel3d.add(axes3d);
		panel3d.setReportingLabel(labelreports);

		Panel controls2d = controls(new PanelAxes2DStyle(axes2d, panel2d), new PanelScale2D(panel2d));
		Panel controls3d = controls(new PanelSurface3DStyle(surface, panel3d), new PanelColoring(panel3d, surface),
				new PanelShading(panel3d, panel3d.getRasterizer()), new PanelRendering(panel3d, panel3d.getRasterizer()),
				new PanelRotate3D(panel3d), new PanelView3D(panel3d));
		Panel controls = new Panel();
		CardLayout cards = new CardLayout();
		controls.setLayout(cards);
		controls.add(controls2d, "2D");
		controls.add(controls3d, "3D");
		TabbedPane tabs = new TabbedPane();
		tabs.addTab("2D", panel2d);
		tabs.addTab("3D", panel3d);
		// Shows the control card whose name equals the selected tab's title, so renaming a tab
		// also requires renaming its card.
		tabs.addChangeListener(e -> cards.show(controls, tabs.getTitleAt(tabs.getSelectedIndex())));
		addMainPanel(tabs);
		addControlPanel(controls);
		panelcontrol.setPreferredSize(new java.awt.Dimension(230, 1000));
	}

	/** The controls one below the other. */
	static Panel controls(Panel... panels) {
		Panel p = new Panel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		for (Panel c : panels)
			p.add(c);
		// Placing the vertical stack at NORTH of a BorderLayout keeps each control panel at its
		// preferred height instead of stretching it to fill the column.
		Panel top = new Panel();
		top.setLayout(new BorderLayout());
		top.add(p, BorderLayout.NORTH);
		return top;
	}

	public static void main(String[] args) {
		runmain(new LibraryExample(), "uibk library example", 950, 880);
	}
}
