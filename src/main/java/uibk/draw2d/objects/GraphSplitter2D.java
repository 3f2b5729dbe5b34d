/*
 * Splits a sampled curve, given as double[] {x, y} entries, into separate Graph2D runs lying
 * inside a rectangle. A run breaks at each outside point, and segments crossing the border are
 * clipped, so runs end and start on the edge. Each run with at least two points is added to the
 * MultiGraph2D and also returned.
 */
package uibk.draw2d.objects;

import java.awt.Color;
import java.util.Vector;

import uibk.draw2d.util.LineClipping2D;
import uibk.geom.CoordinateRect2D;
import uibk.geom.Punkt2D;

public final class GraphSplitter2D  {
	private GraphSplitter2D() {
		
	}

	public static Vector splitgraphs(Vector points, MultiGraph2D multigraph, CoordinateRect2D rect) {
		
		Vector graphs=new Vector();
		
		Vector graphpoints=new Vector();
		
		for (int i=0; i<points.size();i++) {
			
			double[] p=(double[])points.elementAt(i);
			if (rect.contains(p[0],p[1]))
				graphpoints.add(new Punkt2D(p[0],p[1]));
			else {
				// At an outside point, the segment from an inside previous point is clipped and closes
				// the current run.
				if (i>=1) {
					double[] q=(double[])points.elementAt(i-1);
					Punkt2D u=new Punkt2D();
					Punkt2D v=new Punkt2D();
					if (rect.contains(q[0],q[1]) && LineClipping2D.cohensutherland(new Punkt2D(p[0],p[1]), new Punkt2D(q[0],q[1]),u,v,rect)) {
						graphpoints.add(v);
						graphpoints.add(u);
					}
					addgraph(graphpoints,multigraph,graphs);
				}
				// A new run starts at every outside point; if the next point is inside, the run
				// begins with the clipped piece of the segment entering the rectangle.
				graphpoints=new Vector();
				if (i<points.size()-1) {
					double[] q=(double[])points.elementAt(i+1);
					Punkt2D u=new Punkt2D();
					Punkt2D v=new Punkt2D();
					if (rect.contains(q[0],q[1])) {
						if (LineClipping2D.cohensutherland(new Punkt2D(p[0],p[1]), new Punkt2D(q[0],q[1]),u,v,rect)) {
							graphpoints.add(u);
							graphpoints.add(v);
						}
					}
				}
			}
		}
		addgraph(graphpoints,multigraph,graphs);
		return graphs;
	}
	
	private static void addgraph(Vector graphpoints, MultiGraph2D multigraph, Vector graphs) {
		// Runs of zero or one point cannot form a segment and are dropped.
		if (graphpoints.size()<=1)
			return;
		Graph2D graph=new Graph2D();
		graph.setPoints(graphpoints);
		graph.setColor(Color.blue);
		graph.setVisible(true);
		multigraph.addGraph(graph);
		graphs.add(graph);
	}


}
