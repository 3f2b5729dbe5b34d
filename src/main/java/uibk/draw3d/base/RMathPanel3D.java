/*
 * A panel that hands one shared Rasterizer to every added Rasterable3D and passes it the frame and
 * z buffers each time preparebuffers allocates new ones, which happens on first paint or when the
 * panel grows.
 */
package uibk.draw3d.base;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.draw3d.rasterizer.Rasterizer;

public class RMathPanel3D extends MathPanel3D {

	Rasterizer rasterizer = new Rasterizer();
	
	boolean preparebuffers() {
		// Buffers are kept while the panel shrinks, so the rasterizer only needs re-pointing when
		// new arrays were made.
		if(super.preparebuffers()) {
			rasterizer.setBuffers(framebuffer, zbuffer);
			return true;
		}
		return false;
	}
	
	public Rasterizer getRasterizer() {
		return rasterizer;
	}
	
	public synchronized void add(Object obj) {
		super.add(obj);
		if(obj != null && obj instanceof Rasterable3D) {
			((Rasterable3D)obj).setRasterizer(rasterizer);
		}
	}
	
	protected synchronized void drawDrawables(
			BufferedImage framebuffer, Graphics2D g2) {
		super.drawDrawables(framebuffer, g2);
	}
	
}
