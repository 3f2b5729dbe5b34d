/*
 * Colors each Vertex3D from the iterator using all three model coordinates: red from x and green
 * from y with channel bounds 10 and 240, and blue from z.
 */
package uibk.draw3d.surface3d;

import java.awt.Color;
import java.util.Iterator;

import uibk.geom.CoordinateCube3D;
import jaba.math.MathUtil;

public class ColorModelXYZ extends ColorModel {

  public ColorModelXYZ() {
  }

  public void colorVertices(Iterator it, CoordinateCube3D bbox) {
    while(it.hasNext()) {
      Vertex3D vertex = (Vertex3D) it.next();
      int r = (int) MathUtil.interpolate(bbox.xmin, bbox.xmax, 10, 240, vertex.mc.x1);
      int g = (int) MathUtil.interpolate(bbox.ymin, bbox.ymax, 10, 240, vertex.mc.x2);
      // Blue's bounds are given as 240 then 100, the reverse order of the red and green bounds.
      int b = (int) MathUtil.interpolate(bbox.zmin, bbox.zmax, 240, 100, vertex.mc.x3);
      vertex.color = new Color(r,g,b);
    }

  }

}
