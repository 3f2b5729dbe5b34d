/*
 * Lets the user type a three-component ODE, an initial point and an integration interval, solves
 * it with the owning applet's solver, and plots the trajectory in the 3D view. initComponents
 * stacks three sub-panels from top to bottom: an example loader, the x'/y'/z' definition box and
 * the initial-value box with the Solve button. The button reaches solveDGL through
 * actionPerformed. solveDGL parses the fields into main.f, configures and runs main.odesolver,
 * turns each solution row into a Point3D for main.graph3d, then reports status and an HTML report.
 * All results go through fields of the shared main object rather than being kept here.
 */
package ds.applets.periodic3d;

import ds.lang.Options;
import ds.parsing.UtilParser;
import ds.swing.JPanelLoadExample;
import ds.text.ODEOutputReport;

import jaba.math.Interval;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import uibk.geom.Point3D;

class JPanelVectorField  extends JPanel implements ActionListener {
		/**
		 * The three right-hand sides, read in x, y, z order into the dgl array for parsing; the
		 * example loader also overwrites them.
		 */
		JTextField jTxtX = new JTextField();
		JTextField jTxtY =	new JTextField();
		JTextField jTxtZ =	new JTextField();
    
		/**
		 * Expects a bracketed triple such as "(0,1,1)"; jTxtIntervall expects a form such as
		 * "[0,20]", as in the example rows.
		 */
		JTextField jTxtInitialCondtion=new JTextField();
		JTextField jTxtIntervall=new JTextField();
    /**
     * Owning applet; its f, vars, params, odesolver, graph3d, mathpanel3d and outputpanel are read
     * and changed by solveDGL.
     */
    AppletPeriodic3D main;
    JButton jButtonCalc;
    
    public JPanelVectorField(AppletPeriodic3D main) {
        this.main=main;
        initComponents();
    } 
		
    /**
     * Grid rows 1 to 3 each pair a label in column 0, anchored east, with a field in column 1,
     * anchored west; rows after the first get a 5-pixel top inset.
     */
    private void addPanelDef() {
        JPanel JPanelDef = new JPanel();      
        JPanelDef.setBackground(Options.componentsColor);
        TitledBorder b=BorderFactory.createTitledBorder("Define ode");
        JPanelDef.setBorder(b);
        JPanelDef.setLayout(new GridBagLayout());
        // With fill NONE, GridBagLayout sizes each field from its preferred size, so this fixes
        // the field at 110x20.
        jTxtX.setPreferredSize(new Dimension(110,20));
		    jTxtY.setPreferredSize(new Dimension(110,20));
        jTxtX.setMaximumSize(new Dimension(110,20));
		    jTxtY.setMaximumSize(new Dimension(110,20));
		    jTxtZ.setMaximumSize(new Dimension(110,20));
		    jTxtZ.setPreferredSize(new Dimension(110,20));
                
        JPanelDef.add(new JLabel("x'="),
							 new GridBagConstraints(0,1, 1,1, 0.0,0.0, 
																			GridBagConstraints.EAST, 
																			GridBagConstraints.NONE, 
																			new Insets(0,0,0,0), 
																			0,0));        
        JPanelDef.add(jTxtX,
							 new GridBagConstraints(1,1, 1,1, 0.0,0.0, 
																			GridBagConstraints.WEST, 
																			GridBagConstraints.NONE, 
																			new Insets(0,5,0,0), 
																			0,0));				    
        JPanelDef.add(new JLabel("y'="),
							 new GridBagConstraints(0,2, 1,1, 0.0,0.0, 
																			GridBagConstraints.EAST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,0,0,0), 
																			0,0));
        JPanelDef.add(jTxtY,
							 new GridBagConstraints(1,2, 1,1, 0.0,0.0, 
																			GridBagConstraints.WEST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,5,0,0), 
																			0,0));				    
        JPanelDef.add(new JLabel("z'="),
							 new GridBagConstraints(0,3, 1,1, 0.0,0.0, 
																			GridBagConstraints.EAST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,0,0,0), 
																			0,0));
        JPanelDef.add(jTxtZ,
							 new GridBagConstraints(1,3, 1,1, 0.0,0.0, 
																			GridBagConstraints.WEST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,5,0,0), 
																			0,0));				    
				add(JPanelDef);
    }
    
    /**
     * Besides building its own box, this also sets this panel's background and vertical BoxLayout;
     * initComponents sets both again after all sub-panels are added.
     */
    private void addPanelSolve() {
      JPanel jPanelSolve=new JPanel();
      setBackground(Options.componentsColor);
			TitledBorder b=BorderFactory.createTitledBorder("Initial value problem");
			jPanelSolve.setBorder(b);
			jPanelSolve.setLayout(new GridBagLayout());
			jPanelSolve.setBackground(Options.componentsColor);
			
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			jTxtInitialCondtion.setPreferredSize(new Dimension(80,20));
			jTxtInitialCondtion.setMaximumSize(new Dimension(80,20));
			jTxtIntervall.setPreferredSize(new Dimension(80,20));
			jTxtIntervall.setMaximumSize(new Dimension(80,20));
      
      // actionPerformed matches this command string, so the two must stay equal.
      jButtonCalc=new JButton("Solve");
			jButtonCalc.setActionCommand("solve");
			jButtonCalc.addActionListener(this);
			jButtonCalc.setBackground(Options.componentsColor);
			setBackground(Options.componentsColor);      
      
      jPanelSolve.add(new JLabel("(x(0),y(0),z(0))="),
							 new GridBagConstraints(0,3, 1,1, 0.0,0.0, 
																			GridBagConstraints.EAST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,0,0,0), 
																			0,0));
      jPanelSolve.add(jTxtInitialCondtion,
							 new GridBagConstraints(1,3, 1,1, 0.0,0.0, 
																			GridBagConstraints.WEST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,5,0,0), 
																			0,0));
		  jPanelSolve.add(new JLabel("Interval:"),
							 new GridBagConstraints(0,4, 1,1, 0.0,0.0, 
																			GridBagConstraints.EAST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,0,0,0), 
																			0,0));
      jPanelSolve.add(jTxtIntervall,
							 new GridBagConstraints(1,4, 1,1, 0.0,0.0, 
																			GridBagConstraints.WEST, 
																			GridBagConstraints.NONE, 
																			new Insets(5,5,0,0), 
																			0,0));
      // gridwidth 2 centres the button under both the label column and the field column.
      jPanelSolve.add(jButtonCalc, 
							 new GridBagConstraints(0,5, 2,1, 0.0,0.0, 
																			GridBagConstraints.CENTER, 
																			GridBagConstraints.NONE, 
																			new Insets(10,0,0,0), 
																			0,0));
       add(jPanelSolve);			 
    }
	/**
	 * Any action command other than "solve" is ignored.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getActionCommand().equals("solve")) {
    	solveDGL();
		}
	}
  
	void solveDGL() {
      
		Vector sol=null;
    Vector points=new Vector();
    	// Parse function
    String[] dgl={jTxtX.getText(), jTxtY.getText(), jTxtZ.getText()};      
    Interval interval=null;
    double[] init=null;
			
    // If any parse throws, the message is shown and the method returns before the solver is
    // configured or run. main.f may already hold the new function if only the interval or
    // initial-value parse failed.
    try {
      UtilParser.parseFunction(main.f, main.vars, main.params,dgl); 
      interval=UtilParser.parseIntervall(jTxtIntervall.getText(),
                                           "Integration interval", true);
			init=UtilParser.parseBracketInitalValues(jTxtInitialCondtion.getText());
					
		} catch (Exception e) {
         main.mathpanel3d.reportError(e.getMessage());
         return;
    }
      // solve
		main.odesolver.setDGL(main.f);
		// The start time is fixed at 0, matching the "(x(0),y(0),z(0))" label.
		main.odesolver.setInitialCondition(0.0, init);
		main.odesolver.setIntegrationInvervall(interval);
    try {			
      // A solver exception is reported and returns early, so there is no repaint, no status
      // message and no output report.
      sol=main.odesolver.solve(null);
    } catch (Exception ex) {
      main.mathpanel3d.reportError(ex.getMessage());
			return;
    }
    
    // Each element is cast to double[] and its first three entries become x, y, z. A null result
    // leaves the old graph but still repaints and reports.
    if (sol!=null) {
    	double []ptemp;
    	for(int i=0; i<sol.size(); i++) {
      	ptemp=(double [])sol.elementAt(i);
				points.add(new Point3D(ptemp[0],ptemp[1],ptemp[2]));
	    }  
	    // Set the points    
      main.graph3d.clearpoints();
	    main.graph3d.setPoints(points);
	    main.graph3d.setColor(Color.blue);
      main.graph3d.setVisible(true);
      main.mathpanel3d.getScene3D().setBoundingBox(main.graph3d.getLimits());
		}
    main.mathpanel3d.repaint();
		// The status depends only on the solver's flag, so a partial trajectory can be drawn and
		// still be reported as unsuccessful.
		if(main.odesolver.integrationSuccess()) {
	        main.mathpanel3d.reportSuccess("Integration successful");
		}
		 else {
	  			main.mathpanel3d.reportError("Integration not successful (see Output for more info)");
		} 
      // report the output
		String r=ODEOutputReport.getHTMLReport(main.odesolver.getReport());
		main.outputpanel.setOutput(r);
			
	}
  

		/**
		 * Each row of values lines up with textfields by index: x', y', z', initial point,
		 * interval. For example, choosing "Lorenz" puts "(0,1,1)" into jTxtInitialCondtion and
		 * "[0,20]" into jTxtIntervall.
		 */
		private void addPanelExample() {
			String[] options={"Lorenz", "Isothermal"};
			JTextField[] textfields={
				jTxtX, 
				jTxtY, 
				jTxtZ, 
	   jTxtInitialCondtion, 
				jTxtIntervall
			};
			String[][] values={
				{" 3(y - x)", "-x*z + 26.5x - y ", "x*y - z", "(0,1,1)", "[0,20]"},
			{"x(30-0.25x-y-z)+0.001y^2+0.1",
			 "y(x-0.001y-12)+0.1",
			   "z(16.5-x-0.5z)+0.1", "(15,23,3)", "[0,25]"}};
			  
			JPanelLoadExample loadexample=new JPanelLoadExample(
				"Examples", 
				"Example", 
				options, 
				textfields, 
				values
			);
			add(loadexample);
		}

		/**
		 * The call order fixes the vertical stacking: examples on top, then the definition box,
		 * then the solve box.
		 */
		private void initComponents () {
			addPanelExample();
			addPanelDef();
			addPanelSolve();
			  
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBackground(Options.componentsColor);
	}
		
}
