/*
 * Builds a titled panel of plus and minus buttons that rescale the x, y and z axes of the scene
 * held by a MathPanel3D, either each axis on its own or all three at once. The constructor stores
 * the panel and calls initComponents, which creates the buttons and two radio buttons, routes them
 * all to this object's actionPerformed, reads the scene's scaling mode to pick the starting mode,
 * and lays everything out in a grid. Each press reads the current factor from the scene,
 * multiplies or divides it by scalefactor, writes it back and repaints. The mode field, set by
 * setMode, decides which button set is live and is what setEnabled(true) restores.
 */
package ds.swing;

import ds.lang.Options;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import uibk.draw3d.base.MathPanel3D;
import uibk.draw3d.base.Scene3D;
import uibk.swing.ButtonNoFocus;

public class JPanelScale3D extends JPanel implements ActionListener{

    /**
     * The two mode choices; groupOpt holds both, so selecting one deselects the other.
     */
    JRadioButton jRadioEqual,jRadioIndependent;
    ButtonGroup groupOpt=new ButtonGroup();
    /**
     * The x, y and z pairs are live only in SCALE_INDEPENDENT; the pair below them scales all
     * three axes together and is live only in SCALE_EQUAL.
     */
    ButtonNoFocus jButtonXScaleUp,jButtonXScaleDown;
    ButtonNoFocus jButtonYScaleUp,jButtonYScaleDown;
    ButtonNoFocus jButtonZScaleUp,jButtonZScaleDown;
    ButtonNoFocus jButtonScaleUp,jButtonScaleDown;
    /**
     * Source of the Scene3D whose scale factors are read and written, and the component repainted
     * after each change.
     */
    MathPanel3D mathpanel3d;

    /**
     * Captions are copied into the border, labels and radio buttons once in initComponents, so
     * changing them afterwards does not change what is shown.
     */
    private String strequal="Together";
    private String strindependent="Independently";
    private String strtitle="Scaling";
    private String strxaxis="x-axis";
    private String stryaxis="y-axis";
    private String strzaxis="z-axis";

    /**
     * Ratio applied per press: up multiplies and down divides, so with 1.1 a factor of 2.0 becomes
     * 2.2, and a following down press brings it back to 2.0 within floating-point rounding.
     */
    private double scalefactor=1.1;

    /**
     * Stored as given and used by every later press; a factor of 1 makes all the buttons leave the
     * scale factors unchanged.
     */
    public void setScaleFaktor(double factor){
       scalefactor=factor;
    }

    /**
     * Reads every button field, so it relies on initComponents having created them first.
     */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        
        // Disabling turns off all eight scale buttons and both radio buttons at once. Enabling
        // instead goes through setMode, so only the buttons of the current mode come back.
        if(b==false) {
           jButtonXScaleUp.setEnabled(false);
           jButtonXScaleDown.setEnabled(false);
           jButtonYScaleUp.setEnabled(false);
           jButtonYScaleDown.setEnabled(false);
           jButtonZScaleUp.setEnabled(false);
           jButtonZScaleDown.setEnabled(false);
           jButtonScaleUp.setEnabled(false);
           jButtonScaleDown.setEnabled(false);
           jRadioIndependent.setEnabled(false);
           jRadioEqual.setEnabled(false);
        } else {
          // enable the radio buttons
          jRadioIndependent.setEnabled(true);
          jRadioEqual.setEnabled(true); 
          // restore setting
          setMode(mode);
        }
    }

    /**
     * The panel's own mode codes; the scene uses Scene3D.SCALE_EQUAL and SCALE_INDEPENDENT, and
     * the two are mapped onto each other in initComponents and actionPerformed.
     */
    public final static int SCALE_EQUAL=0;
    public final static int SCALE_INDEPENDENT=1;
    /**
     * Last mode accepted by setMode; it is 0, that is SCALE_EQUAL, until the first accepted call.
     */
    int mode;

    /**
     * Any value other than the two constants changes neither the buttons nor mode. setSelected
     * fires no action event, so this does not re-enter actionPerformed, and it does not tell the
     * scene; callers that want the scene changed set its scaling mode themselves.
     */
    public void setMode(int mode) {
        
        if(mode==SCALE_EQUAL) {
           jButtonXScaleUp.setEnabled(false);
           jButtonXScaleDown.setEnabled(false);
           jButtonYScaleUp.setEnabled(false);
           jButtonYScaleDown.setEnabled(false);
           jButtonZScaleUp.setEnabled(false);
           jButtonZScaleDown.setEnabled(false);
           jButtonScaleUp.setEnabled(true);
           jButtonScaleDown.setEnabled(true);
           jRadioEqual.setSelected(true);
           this.mode=mode;
        }

        if(mode==SCALE_INDEPENDENT) {
           jButtonXScaleUp.setEnabled(true);
           jButtonXScaleDown.setEnabled(true);
           jButtonYScaleUp.setEnabled(true);
           jButtonYScaleDown.setEnabled(true);
           jButtonZScaleUp.setEnabled(true);
           jButtonZScaleDown.setEnabled(true);
           jButtonScaleUp.setEnabled(false);
           jButtonScaleDown.setEnabled(false);
           jRadioIndependent.setSelected(true);
           this.mode=mode;
        }
    }

    

    
    public JPanelScale3D(MathPanel3D mathpanel3d){
        super();
        this.mathpanel3d=mathpanel3d;
        
        initComponents();
        
    }

    void initComponents(){
        
        // The border shows strtitle as read at this point.
        TitledBorder border=BorderFactory.createTitledBorder(strtitle);
        this.setBorder(border);
        
        this.setBackground(Options.componentsColor);
        this.setLayout(new GridBagLayout());
        // Caps the height at 210 pixels while leaving the width practically free.
        this.setMaximumSize(new Dimension(2000,210));
        
        // Relative names resolve against this class's package, so both icons are looked up under
        // ds/swing/res on the class path; each URL is shared by four buttons.
        URL urlIconPlus = getClass().getResource("res/plus.gif");
        URL urlIconMinus= getClass().getResource("res/minus.gif");
        
        jButtonXScaleUp =new ButtonNoFocus(new ImageIcon(urlIconPlus));
        jButtonXScaleDown=new ButtonNoFocus(new ImageIcon(urlIconMinus));
        // These command strings are what actionPerformed compares against, so renaming one means
        // renaming the matching test as well.
        jButtonXScaleUp.setActionCommand("xscaleup");
        jButtonXScaleDown.setActionCommand("xscaledown");
        
        jButtonYScaleUp=new ButtonNoFocus(new ImageIcon(urlIconPlus));
        jButtonYScaleDown=new ButtonNoFocus(new ImageIcon(urlIconMinus));
        jButtonYScaleUp.setActionCommand("yscaleup");
        jButtonYScaleDown.setActionCommand("yscaledown");
        
        jButtonZScaleUp=new ButtonNoFocus(new ImageIcon(urlIconPlus));
        jButtonZScaleDown=new ButtonNoFocus(new ImageIcon(urlIconMinus));
        jButtonZScaleUp.setActionCommand("zscaleup");
        jButtonZScaleDown.setActionCommand("zscaledown");
        
        jButtonScaleUp=new ButtonNoFocus(new ImageIcon(urlIconPlus));
        jButtonScaleUp.setActionCommand("scaleup");
        jButtonScaleDown=new ButtonNoFocus(new ImageIcon(urlIconMinus));
        jButtonScaleDown.setActionCommand("scaledown");
        
        // Removing the borders leaves just the icon visible on each button.
        jButtonXScaleUp.setBorder(null);
        jButtonXScaleDown.setBorder(null);
        jButtonYScaleUp.setBorder(null);
        jButtonYScaleDown.setBorder(null);
        jButtonZScaleUp.setBorder(null);
        jButtonZScaleDown.setBorder(null);
        jButtonScaleDown.setBorder(null);
        jButtonScaleUp.setBorder(null);
        
        jButtonXScaleUp.addActionListener(this);
        jButtonXScaleDown.addActionListener(this);
        jButtonYScaleUp.addActionListener(this);
        jButtonYScaleDown.addActionListener(this);
        jButtonZScaleUp.addActionListener(this);
        jButtonZScaleDown.addActionListener(this);
        jButtonScaleUp.addActionListener(this);
        jButtonScaleDown.addActionListener(this);
         
        jRadioEqual=new JRadioButton(strequal);
        jRadioIndependent=new JRadioButton(strindependent);
        
        jRadioEqual.addActionListener(this);
        jRadioIndependent.addActionListener(this);
        jRadioEqual.setActionCommand("scaleequal");
        // This command string must match the one tested in actionPerformed character for
        // character.
        jRadioIndependent.setActionCommand("scaleindependet");
        
        
        groupOpt.add(jRadioEqual);
        groupOpt.add(jRadioIndependent);
        
        jButtonXScaleUp.setBackground(Options.componentsColor);
        jButtonXScaleDown.setBackground(Options.componentsColor);
        jButtonYScaleUp.setBackground(Options.componentsColor);
        jButtonYScaleDown.setBackground(Options.componentsColor);
        jButtonZScaleUp.setBackground(Options.componentsColor);
        jButtonZScaleDown.setBackground(Options.componentsColor);
        jButtonScaleDown.setBackground(Options.componentsColor);
        jButtonScaleUp.setBackground(Options.componentsColor);
        jRadioIndependent.setBackground(Options.componentsColor);
        jRadioEqual.setBackground(Options.componentsColor);

        // Enables both radio buttons and runs setMode with mode still 0, so the Together pair is
        // live until the scene's mode is read just below.
        setEnabled(true);

        // The scene's SCALE_EQUAL maps to SCALE_EQUAL; any other value maps to SCALE_INDEPENDENT.
        if(mathpanel3d.getScene3D().getScalingMode()==Scene3D.SCALE_EQUAL)
               setMode(SCALE_EQUAL);
         else
               setMode(SCALE_INDEPENDENT);   

      // Three-column grid: row 0 holds the Independently option across all columns, rows 1 to 3 an
      // axis label followed by its minus and plus buttons, and row 4 the Together option with the
      // shared pair. A left inset of 30 indents the axis labels under the option above them.
      add(jRadioIndependent,   new GridBagConstraints(0,0,3,1,0,0,GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE,
                                                      new Insets(0,0,0,0),0,0));
                                                          
      add(new JLabel(strxaxis), 
          new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST, 
                                 GridBagConstraints.NONE, new Insets(0,30,5,0),0,0));
    
      add(jButtonXScaleDown,
          new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(0,10,5,0),0,0));
      add(jButtonXScaleUp,
          new GridBagConstraints(2,1,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(0,10,5,0),0,0));
      add(new JLabel(stryaxis), 
          new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(0,30,5,0),0,0));
      add(jButtonYScaleDown, 
          new GridBagConstraints(1,2,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(0,10,5,0),0,0));
      add(jButtonYScaleUp, 
          new GridBagConstraints(2,2,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(0,10,5,0),0,0));
      add(new JLabel(strzaxis), 
          new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST, 
                                 GridBagConstraints.NONE, new Insets(0,30,5,0),0,0));
      add(jButtonZScaleDown, 
          new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(0,10,5,0),0,0));
      add(jButtonZScaleUp, 
          new GridBagConstraints(2,3,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(0,10,5,0),0,0));
      // A top inset of 10 sets the Together row apart from the axis rows.
      add(jRadioEqual,         
          new GridBagConstraints(0,4,1,1,0,0,GridBagConstraints.WEST,
                                 GridBagConstraints.NONE ,new Insets(10,0,0,0),0,0));
      add(jButtonScaleDown,
          new GridBagConstraints(1,4,1,1,0,0,GridBagConstraints.WEST, 
                                 GridBagConstraints.NONE, new Insets(10,10,5,0),0,0));
      add(jButtonScaleUp,
          new GridBagConstraints(2,4,1,1,0,0,GridBagConstraints.WEST, 
                                 GridBagConstraints.NONE, new Insets(10,10,5,0),0,0));
        
    }
    
    @Override
    public void actionPerformed(ActionEvent ev){
        
        // Each command is tested in its own if; the command strings are distinct, so at most one
        // branch runs per event.
        if(ev.getActionCommand().equals("xscaleup")){
          double scale=mathpanel3d.getScene3D().getXScaleFactor();
          mathpanel3d.getScene3D().setXScaleFactor(scale*scalefactor);
          mathpanel3d.repaint();
        }
        
        if(ev.getActionCommand().equals("xscaledown")){
          double scale=mathpanel3d.getScene3D().getXScaleFactor();
          mathpanel3d.getScene3D().setXScaleFactor(scale/scalefactor);
          mathpanel3d.repaint();
        }
        
        if(ev.getActionCommand().equals("yscaleup")){
          double scale=mathpanel3d.getScene3D().getYScaleFactor();
          mathpanel3d.getScene3D().setYScaleFactor(scale*scalefactor);
          mathpanel3d.repaint();
        }
        
        if(ev.getActionCommand().equals("yscaledown")){
          double scale=mathpanel3d.getScene3D().getYScaleFactor();
          mathpanel3d.getScene3D().setYScaleFactor(scale/scalefactor);
          mathpanel3d.repaint();
        }
        
        if(ev.getActionCommand().equals("zscaleup")){
          double scale=mathpanel3d.getScene3D().getZScaleFactor();
          mathpanel3d.getScene3D().setZScaleFactor(scale*scalefactor);
          mathpanel3d.repaint();
        }
        
        if(ev.getActionCommand().equals("zscaledown")){
          double scale=mathpanel3d.getScene3D().getZScaleFactor();
          mathpanel3d.getScene3D().setZScaleFactor(scale/scalefactor);
          mathpanel3d.repaint();
        }
        
        if(ev.getActionCommand().equals("scaleup")){
          // All three factors are read before any is written, and each is scaled by the same
          // ratio, so their proportions hold: 1, 2 and 4 become 1.1, 2.2 and 4.4.
          double scalez=mathpanel3d.getScene3D().getZScaleFactor();
          double scalex=mathpanel3d.getScene3D().getXScaleFactor();
          double scaley=mathpanel3d.getScene3D().getYScaleFactor();
          mathpanel3d.getScene3D().setXScaleFactor(scalex*scalefactor);
          mathpanel3d.getScene3D().setYScaleFactor(scaley*scalefactor);
          mathpanel3d.getScene3D().setZScaleFactor(scalez*scalefactor);
          mathpanel3d.repaint();
        }
         
        if(ev.getActionCommand().equals("scaledown")){
          double scalez=mathpanel3d.getScene3D().getZScaleFactor();
          double scalex=mathpanel3d.getScene3D().getXScaleFactor();
          double scaley=mathpanel3d.getScene3D().getYScaleFactor();
          mathpanel3d.getScene3D().setXScaleFactor(scalex/scalefactor);
          mathpanel3d.getScene3D().setYScaleFactor(scaley/scalefactor);
          mathpanel3d.getScene3D().setZScaleFactor(scalez/scalefactor);
          mathpanel3d.repaint();
        }
         
        // Keeps the panel and the scene in step: SCALE_EQUAL pairs with the scene's
        // SCALE_EQUAL and SCALE_INDEPENDENT with its SCALE_INDEPENDENT.
        if(ev.getActionCommand().equals("scaleequal")){
          // The buttons are switched first, then the scene gets the matching mode, and only then
          // is the panel repainted.
          setMode(SCALE_EQUAL);
          mathpanel3d.getScene3D().setScalingMode(Scene3D.SCALE_EQUAL);
          mathpanel3d.repaint();
          
        }
        // Matches the command given to jRadioIndependent, spelling included.
        if(ev.getActionCommand().equals("scaleindependet")){
          setMode(SCALE_INDEPENDENT);
          mathpanel3d.getScene3D().setScalingMode(Scene3D.SCALE_INDEPENDENT);
          mathpanel3d.repaint();
        }
    }

}
