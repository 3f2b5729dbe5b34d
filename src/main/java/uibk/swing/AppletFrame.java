package uibk.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Extension of a JFrame container used to run a swing based applet inside its own frame.
 */
public class AppletFrame extends JFrame {

	/**The applet to run inside the frame*/
	JApplet applet;

/**The minimum frame width*/
int minimumwidth;

/**The minimum frame height*/
int minimumheight;

/**
* Specifies a listener which is used to control the frame's size
*/
class ResizeListener extends ComponentAdapter {
public ResizeListener() {
}

/**
* If the frame's size is smaller than the minimum size, it is reset to the minimum;
* otherwise the applet is repainted
*/
@Override
public void componentResized(ComponentEvent ev) {
int ww = getWidth();
int wh = getHeight();
// Width is checked first. If both are too small, this setSize fires another resize event, which
// then corrects the height.
if(ww<minimumwidth) setSize(minimumwidth, wh);
else if(wh<minimumheight) setSize(ww, minimumheight);
else applet.repaint();
}

}


	/**
	 * The initalization of the frame
	 * @param applet The applet to run inside the frame
	 * @param minimumWidth The minimal width of the frame
	 * @param minimumHeight The minimal height of the frame
	 */
	public AppletFrame(JApplet applet, int minimumWidth, int minimumHeight) {

		this.applet = applet;

minimumheight = minimumHeight;
minimumwidth = minimumWidth;
		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(minimumWidth, minimumHeight);
		// Centres the frame on the screen, using the size just set.
		setLocation((dim.width - getSize().width) / 2,	(dim.height - getSize().height) / 2);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		addComponentListener(new ResizeListener());
		
		// Without a browser, init() and start() are called here, before the applet is added and
		// the frame is shown.
		applet.init();
		applet.start();
		getContentPane().add(applet, BorderLayout.CENTER);
		setVisible(true);
	}
}
