package uibk.draw3d.axescube3d;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw3d.objects.Cube3D;
import uibk.draw3d.objects.Polyeder3D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.geom.Vector3D;
import uibk.lang.PrepaintComputable;
import uibk.text.Formatter;

/**
 * A cube around the scene bounding box that labels one visible edge per axis with ticks and an
 * axis name. prepaintcompute must run before draw, because it builds the ticks and label
 * positions.
 */
public class AxesCube3D extends Cube3D implements PrepaintComputable {
	String labelx = "";// Label of x-axes
	String labely = "";// Label of y-axes
	String labelz = "";// Label of z-axes
	Formatter formatter = new Formatter();
	Punkt2D labelposx;
	Punkt2D labelposy;
	Punkt2D labelposz;
	/**
	 * Rectangles of labels placed so far, cleared in each prepaintcompute. Each tick checks
	 * against earlier entries, so placement order decides which label gets hidden.
	 */
	Vector labelarea = new Vector();// Area where the labels are drawn, to
									// prevent
	// other strings beeing plotted over them

	// Edges of x-,y- and z-axes with their corresponding line-numbers
	int[] edgesx = { 0, 2, 4, 6 };
	int[] edgesy = { 1, 3, 5, 7 };
	int[] edgesz = { 8, 9, 10, 11 };

	static final int BIGTICKLENGTH = 8;
	static final int SMALLTICKLENGTH = 4;
	static final int GAPTOLABEL = 5;

	// Indexes of visible edge of x-,y- and z-axes
	int edgex;
	int edgey;
	int edgez;

	/**
	 * Maps an edge index (0..11) to the face whose normal gives that edge's tick direction.
	 */
	static final int F[] = { 5, // for horizontal visible XY0-face
			2, // for horizontal visible XYZ-face
			3, // for vertical visible XY0-face
			4, // for vertical xyz-face
			5, // for left XY0-face
			2, // for left XY0-face
			3, // for right XY0- face
			4, // for right xyz-face
			3, // for visible 002-003 face (x-axes )
			2, // for visible 003-033 face (y-axes)
			2, // for visible 003-033-face (y-axes)
			3 };// for visible 003-002 face (x-axes )

	boolean labelsenabled;
	Vector ticksx;
	Vector ticksy;
	Vector ticksz;
	static final int NOEDGEVISIBLE = -1;

	public AxesCube3D() {
		super();
		// Initiate all necessary attributes
		labelsenabled = true;
		ticksx = new Vector();
		ticksy = new Vector();
		ticksz = new Vector();
	}

	void drawlabels(int edge, String label, Graphics2D g2) {
		if (edge == NOEDGEVISIBLE || label == null || label.equals(""))
			return;

		// Convert vertices from edge to points
		Point3D p1 = mc_vertices[edges[edge].p1];
		Point3D p2 = mc_vertices[edges[edge].p2];
		// Compute the center of the edge
		Point3D center = p1.add(p2);
		center.scale(0.5);
		// Convert the center to a point
		Punkt2D pos = scene3d.project(center);
		// Get the direction of the ticks on the edge
		Vector2D dir = scene3d.projectVector(center, getTickDirection(edge));
		// Get the position of the ticks
		Punkt2D labelpos = pos.add(dir);
		// Draw the label
		final int d = 45;
		// The label sits 45 times the tick direction beyond pos + dir.
		g2.drawString(label, (int) (labelpos.x + dir.x * d), (int) (labelpos.y + dir.y * d));
	}

	public void enableLabels(boolean enable) {
		labelsenabled = enable;
	}

	/**
	 * Picks the first non-hidden edge for each axis. z is scanned backwards, so edge 11 wins over
	 * edge 8 when both are visible. An axis stays NOEDGEVISIBLE when all four of its edges are hidden.
	 */
	private void getEdges() {
		// Initialize Edges
		edgex = NOEDGEVISIBLE;
		edgey = NOEDGEVISIBLE;
		edgez = NOEDGEVISIBLE;
		for (int i = 0; i < edgesx.length; i++) {
			if (!edges[edgesx[i]].hidden) {
				edgex = edgesx[i];
				break;
			}
		}

		for (int i = 0; i < edgesy.length; i++) {
			if (!edges[edgesy[i]].hidden) {
				edgey = edgesy[i];
				break;
			}
		}
		for (int i = edgesz.length - 1; i >= 0; i--) {
			if (!edges[edgesz[i]].hidden) {
				edgez = edgesz[i];
				break;
			}
		}
	}

	@Override
	public void draw(BufferedImage framebuffer, Graphics2D g2) {
		// The cube is drawn first so labels and ticks paint over it.
		super.draw(framebuffer, g2);
		g2.setColor(Color.black);
		drawlabel(labelx, labelposx, g2);
		drawlabel(labely, labelposy, g2);
		drawlabel(labelz, labelposz, g2);
		if (!labelsenabled)
			return;
		// Draw x-ticks
		for (int j = 0; j < ticksx.size(); j++) {
			Tick t = (Tick) ticksx.elementAt(j);
			t.draw(framebuffer, g2);
		}
		// Draw y-ticks
		for (int j = 0; j < ticksy.size(); j++) {
			Tick t = (Tick) ticksy.elementAt(j);
			t.draw(framebuffer, g2);
		}
		// Draw z-ticks
		for (int j = 0; j < ticksz.size(); j++) {
			Tick t = (Tick) ticksz.elementAt(j);
			t.draw(framebuffer, g2);
		}
	}

	void drawlabel(String label, Punkt2D pos, Graphics2D g2) {
		if (!labelsenabled)
			return;
		if (label == null || label.equals("") || pos == null)
			return;
		g2.drawString(label, (int) pos.x, (int) pos.y);
	}

	/**
	 * Returns ascending positions: min, then interior steps, then max. Example: 0, 10 and 4 give
	 * 0, 2.5, 5, 7.5, 10. When min == max, two equal values are returned.
	 */
	Vector getTickPositions(double min, double max, int numticks) {
		Vector tickPos = new Vector();
		if (numticks <= 0)
			return tickPos;
		// Order the min and max, were min > max
		if (min > max) {
			double t = max;
			max = min;
			min = t;
		}
		tickPos.add(new Double(min));
		double step = Math.abs(max - min) / numticks;
		int i = 1;
		// pos is recomputed as min + step*i instead of summed, so rounding errors do not add up.
		for (double pos = min + step; pos < max; pos = min + step * i) {
			tickPos.add(new Double(pos));
			i++;
		}
		tickPos.add(new Double(max));
		return tickPos;
	}

	private void createTicksX() {
		if (edgex == NOEDGEVISIBLE)
			return; // No tick is drawn
		// Get currently selectet edge
		Polyeder3D.Edge e = edges[edgex];
		// Rounding difference for label
		double roundingdiff = scene3d.getBoundingBox().getXRange() / 1000.0;
		// Compute positions on the edge, where the ticks are drawn
		Vector tickposx = getTickPositions(mc_vertices[e.p1].x1, mc_vertices[e.p2].x1, resonableTickNum(edgex));
		// Create the ticks
		for (int i = 0; i < tickposx.size(); i++) {
			double pos = ((Double) tickposx.elementAt(i)).doubleValue();
			Point3D p = new Point3D(mc_vertices[e.p1]);
			p.x1 = pos;
			Vector3D dir = getTickDirection(edgex);
			// Indices 0, 5, 10, … are big and labelled. Since the tick count is a multiple of
			// five, the last position is usually big as well.
			boolean bigtick = i % 5 == 0 ? true : false;
			String label = bigtick ? formatter.commonformat(pos, roundingdiff) : "";
			Tick t = new Tick(this, scene3d, p, dir, bigtick, label);
			t.setMathPanel3d(panel);
			t.prepaintcompute();
			ticksx.add(t);
		}
	}

	private void createTicksY() {
		if (edgey == NOEDGEVISIBLE)
			return; // No tick is drawn
		// Get currently selectet edge
				Polyeder3D.Edge e = edges[edgey];
		// Rounding difference for label
		double roundingdiff = scene3d.getBoundingBox().getYRange() / 1000.0;
		// Compute positions on the edge, where the ticks are drawn
		Vector tickposy = getTickPositions(mc_vertices[e.p1].x2, mc_vertices[e.p2].x2, resonableTickNum(edgey));
		// Create the ticks
		for (int i = 0; i < tickposy.size(); i++) {
			double pos = ((Double) tickposy.elementAt(i)).doubleValue();
			Point3D p = new Point3D(mc_vertices[e.p1]);
			p.x2 = pos;
			Vector3D n = getTickDirection(edgey);
			boolean bigtick = i % 5 == 0 ? true : false;
			String label = bigtick ? formatter.commonformat(pos, roundingdiff) : "";

			Tick t = new Tick(this, scene3d, p, n, bigtick, label);
			t.setMathPanel3d(panel);
			t.prepaintcompute();
			ticksy.add(t);
		}
	}

	private void createTicksZ() {
		if (edgez == NOEDGEVISIBLE)
			return; // No tick is drawn
		Polyeder3D.Edge e = edges[edgez];

		// Rounding difference for label
		double roundingdiff = scene3d.getBoundingBox().getZRange() / 1000.0;
		// Compute positions on the edge, where the ticks are drawn
		Vector tickposz = getTickPositions(mc_vertices[e.p1].x3, mc_vertices[e.p2].x3, resonableTickNum(edgez));
		// Create the ticks
		for (int i = 0; i < tickposz.size(); i++) {
			double pos = ((Double) tickposz.elementAt(i)).doubleValue();
			Point3D p = new Point3D(mc_vertices[e.p1]);
			p.x3 = pos;
			Vector3D n = getTickDirection(edgez);
			boolean bigtick = i % 5 == 0 ? true : false;
			String label = bigtick ? formatter.commonformat(pos, roundingdiff) : "";
			Tick t = new Tick(this, scene3d, p, n, bigtick, label);
			t.setMathPanel3d(panel);
			t.prepaintcompute();
			ticksz.add(t);
		}
	}

	/**
	 * Angle in degrees between the face normal and the direction from the edge centre to the
	 * camera.
	 */
	private double getAngle(int edge) {
		// Get the selected face
		Polyeder3D.Face f = faces[F[edge]];
		// Get its normal in world coordinates
				Vector3D normalwc = f.getSurfaceNormalWC();
		// Exract the edge
		Polyeder3D.Edge e = edges[edge];
		// Get camera position in world coordinates
		Point3D cam = scene3d.getCamera();
		// Compute the center of the edge in world coordinates
		Point3D center = wc_vertices[e.p1].add(wc_vertices[e.p2]);
		center.scale(0.5);
		// Compute the direction from the edge center to the camera
		Point3D dir = cam.sub(center);
		// Compute the angle between dir and the face's normal, in degrees
		double angle = Math.acos(Point3D.dotProd(dir, normalwc) / (dir.norm() * normalwc.norm()));
		// Converts radians to degrees: π/3 gives 60.
		return (angle / (2 * Math.PI)) * 360;
	}

	private Vector3D getTickDirection(int edge) {
		// Get the selected face
		Polyeder3D.Face f = faces[F[edge]];
		// Get the angle between the face and camera
		double angle = getAngle(edge);
		Vector3D tickdirection = null;
		// Below 30° or above 150°, the face is seen nearly head-on and its normal projects to a
		// very short screen vector. The other face sharing the edge is used instead. The result is
		// null if no such face exists.
		if (angle < 30 || angle > 150) {
			// Need to find a perpendicular face to the currently selected one
			for (int i = 0; i < faces.length; i++) {
				if (faces[i].containsEdge(edges[edge]) && faces[i] != f) {
					tickdirection = faces[i].getSurfaceNormalMC();
					return tickdirection;
				}
			}
			return tickdirection;// This case should not happen
		} else {// Angle between 30 and 150° and the direction can easily
				// computed
			tickdirection = f.getSurfaceNormalMC();
			return tickdirection;
		}
	}

	@Override
	public void prepaintcompute() {
		// The cube vertices are rebuilt from the current bounding box before the base computation
		// projects them.
		super.pointsfromCoordinateCube(scene3d.getBoundingBox());
		super.prepaintcompute();
		// When labels are off, old ticks are kept but draw skips both ticks and labels.
		if (!labelsenabled)
			return;
		ticksx.clear();
		ticksy.clear();
		ticksz.clear();
		labelarea.clear();

		// Axis labels are placed before the ticks, so their rectangles enter labelarea first and
		// overlapping tick labels yield to them.
		getEdges();
		labelposx = computelabel(edgex, labelx);
		labelposy = computelabel(edgey, labely);
		labelposz = computelabel(edgez, labelz);
		createTicksX();
		createTicksY();
		createTicksZ();

	}

	/**
	 * Returns 0 below 40 pixels on screen; otherwise length/30, rounded up to a multiple of five.
	 * Example: 100 px → 3 → 5, 300 px → 10. Rounding up can place ticks closer than 30 px.
	 */
	private int resonableTickNum(int edge) {
		Polyeder3D.Edge e = edges[edge];
		Point3D v1 = mc_vertices[e.p1];
		Point3D v2 = mc_vertices[e.p2];
		// Transform coordinates from MC to screen
		Punkt2D p1 = scene3d.project(v1);
		Punkt2D p2 = scene3d.project(v2);
		final double MINDISTANCETICK = 30.0D;
		final double MINEDGELEGTH = 40.0D;
		// Compute length of edge in pixel
		double length = p1.sub(p2).norm();
		// if length<40 then tick will not be drawn
		if (length < MINEDGELEGTH)
			return 0;
		// Compute the maximum number of ticks on the edge, considering that the
		// minimum distance is 30 pixel
		int n = (int) (length / MINDISTANCETICK);
		// The number will always be rounded up to multiple of five
		int a = n % 5;
		if (a != 0)
			n += 5 - a;
		return n;
	}

	static final private byte LEFT = 0x01;
	static final private byte RIGHT = 0x02;
	static final private byte BOTTOM = 0x04;
	static final private byte TOP = 0x08;

	/**
	 * A positive y gives TOP and a zero component leaves its bits unset.
	 */
	static byte getDirection(Vector2D dir) {
		byte code = 0;
		if (dir.x > 0)
			code = RIGHT;
		if (dir.x < 0)
			code = LEFT;
		if (dir.y > 0)
			code |= TOP;
		if (dir.y < 0)
			code |= BOTTOM;
		return code;
	}

	/**
	 * Places the axis label 40 times the projected tick direction from the edge centre and
	 * registers its rectangle. Returns null for no visible edge or an empty label, which drawlabel
	 * skips.
	 */
	Punkt2D computelabel(int edge, String label) {
		if (edge == NOEDGEVISIBLE || label == null || label.equals(""))
			return null;

		// Convert vertices from edge to points
		Point3D p1 = mc_vertices[edges[edge].p1];
		Point3D p2 = mc_vertices[edges[edge].p2];
		// Compute the center of the edge
		Point3D center = p1.add(p2);
		center.scale(0.5);
		// Convert the center to a point
		Punkt2D pos = scene3d.project(center);
		// Get the direction of the ticks on the edge
		Vector2D dir = scene3d.projectVector(center, getTickDirection(edge));
		// Get the position of the label
		Punkt2D labelpos = pos.add(dir.scale(40));
		Graphics2D g2 = (Graphics2D) panel.getGraphics();
		FontMetrics metrics = g2.getFontMetrics();
		int height = metrics.getAscent();
		int length = metrics.stringWidth(label);
		g2.dispose();
		// The rectangle spans from the baseline up by the font ascent.
		Rectangle r = new Rectangle((int) labelpos.x, (int) labelpos.y - height, length, height);
		labelarea.add(r);
		return labelpos;
	}

	/**
	 * Set the label on the x-axes
	 * 
	 * @param label
	 *            string which should be set as x-axes label
	 */
	public void setLabelX(String label) {
		labelx = label;
	}

	/**
	 * Set the label on the y-axes
	 * 
	 * @param label
	 *            string which should be set as y-axes label
	 */
	public void setLabelY(String label) {
		labely = label;
	}

	/**
	 * Set the label if the z-axes
	 * 
	 * @param label
	 *            string which should be set as z-axes label
	 */
	public void setLabelZ(String label) {
		labelz = label;
	}

	/**
	 * Set the labels of x-,y- and z- axes
	 * 
	 * @param lx
	 *            string which should be set as x-axes label
	 * @param ly
	 *            string which should be set as y-axes label
	 * @param lz
	 *            string which should be set as z-axes label
	 */
	public void setLabels(String lx, String ly, String lz) {
		labelx = lx;
		labely = ly;
		labelz = lz;
	}

}
