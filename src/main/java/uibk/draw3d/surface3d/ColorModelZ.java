/*
 * Colors each Vertex3D by its z model coordinate alone. Each channel is passed z, the bounding box
 * z range, and that channel's values from colormin and colormax to MathUtil.interpolate. The
 * setters replace those two end colors.
 */
package uibk.draw3d.surface3d;

import java.awt.Color;
import java.util.Iterator;

import uibk.geom.CoordinateCube3D;
import jaba.math.MathUtil;

/**
 * ColorModel: Assign colors to vertices by their z coordinate.
 */
public class ColorModelZ extends ColorModel {
  private Color colormin = new Color( 0 , 0 , 220);   // Blue
  private Color colormax = new Color(220, 10 , 20);   // Red

  public void colorVertices(Iterator it, CoordinateCube3D bbox) {

    // The end channels are read once per call, so setter changes apply from the next call on.
    int red_min = colormin.getRed();
    int red_max = colormax.getRed();

    int blue_min = colormin.getBlue();
    int blue_max = colormax.getBlue();

    int green_min = colormin.getGreen();
    int green_max = colormax.getGreen();

    while (it.hasNext()) {
      Vertex3D vertex = (Vertex3D) it.next();
      int r = (int) MathUtil.interpolate(bbox.zmin, bbox.zmax, red_min, red_max, vertex.mc.x3);
      int g = (int) MathUtil.interpolate(bbox.zmin, bbox.zmax, green_min, green_max, vertex.mc.x3);
      int b = (int) MathUtil.interpolate(bbox.zmin, bbox.zmax, blue_min, blue_max, vertex.mc.x3);
      vertex.color = new Color(r, g, b);
    }
  }

  public void setColorMin(Color min) {
    // Color(int) builds an opaque color from the RGB bits, so any alpha in the argument is
    // dropped.
    colormin = new Color(min.getRGB());
  }

  public void setColorMax(Color max) {
    colormax = new Color(max.getRGB());
  }
}
