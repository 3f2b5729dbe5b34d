/*
 * Fills triangles into a BufferedImage one horizontal scanline at a time, and draws lines. Colour
 * and depth are stepped down the two active edges of a triangle and then across each span. An
 * optional depth test checks a double[x][y] buffer in which the larger value wins. renderTriangle
 * leaves the edge state in fields for renderline to read, which then hands a clipped span to the
 * flat or Gouraud span writer. setBuffers must run before any drawing, and setColor before flat
 * shading or drawLine.
 */
package uibk.draw3d.rasterizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import uibk.draw3d.surface3d.Triangle;
import uibk.geom.Punkt2D;
import uibk.lang.Options;
import jaba.math.MathUtil;

public class Rasterizer {
	BufferedImage framebuffer;

	/**
	 * Indexed [x][y] like the framebuffer; a pixel passes the depth test only when its depth is
	 * greater than the stored value.
	 */
	double[][] zbuffer;
	Graphics2D g2;

	public final static int FLAT = 0;
	public final static int GOUROUD = 1;
	
	int shadingmode = GOUROUD;
	int color;
	
	private boolean usezbuffer;

	private int scanline; // current scanline = y value

	// L und R see Punkt2D.x
	private double xleft;
	private double xright;

	// Werte in a Gehen von der linken und rechten Seite in Richtung von b (dc.y)
	private Farbe colorleft = new Farbe();
	private Farbe colorright = new Farbe();
	private Farbe currentcolor = new Farbe();
	private Farbe dcolorL = new Farbe();
	private Farbe dcolorR = new Farbe();
	private double depthR;
	private double depthL;
	// Horizontale zeile
	int xstart;
	int xend;
	Farbe colorL;
	Farbe colorR;
	double dD;
	double depth;
	double ddepthR;
	double ddepthL;
	//calculated new edges
	private Punkt2D top;
	private Punkt2D middle;
	private Punkt2D bottom;

	// colors for edges
	private Farbe colortop;
	private Farbe colormiddle;
	private Farbe colorbottom;
	private double depthtop;
	private double depthmiddle;
	private double depthbottom;
	
	int renderhint=RENDER_HINT_QUALITY;

	public final static int RENDER_HINT_SPEED = 0;
	public final static int RENDER_HINT_QUALITY = 1;

	
	public void setShadingMode(int mode) {
		this.shadingmode = mode;
	}

	public int getShadingMode() {
		return shadingmode;
	}
	
	Color col;
	public double maxd;
	
	/**
	 * Both forms are kept: the Color for the Graphics2D path and its packed ARGB int for direct
	 * setRGB writes.
	 */
	public void setColor(Color color) {
		this.col=color;
		this.color=col.getRGB();
	}

	public void setRenderingHint(int hint) {
		if (hint>RENDER_HINT_QUALITY || hint<RENDER_HINT_SPEED) throw new IllegalArgumentException("rendering hint not specified");
				this.renderhint = hint;
	}
	
	public int getRenderingHint() {
		return this.renderhint;
	}

	/**
	 * Any Graphics2D from an earlier image is disposed before a new one is created, so only one is
	 * held at a time.
	 */
	public void setBuffers(BufferedImage framebuffer,double[][] zbuffer) {
		this.zbuffer = zbuffer;
		this.framebuffer = framebuffer;
		if (this.g2 != null) this.g2.dispose();
		this.g2 = framebuffer.createGraphics();
		Options.setRenderingHints(g2);
	}

	public void enableZBuffer(boolean val) {
		usezbuffer = val;
	}

	/**
	 * Sorts the three edges the top y value will be minimal y.
	 */
	private void sortEdges(Triangle triangle) {
		this.top = triangle.p1.dc;
		this.middle = triangle.p2.dc;
		this.bottom = triangle.p3.dc;
		
		this.colortop = new Farbe(triangle.p1.color);
		this.colormiddle =  new Farbe(triangle.p2.color);
		this.colorbottom = new Farbe(triangle.p3.color);
		
		this.depthtop = triangle.p1.distance;
		this.depthmiddle = triangle.p2.distance;
		this.depthbottom = triangle.p3.distance;
				
		//---------Sortieren---------------
		// a y minimal
		if (top.y > middle.y) {
			Punkt2D temp = middle;
			middle = top;
			top = temp;
			
			double tempdepth = depthmiddle;
			depthmiddle = depthtop;
			depthtop = tempdepth;
			
			Farbe tempC = colormiddle;
			colormiddle = colortop;
			colortop = tempC;
		}

		// b y maximal
		if (middle.y > bottom.y) {
			// The three compare-swaps order the vertices by y and carry depth and colour along
			// with them; e.g. y values 5,1,3 become 1,5,3 after the first swap, 1,3,5 after the
			// second, and the third finds nothing to swap.
			Punkt2D temp = middle;
			middle = bottom;
			bottom = temp;
			
			double tempdepth = depthmiddle;
			depthmiddle = depthbottom;
			depthbottom = tempdepth;
			
			Farbe tempC = colormiddle;
			colormiddle = colorbottom;
			colorbottom = tempC;
		}

		// a noch mal y minimal weil a gegeben von .(b und c) y
		if (top.y > middle.y) {
			// swap a and c
			Punkt2D temp = middle;
			middle = top;
			top = temp;
			double tempdepth = depthmiddle;
			depthmiddle = depthtop;
			depthtop = tempdepth;
			
			Farbe tempC = colormiddle;
			colormiddle = colortop;
			colortop = tempC;
		}
	}

	public void renderTriangle(Triangle tri) {

		sortEdges(tri);
		// Lines above the framebuffer are stepped through too, so the edges reach the first visible
		// line at their true position; renderline skips them.
		this.scanline = (int) top.y;

		// Nur eine linie muss gerendert werden
		if (((int) top.y) == ((int) middle.y) && (int) bottom.y == (int) top.y) {
			// All three vertices fall in one pixel row, so a single span from the smallest to the
			// largest x is drawn. The checks below run in order, so on equal x the middle vertex's
			// colour and depth win.
			xleft = Math.min(Math.min(top.x, middle.x), bottom.x);
			xright = Math.max(Math.max(top.x, middle.x), bottom.x);
			// SetColor left
			if (xleft == top.x) {
				colorleft.set(colortop);
				depthL=depthtop;
			}
			if (xleft == bottom.x) {
				colorleft.set(colorbottom);
				depthL=depthbottom;
			}
			if (xleft == middle.x) {
				colorleft.set(colormiddle);
				depthL=depthmiddle;
			}
			if (xright == top.x) {
				colorright.set(colortop);
				depthR=depthtop;
			}
			if (xright == bottom.x) {
				colorright.set(colorbottom);
				depthR=depthbottom;
			}
			if (xright == middle.x) {
				colorright.set(colormiddle);
				depthR=depthmiddle;
			}
			renderline();
			return;
		}

		// nur wenn m y ungleich h y
		if (middle.y != top.y) {
			// dxRight is the step over
			double dxL = (middle.x - top.x) / (middle.y - top.y);
			// Per-row x steps: the left edge runs from top to middle and the right edge from top
			// to bottom. Either can end up on the screen's right, because renderline reorders the
			// span.
			double dxR = (bottom.x - top.x) / (bottom.y - top.y);
			// Steigung mit Bezug auf HCS

			dcolorL = Farbe.sub(colormiddle, colortop);
			// Colour deltas are scaled to one row of y, so each add in the loop moves exactly one
			// scanline along that edge.
			dcolorL.mult((float) (1 / (middle.y - top.y)));
			dcolorR = Farbe.sub(colorbottom, colortop);
			dcolorR.mult((float) (1 / (bottom.y - top.y)));

			xleft = top.x;
			xright = top.x;
			colorright.set(colortop);
			colorleft.set(colortop);
			
			depthR = depthtop;
			depthL = depthtop;
			
			ddepthL = (depthmiddle-depthtop)/(middle.y-top.y);
			ddepthR = (depthbottom-depthtop)/(bottom.y-top.y);

			// Start at a m=0 m max = (middle.y-top.y)
			while (scanline <= middle.y) {
				// The row holding the middle vertex is included here, and the lower half starts on
				// it again, so that row may be drawn twice.
				this.renderline();

				xleft += dxL;
				xright += dxR;
				colorright.add(dcolorR);
				colorleft.add(dcolorL);
				
				depthR += ddepthR;
				depthL += ddepthL;
				scanline++;
			}

		}

		// m-Kante rechts
		// only when b.y != middle
		if (middle.y != bottom.y) {
			// The lower half restarts at the middle row with the left edge now running middle to
			// bottom; the long top-to-bottom edge is recomputed from the bottom vertex at this row
			// instead of being carried over.
			scanline = (int) middle.y;

			double dxL;
			double dxR;
			
			//steigung mit Bezug auf m
			dxL = (middle.x - bottom.x) / (middle.y - bottom.y);
			dxR = (top.x - bottom.x) / (top.y - bottom.y);

			dcolorL = Farbe.sub(colormiddle, colorbottom);
			dcolorL.mult((float) (1 / (middle.y - bottom.y)));
			dcolorR = Farbe.sub(colortop, colorbottom);
			dcolorR.mult((float) (1 / (top.y - bottom.y)));

			xleft = middle.x;
			// Example: top (0,0) and bottom (10,10) give dxR = 1, so at scanline 4 xright = 10 +
			// (4-10)*1 = 4.
			xright = bottom.x +(scanline-bottom.y)*dxR;
			colorleft.set(colormiddle);
			// The right colour is rebuilt for the current scanline from the top and bottom
			// colours, matching how xright and depthR are re-derived here.
			colorright = Farbe.interpolate((float)top.y,(float)bottom.y,colortop,colorbottom,scanline);

			
			ddepthL = (depthmiddle-depthbottom)/(middle.y-bottom.y);
			ddepthR = (depthtop-depthbottom)/(top.y-bottom.y);	
			depthL = depthmiddle;
			depthR = depthbottom+(scanline-bottom.y)*ddepthR;
			
			while (scanline <= bottom.y) {
				this.renderline();

				xleft += dxL;
				xright += dxR;
				colorright.add(dcolorR);
				colorleft.add(dcolorL);
				
				depthR += ddepthR;
				depthL += ddepthL;
				scanline++;
			}
			return;
		}
	}

	/**
	 * Renders Line. Start x and end x are read from xleft and xright-> scanline
	 */

	private void renderline() {
		// Edge x values are truncated toward zero, not rounded.
		xstart = (int) xleft;
		xend = (int) xright;

		// Off-screen rows are skipped here, yet the caller still advances the edges, so edges
		// entering later rows stay correct.
		if (scanline > framebuffer.getHeight()-1 || scanline < 0)
			return;

		// colors and depth
		// Local copies, like the colours, so the swap below leaves the edges' depths alone.
		double depthL = this.depthL, depthR = this.depthR;
		// Copies keep the edge colours untouched by the swap and clipping below, since the caller
		// keeps adding deltas to colorleft and colorright.
		this.colorL = new Farbe(colorleft);
		this.colorR = new Farbe(colorright);

		if (xstart > xend) {
			int temp = xstart;
			xstart = xend;
			xend = temp;
			
			double tempdepth = depthL;
			depthL = depthR;
			depthR = tempdepth;
			
			Farbe colortemp = colorL;
			colorL = colorR;
			colorR = colortemp;

		}
		
		// A span cut by the framebuffer starts and ends with the colour and depth at the cut.
		if (xstart < 0) {
			colorL = Farbe.interpolate(xstart, xend, colorL, colorR, 0);
			// Depth is moved to the clipped start at x = 0; e.g. xstart -10, xend 30, depths 0 and
			// 40 give 40*10/40 = 10.
			depthL += (depthR - depthL) * -xstart / (xend - xstart);
			xstart = 0;
		}
		if (xend >= framebuffer.getWidth()) {
			colorR = Farbe.interpolate(xstart, xend, colorL, colorR, framebuffer.getWidth()-1);
			// Uses xstart as already clipped, so both cuts measure from the same left end.
			depthR = depthL + (depthR - depthL) * (framebuffer.getWidth()-1 - xstart) / (xend - xstart);
			xend = framebuffer.getWidth()-1;
		}

		// A one-pixel span keeps dD at 0 and avoids dividing by zero.
		dD = 0;
		depth = depthL;
		
		if(xend-xstart!=0)
			dD = (depthR-depthL)/(xend-xstart);
		if (shadingmode == Rasterizer.FLAT)
			this.renderlineFlat();
		if (shadingmode == Rasterizer.GOUROUD)
			this.renderlineGouroud();
	}

	private void renderlineGouroud() {

		int x = xstart;
		currentcolor.set(colorL);
		Farbe dcolor = new Farbe(0.0f, 0.0f, 0.0f);
		if (this.xend - this.xstart != 0) {
			// Per-pixel colour step; with the span already ordered, the abs only guards the sign.
			dcolor.set(Farbe.sub(colorR, colorL));
			dcolor.mult((float) (1.0 / Math.abs(xend - xstart)));
		}

		while (x <= xend) {
			// With the depth test off every pixel is written, yet the buffer still keeps the
			// largest depth seen.
			if (usezbuffer == false || (depth > zbuffer[x][scanline])) {
				if (depth>zbuffer[x][scanline]) zbuffer[x][scanline] = depth;
				framebuffer.setRGB(x, scanline, currentcolor.toInteger());
				
			}
			depth +=dD;
			x++;
			currentcolor.add(dcolor);
			
		}

	}

	private void renderlineFlat() {
		int x = xstart;
		while (x <= xend) {
			if (usezbuffer == false || (depth > zbuffer[x][scanline])) {
				if (depth>zbuffer[x][scanline]) zbuffer[x][scanline] = depth;
				// Flat spans use the single colour from setColor and ignore vertex colours.
				framebuffer.setRGB(x, scanline, color);
			}
			x++;
			depth +=dD;

		}
	}
	/**
	 * Bresenham line with per-pixel depth from MathUtil.interpolate. It uses >= so lines pass at
	 * equal depth, and it never writes the depth buffer. The loop stops on reaching q, so q itself
	 * is not drawn and p1 equal to p2 draws nothing.
	 */
	public void plotline(Punkt2D p1,Punkt2D p2,double pdistance,double qdistance,int color) {
		Point p = new Point((int) p1.x, (int) p1.y);
		Point q = new Point((int) p2.x, (int) p2.y);
		int width = framebuffer.getWidth();
		int height = framebuffer.getHeight();
		int dx = q.x - p.x;
		int dy = q.y - p.y;
		int incx;
		if (dx > 0)
			incx = 1;
		else
			incx = -1;
		int incy;
		if (dy > 0)
			incy = 1;
		else
			incy = -1;

		if (Math.abs(dy) < Math.abs(dx)) {
			// Integer error term: each major step adds 2|dy|, and once it goes above zero the
			// minor axis steps and 2|dx| is taken back. E.g. (0,0) to (4,2) draws
			// (0,0),(1,0),(2,1),(3,1).
			int error = -Math.abs(dx);
			int delta = 2 * Math.abs(dy);
			int schwelle = 2 * error;
			while (p.x != q.x) {
				if (p.x >= 0 && p.x < width && p.y >= 0 && p.y < height) {
					
					double depth = MathUtil.interpolate(p1,p2,pdistance,qdistance,new Punkt2D(p.x,p.y));

					if (usezbuffer == false || (depth >= zbuffer[p.x][p.y])) {
						framebuffer.setRGB(p.x, p.y, color);
						
					}
					
				}
				p.x += incx;
				error += delta;
				if (error > 0) {
					p.y += incy;
					error += schwelle;
				}
			}
		} else {
			int error = -Math.abs(dy);
			int delta = 2 * Math.abs(dx);
			int schwelle = 2 * error;
			while (p.y != q.y) {
				
				
				// In this steep branch depth is computed before the bounds check, so it is also
				// evaluated for off-screen points.
				double depth = MathUtil.interpolate(p1,p2,pdistance,qdistance,new Punkt2D(p.x,p.y));
				
				if (p.x >= 0 && p.x < width && p.y >= 0 && p.y < height) {
					if (usezbuffer == false || (depth >= zbuffer[p.x][p.y])) {
						framebuffer.setRGB(p.x, p.y, color);
						
					}
					
				}
				
				p.y += incy;
				error += delta;
				if (error > 0) {
					p.x += incx;
					error += schwelle;
				}
			}
		}
	}
	/**
	 * Line renderer using the bresenham-algorithm.
	 */
	private void plotline(int px, int py, int qx, int qy) {

		// Same stepping as the public plotline, but with no depth test, using the packed colour
		// from setColor.
		int width = framebuffer.getWidth();
		int height = framebuffer.getHeight();
		int dx = qx - px;
		int dy = qy - py;
		int incx;
		if (dx > 0)
			incx = 1;
		else
			incx = -1;
		int incy;
		if (dy > 0)
			incy = 1;
		else
			incy = -1;

		if (Math.abs(dy) < Math.abs(dx)) {
			int error = -Math.abs(dx);
			int delta = 2 * Math.abs(dy);
			int schwelle = 2 * error;
			while (px != qx) {
				if (px >= 0 && px < width && py >= 0 && py < height)
					framebuffer.setRGB(px, py, color);
				px += incx;
				error += delta;
				if (error > 0) {
					py += incy;
					error += schwelle;
				}
			}
		} else {
			int error = -Math.abs(dy);
			int delta = 2 * Math.abs(dx);
			int schwelle = 2 * error;
			while (py != qy) {
				if (px >= 0 && px < width && py >= 0 && py < height)
					framebuffer.setRGB(px, py, color);
				py += incy;
				error += delta;
				if (error > 0) {
					px += incx;
					error += schwelle;
				}
			}
		}
	}

	/**
	 * API for drawing lines.
	 */
	public void drawLine(int px, int py, int qx, int qy) {
		// Speed writes pixels directly without the depth buffer. Quality goes through the
		// Graphics2D set up in setBuffers with its rendering hints, so the line includes its end
		// point as Graphics2D draws it.
		switch (renderhint) {
		case RENDER_HINT_SPEED:
			plotline( px,  py,  qx,  qy);
			break;
		case RENDER_HINT_QUALITY:
			g2.setColor(col);
			g2.drawLine( px,  py,  qx,  qy);
			break;
		}

	}
}
