package uibk.draw3d.base;

import uibk.draw3d.rasterizer.Rasterizer;

/**
 * Implementierende Objekte müssen eine setRasterizer-Methode zur Verfügung stellen, um das
 * Zeichnen über einen spezifizierten Rasterizer zu erlauben
 *
 */
public interface Rasterable3D {
	/**
	 * RMathPanel3D.add passes its rasterizer through this method.
	 */
	public void setRasterizer(Rasterizer rasterizer);
}
