/*
 * Groups several Graph2D objects that are drawn as one and reports the bounds that enclose them
 * all. draw paints the graphs in the order they were added, so later graphs cover earlier ones.
 * addGraph passes the group's panel, as it is at that moment, to each graph it adds.
 */
package uibk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.CoordinateRect2D;

public class MultiGraph2D extends Drawable2D
{
  protected Vector graphs =new Vector();

  public MultiGraph2D()
  {

  }
  public void draw(BufferedImage framebuffer, Graphics2D g2){

    for(int i=0;i<graphs.size();i++){
     Graph2D graph=(Graph2D) graphs.elementAt(i);
     graph.draw(framebuffer, g2);


    }


 }

  public void clear()
  {
    graphs.clear();
  }

  public void addGraph(Graph2D graph)
  {
    graph.setMathPanel2d(panel);
    graphs.add(graph);
  }
  /**
   * Returns null when no graph was added; otherwise it starts with the first graph's rectangle and
   * widens it only for rectangles it does not already contain.
   */
  public CoordinateRect2D getLimits(){
      Iterator it=graphs.iterator();
      CoordinateRect2D max=null;
       while(it.hasNext()){
         Graph2D graph=(Graph2D)it.next();
         CoordinateRect2D rect=graph.getLimits();
          if(max==null) max=rect;
          else{
            if(!max.contains(rect)){
            max=max.combine(rect);
           }
         }
       }

        return max;
  }

}
