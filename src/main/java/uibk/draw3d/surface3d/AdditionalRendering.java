package uibk.draw3d.surface3d;

import java.awt.Graphics2D;

/**
 * This interface has to be implemented by (some) drawable objects to specify how additional
 * elements are drawn in a filled triangle during the render process.
 */
public interface AdditionalRendering {

  /**
   * Render additional elements in the filled triangle
   *
   * @param tri the current filled triangle.
   * @param g2 the graphics context of the current buffered image
   */
  void render(Triangle tri, Graphics2D g2);
}
