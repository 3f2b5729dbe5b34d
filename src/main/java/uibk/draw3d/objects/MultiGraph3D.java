package uibk.draw3d.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw3d.base.Drawable3D;

/**
 * Eine Klasse um mehrere Graphen in einem gemeinsamen Koordinatensystem darzustellen. 
 * Es wird ein Vector von Graphen gespeichert und diese werden dann nacheinander gezeichnet.
 */
public class MultiGraph3D extends Drawable3D {
	
	Vector graphs = new Vector();

	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		
		// Graphs are drawn in insertion order, so later ones paint over earlier ones.
		for (int i=0;i<this.graphs.size();i++) {
			// Every element must be a Graph3D, or this cast throws.
			Graph3D graph = (Graph3D)this.graphs.elementAt(i);
			graph.draw(framebuffer, g2);
			
		}

	}

	public void clear() {
		this.graphs.clear();
	}
	
	/**
	 * Füge einen Graph zum Vektor hinzu. ACHTUNG!!!! Es wird auch diesem
	 * Graph das aktuelle Bezugssystem zugewiesen.
	 * @param graph
	 */
	public void addGraph(Graph3D graph) {
		// The graph gets the panel this object holds at call time. A panel set later does not
		// reach graphs added before.
		graph.setMathPanel3d(this.panel);
		this.graphs.add(graph);
	}

	
}
