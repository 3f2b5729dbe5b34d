package uibk.draw3d.surface3d;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.draw3d.base.Rasterable3D;
import uibk.draw3d.objects.MathArrow3D;
import uibk.draw3d.rasterizer.Rasterizer;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;

/**
 * This clas implements a 3D mathematical arrow. The head of this arrow
 * has always a constant size on screen regardless of its orientation in the scene.
 */
public class ArrowZ3D extends MathArrow3D implements Rasterable3D {

  Rasterizer rasterizer;

  /**
   * Head sizes are in pixels: the head reaches 6 px back along the shaft, and each wing sits 3 px
   * off the shaft.
   */
  public ArrowZ3D() {
    offsetwings = 3;
    lengtharrowhead = 6;
  }

  /**
   * Sets the rasterizer used to draw the arrow
   *
   * @param rasterizer the rasterizer
   */
  public void setRasterizer(Rasterizer rasterizer) {
    this.rasterizer = rasterizer;
  }

  /**
   * Draws the arrow into the buffered image and 2D graphics.
   *
   * @param framebuffer framebuffer
   * @param g2 2D graphics
   */
  public void draw(BufferedImage framebuffer, Graphics2D g2) {
    //Calculate the depth of the 3D coordinates
    double depthbase = scene3d.calcdepth(scene3d.getWC(base));
    double depthhead = scene3d.calcdepth(scene3d.getWC(head));
    //Calculate the screen coordinates
    Punkt2D pBase = scene3d.project(base);
    Punkt2D pHead = scene3d.project(head);
    //Draw a 3D arrow, whose head has always the same pixel size
    //regardless of the rotations.
    drawArrow(pBase, pHead, depthbase, depthhead, lengtharrowhead, offsetwings);
  }

  /**
   * Works only in screen coordinates, so the head keeps the same pixel size at any depth or
   * rotation.
   */
  private void drawArrow(Punkt2D base, Punkt2D head, double depthbase, double depthhead, int offsetarrow, int offsetwings) {
    rasterizer.enableZBuffer(true);
    //Pixel on this axis has collapsed, draw nothing at all
    if(base.equals(head) || !base.isReal() || !head.isReal()) return;
    //Draw the normal arrowhead
    Vector2D dir = base.sub(head).toVector();
    //Normalize the length
    dir.normalize();
    //Calculate the normal vector
    Punkt2D n = dir.normaldir();
    //Scale the length and wings
    dir.scaleself(offsetarrow);
    n.scaleself(offsetwings);

    //The end point of the arrow
    Punkt2D s = head.add(dir);
    //calculate the corners of the arrowheads
    Punkt2D left = s.add(n);
    Punkt2D right = s.add(Punkt2D.inverse(n));

    rasterizer.enableZBuffer(true);
    //Draw the base line and the pixel based arrow head
    int c = color.getRGB();
    rasterizer.plotline(base, head, depthbase, depthhead, c);
    // Both ends of each wing use the tip depth, so the head is depth-tested as if it lay at the
    // tip.
    rasterizer.plotline(left, head, depthhead, depthhead, c);
    rasterizer.plotline(right, head, depthhead, depthhead, c);
  }

}
