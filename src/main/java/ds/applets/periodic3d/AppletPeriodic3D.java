package ds.applets.periodic3d;

import ds.lang.Options;
import ds.math.ParsedFunction;
import ds.swing.JAppletBase;
import ds.swing.JOutputPanel;
import ds.swing.JPanelAxes3DStyle;
import ds.swing.JPanelODESolverOptions;
import ds.swing.JPanelScale3D;
import ds.swing.JPanelView3D;

import jaba.limitcylce.LimitCycleLocator;
import jaba.math.ODESolver;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import uibk.draw3d.axescube3d.AxesCube3D;
import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.base.Scene3D;
import uibk.draw3d.objects.Graph3D;

/**
 * Applet that plots the solution of a three-dimensional ODE, optionally with a panel that searches
 * for periodic orbits.
 */
public class AppletPeriodic3D extends JAppletBase {

  /**
   * Computes limit cycles 
   */
  LimitCycleLocator limitcyclelocator;

  /**
   * The 3D Graphics panel
   */
  protected MathPanel3D mathpanel3d = new MathPanel3D();

  /**
   * The Data itself
   */
  Graph3D graph3d = new Graph3D();

  /**
   * A cube that gives an idea of the axes
   */
  AxesCube3D axescube;

  /**
   * Used to store the vector field as a function.
   */
  ParsedFunction f = new ParsedFunction();

  /**
   * Panel for the vector field.
   */
  JPanelVectorField panelvectorfield;

  /*
   * Whether the panel to search for periodic orbits is added
   */
  protected boolean addlimitcyclelocator = true;

  /*
   * Panel with output information
   */
  JOutputPanel outputpanel;

  /**
   * Allows to use variables in the definition of the vector field.
   */
  final String[] vars = { "x", "y", "z" };

  /**
   * Allows to use constants in the vector field
   */
  final String[] params = new String[] {};

  /**
   * Solve the initial value problem
   */
  ODESolver odesolver = new ODESolver();

  /**
   * Width of the control panel
   */
  int width = 255;

  /**
   * Control Panel on the right
   */
  class JPanelCommand extends JPanel {
	/**
	 * Builds the tabs from the applet's fields, so axescube and mathpanel3d must exist before this
	 * panel is constructed.
	 */
	public JPanelCommand(AppletPeriodic3D applet) {

	  JPanel tab1 = new JPanel();
	  JPanel tab2 = new JPanel();
	  JPanel tab3 = new JPanel();
	  JPanel tab4 = new JPanel();
	  JPanel tab5 = new JPanel();
	  JPanel tab6 = new JPanel();

	  tab1.setBackground(Options.componentsColor);
	  tab2.setBackground(Options.componentsColor);
	  tab3.setBackground(Options.componentsColor);
	  tab4.setBackground(Options.componentsColor);
	  tab5.setBackground(Options.componentsColor);
	  tab6.setBackground(Options.componentsColor);

	  tab1.setLayout(new BoxLayout(tab1, BoxLayout.Y_AXIS));
	  tab2.setLayout(new BoxLayout(tab2, BoxLayout.Y_AXIS));
	  tab3.setLayout(new BoxLayout(tab3, BoxLayout.Y_AXIS));
	  tab4.setLayout(new BoxLayout(tab4, BoxLayout.Y_AXIS));
      tab5.setLayout(new BoxLayout(tab5, BoxLayout.Y_AXIS));
      tab6.setLayout(new BoxLayout(tab6, BoxLayout.Y_AXIS));

	  setBorder(BorderFactory.createLineBorder(Color.black));
	  setBackground(Options.componentsColor);

	  setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	  // These are assigned to the applet's own fields, which JPanelSearchLC reads when it
	  // computes.
	  panelvectorfield = new JPanelVectorField(applet);
	  outputpanel = new JOutputPanel();

	  // Caps the size so the Y-axis BoxLayout does not stretch the panel to fill the tab.
	  panelvectorfield.setMaximumSize(new Dimension(2000, 400));

	  JTabbedPane tabbedpane = new JTabbedPane();

	  tabbedpane.setBackground(Options.componentsColor);


	  JPanelODESolverOptions solveroptions = new JPanelODESolverOptions(applet.labelreports,odesolver);

	  solveroptions.setMaximumSize(new Dimension(2000, 300));

	  tab1.add(panelvectorfield);
	  tab2.add(outputpanel);
	  tab3.add(solveroptions); 

	  JPanelScale3D panelscale3d = new JPanelScale3D(mathpanel3d);
	  panelscale3d.setMode(JPanelScale3D.SCALE_INDEPENDENT);
	  tab4.add(panelscale3d);

	  tab5.add(new JPanelView3D(mathpanel3d));
	  tab5.add(new JPanelAxes3DStyle(axescube, mathpanel3d));

	  tabbedpane.addTab("ODE", null, tab1, "Define an ode");
	  tabbedpane.addTab("Output", null, tab2, "Output");
	  tabbedpane.addTab("Options", null,tab3, "Options for the ODE-solver");
	  tabbedpane.addTab("Scaling", null, tab4, "Change Scaling");
	  tabbedpane.addTab("Projection", null, tab5, "Change projection settings");

	  JPanelSearchLC panelsearch = new JPanelSearchLC(applet);
	  // Kept narrower than the control panel width.
	  panelsearch.setMaximumSize(new Dimension(width - 10, 200));
	  
      // The tab is added only when the locator exists; otherwise limitcyclelocator stays null, so
      // the search panel must not be reachable.
      if (addlimitcyclelocator) {
		tab6.add(panelsearch);
		tabbedpane.addTab("Limit cylce", null, tab6, "Change projection settings");
      }
      
      add(tabbedpane);
	}
  }

  /******************************************************************
   * Methods
   ******************************************************************/

  /**
   * Called upon loading and Initialization of the applet
   */
  public void init() {
    // Created before the panels, so the locator already exists when the compute button can first
    // be pressed.
    if (addlimitcyclelocator) limitcyclelocator = new LimitCycleLocator();
	// These defaults apply to the same solver instance that the options tab is given, and are set
	// before it is built, so the tab shows them.
	odesolver.setMaxSteps(2000);
	odesolver.setTOL(1e-6);
	odesolver.enableDenseOutput(true);
	// Set before any component is built, so every component uses this look and feel.
	Options.setLookAndFeel();
	initComponents();
  }

  /**
   * Initialize all components
   */
  protected void initComponents() {
    super.initComponents();
    // Replaces the graph from the field initializer, so the graph added to the panel is the one
    // drawOrbit later fills.
    graph3d = new Graph3D();
    mathpanel3d.setReportingLabel(labelreports);
    mathpanel3d.add(graph3d);
    mathpanel3d.getScene3D().setScalingMode(Scene3D.SCALE_INDEPENDENT);
    // Must exist before JPanelCommand is built, because the projection tab passes it to
    // JPanelAxes3DStyle.
    axescube = new AxesCube3D();
    mathpanel3d.add(axescube);
    mathpanel3d.report("Ready");
    super.addMainPanel(mathpanel3d);
    // Added last, since its tabs refer to mathpanel3d, axescube and odesolver set up above.
    super.addControlPanel(new JPanelCommand(this));
  }

  public static void main(String s[]) {
    runmain(new AppletPeriodic3D(), "Periodic 3D");
  }

}
