/*
 * Builds a titled panel that switches the scene of a MathPanel3D between perspective and parallel
 * projection, moves the viewer nearer or farther, picks a plane of projection and restores a
 * default view. initComponents creates the controls, routes them all to this object's
 * actionPerformed and lays them out in a grid. Each branch of actionPerformed changes the Scene3D
 * and repaints the panel, and the projection branches also turn the distance buttons and label on
 * or off, so they are usable under perspective and greyed under parallel projection.
 */
package ds.swing;

import ds.lang.Options;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.base.Scene3D;
import uibk.swing.ButtonNoFocus;

public class JPanelView3D extends JPanel implements ActionListener{
    ButtonGroup groupProjectionOpt=new ButtonGroup();
    JButton jButtonDefaultView;
    JComboBox jComboPlanes;
    JLabel jLabelDistance;
    /**
     * Both options are in groupProjectionOpt, so only one can be selected at a time.
     */
    JRadioButton optParallelProj, optPerspectiveProj;
    /**
     * Each press moves the scene's distance by 0.1: nearer subtracts and farer adds.
     */
    ButtonNoFocus jButtonNearer,jButtonFarer;
    MathPanel3D mathpanel3d;
    protected String strtitle="Projection";
    protected String strperspective="Perspective";
    protected String strparallel="Parallel projection";
    protected String strplane="Plane of projection";
    /**
     * The three plane labels are both the combo items and the values actionPerformed compares the
     * selection against, so they must stay distinct; if two were equal, one selection would run
     * both projections in order.
     */
    protected String strplanexy="xy-plane";
    protected String strplanexz="xz-plane";
    protected String strplaneyz="yz-plane";
    protected String strdistance="Distance";
    protected String strdefault="Default";

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if(b==false) {
          jButtonNearer.setEnabled(false);
          jButtonFarer.setEnabled(false);
        }
    
    }

    public JPanelView3D(MathPanel3D mathpanel3d){
        super();
        this.mathpanel3d=mathpanel3d;
        initComponents();
    }
    
    /**
     * Lets the caller replace the plane labels before initComponents copies them into the combo
     * box.
     */
    public JPanelView3D(MathPanel3D mathpanel3d,String strplanexy,String strplanexz,String strplaneyz){
        super();
        this.strplanexy=strplanexy;
        this.strplanexz=strplanexz;
        this.strplaneyz=strplaneyz;
        this.mathpanel3d=mathpanel3d;
        initComponents();
    }
    
    void initComponents(){
        jButtonDefaultView=new JButton(strdefault);
	optParallelProj=new JRadioButton(strparallel);
	optPerspectiveProj=new JRadioButton(strperspective);
	groupProjectionOpt.add(optParallelProj);
	groupProjectionOpt.add(optPerspectiveProj);

	// setSelected fires no action event, so this marks perspective in the panel without changing
	// the scene's projection type.
	optPerspectiveProj.setSelected(true);
	optPerspectiveProj.setActionCommand("perspective");
        optParallelProj.setActionCommand("parallel");

        optPerspectiveProj.addActionListener(this);
	optParallelProj.addActionListener(this);
        optParallelProj.setBackground(Options.componentsColor);
        optPerspectiveProj.setBackground(Options.componentsColor);
        

        setLayout(new GridBagLayout());
	setMaximumSize(new Dimension(2000,280));
	setPreferredSize(new Dimension(300,280));
	setBackground(Options.componentsColor);
	
	
	// Relative names resolve against this class's package, so both icons are looked up under
	// ds/swing/res on the class path.
	URL urlIconPlus = getClass().getResource("res/plus.gif");
        URL urlIconMinus= getClass().getResource("res/minus.gif");
	
        jButtonNearer =new ButtonNoFocus(new ImageIcon(urlIconPlus));
	jButtonFarer=new ButtonNoFocus(new ImageIcon(urlIconMinus));
	jButtonNearer.setActionCommand("nearer");
	jButtonFarer.setActionCommand("farer");
        jButtonDefaultView.setActionCommand("defaultview");
	jButtonDefaultView.addActionListener(this);
	
        jButtonNearer.setBorder(null);
	jButtonFarer.setBorder(null);
        
        jButtonFarer.addActionListener(this);
        jButtonNearer.addActionListener(this);

	jButtonFarer.setBackground(Options.componentsColor);
	jButtonNearer.setBackground(Options.componentsColor);
	jButtonDefaultView.setBackground(Options.componentsColor);

        TitledBorder border=BorderFactory.createTitledBorder(strtitle);
	setBorder(border);
        jLabelDistance=new JLabel(strdistance);
	
	// Items appear in the order xy, xz, yz.
	jComboPlanes=new JComboBox<>(new String[] { strplanexy, strplanexz, strplaneyz });
	jComboPlanes.addActionListener(this);
	// Selection events from the combo carry this command, which actionPerformed tests for.
	jComboPlanes.setActionCommand("planes");
	jComboPlanes.setPreferredSize(new Dimension(80,20));
	jComboPlanes.setMaximumSize(new Dimension(80,20));
	jComboPlanes.setMinimumSize(new Dimension(80,20));

	// Grid rows: 0 the perspective option across three columns, 1 the distance label with its
	// minus and plus buttons, 2 the parallel option, 3 the plane label and the combo spanning two
	// columns, 5 the Default button centred. Row 4 holds nothing, so the top inset of 50 alone
	// sets the gap above Default.
	add(optPerspectiveProj, new GridBagConstraints(0,0,3,1,0,0,GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
	add(jLabelDistance,  new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,
				            GridBagConstraints.NONE, new Insets(0,30,0,0),0,0));
	add(jButtonFarer,    new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,new Insets(0, 10, 0, 0),0,0));
	add(jButtonNearer,  new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,new Insets(0, 10, 0, 0),0,0));    
	
	add(optParallelProj,   new GridBagConstraints(0, 2,3,1,0,0,GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
	add(new JLabel(strplane),        new GridBagConstraints(0, 3,1,1,0,0,GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, new Insets(20,0,0,0),0,0));
	add(jComboPlanes,                  new GridBagConstraints(1,3,2,1,0,0,GridBagConstraints.WEST,
                                               GridBagConstraints.NONE , new Insets(20,5,0,0),0,0));
	add(jButtonDefaultView,               new GridBagConstraints(0,5,3,1,0,0,GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,new Insets(50,0,0,0),0,0));
    }
    
    @Override
    public void actionPerformed(ActionEvent ev){
        
        // With a distance of 5.0, nearer gives 4.9 and farer gives 5.1.
        if(ev.getActionCommand().equals("nearer")){
		  double dist=mathpanel3d.getScene3D().getDistance();
		  mathpanel3d.getScene3D().setDistance(dist-0.1);
		  mathpanel3d.repaint();
	}
	
	if(ev.getActionCommand().equals("farer")){
		  double dist=mathpanel3d.getScene3D().getDistance();
		  mathpanel3d.getScene3D().setDistance(dist+0.1);
		  mathpanel3d.repaint();
	}
	
	if(ev.getActionCommand().equals("planes")){
		// Only jComboPlanes carries the "planes" command, so the source can be cast to JComboBox.
		JComboBox cb = (JComboBox)ev.getSource();
                
		String strplane=(String)cb.getSelectedItem();
		
		// Three separate tests; an item matching none of the labels leaves the projection plane
		// unchanged, but the panel is still repainted.
		if(strplane.equals(strplanexy)) 
		   mathpanel3d.getScene3D().projectXYPlane();
		
		if(strplane.equals(strplanexz)) 
		   mathpanel3d.getScene3D().projectXZPlane();
		
		if(strplane.equals(strplaneyz))
		   mathpanel3d.getScene3D().projectYZPlane();

                mathpanel3d.repaint();
		
	}
	
	if(ev.getActionCommand().equals("defaultview")){
		   // defaultview sets PROJECT_PERSPECTIVE. setSelected fires no action event, so the
		   // distance controls are turned back on here, as in the perspective branch.
		   mathpanel3d.getScene3D().defaultview();
		   jButtonFarer.setEnabled(true);
		   jButtonNearer.setEnabled(true);
		   jLabelDistance.setForeground(Color.black);
		   optPerspectiveProj.setSelected(true);
		   mathpanel3d.repaint();
		
	}
	if(ev.getActionCommand().equals("perspective")){
		   mathpanel3d.getScene3D().setProjectionType(Scene3D.PROJECT_PERSPECTIVE);
		   jButtonFarer.setEnabled(true);
		   jButtonNearer.setEnabled(true);
		   jLabelDistance.setForeground(Color.black);
 		   mathpanel3d.repaint();
		   
	}
	// The distance controls are off and greyed while PROJECT_PARALLEL is set. The perspective
	// branch turns them back on.
	if(ev.getActionCommand().equals("parallel")){
		   mathpanel3d.getScene3D().setProjectionType(Scene3D.PROJECT_PARALLEL);
		   jButtonFarer.setEnabled(false);
		   jButtonNearer.setEnabled(false);
		   jLabelDistance.setForeground(Color.gray);
		   mathpanel3d.repaint();
		
	}	
    }
       
}
