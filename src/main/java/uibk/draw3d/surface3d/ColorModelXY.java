/*
 * Colors each Vertex3D from the iterator by its model coordinates: red from x and green from y,
 * each with the bounding box range and channel bounds 10 and 240, with blue fixed at 100.
 */
package uibk.draw3d.surface3d;

import java.awt.Color;
import java.util.Iterator;

import uibk.geom.CoordinateCube3D;
import jaba.math.MathUtil;

/**
 * ColorModel: Assign colors to vertices by their x and y coordinates.
 */
public class ColorModelXY extends ColorModel {

  public void colorVertices(Iterator it, CoordinateCube3D bbox) {
    while(it.hasNext()) {
      Vertex3D vertex = (Vertex3D) it.next();
      int r = (int) MathUtil.interpolate(bbox.xmin, bbox.xmax, 10, 240, vertex.mc.x1);
      int g = (int) MathUtil.interpolate(bbox.ymin, bbox.ymax, 10, 240, vertex.mc.x2);
      vertex.color = new Color(r, g, 100);
    }
  }
}
