/*
 * Variant of the 3D periodic-orbit applet that omits the limit-cycle search tab and its locator.
 */
package ds.applets.ode3d;

import ds.applets.periodic3d.AppletPeriodic3D;

public class AppletODE3D extends AppletPeriodic3D {
	
/******************************************************************
 * Constructors
 ******************************************************************/

  public AppletODE3D() {
	// This has to be set before init runs, because init reads it.
	addlimitcyclelocator = false;
  }

/** To run as an application */
  public static void main(String s[]) { 
	runmain(new AppletODE3D(), "Dynamical Systems 3D");
  }
}
