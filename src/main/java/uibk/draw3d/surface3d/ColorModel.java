package uibk.draw3d.surface3d;

import java.util.Iterator;

import uibk.geom.CoordinateCube3D;

/**
 * ColorModel: how to assign color to Vertex3D
 * Each colormodel has its rule to assign color to a vertex
 */
public abstract class ColorModel {

  /**
   * Colors vertices
   *
   * @param it Iterator on the point to be colored
   * @param bbox Boundingbox of the point set (mesh)
   */
  public abstract void colorVertices(Iterator it, CoordinateCube3D bbox);
}
