/*
 * Groups GraphSequence objects, draws them in insertion order and acts as a single tooltip target
 * for all of them. tooltipcontains accepts every position, so the real hit test happens in
 * getToolTipText, which asks each sequence in insertion order and returns the first non-null text,
 * or null when none answers.
 */
package uibk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.draw2d.base.Drawable2D;
import uibk.lang.ToolTipable;

public class MutltiSequenceGraph extends Drawable2D
                                 implements ToolTipable  {

/*** Data structures **************************************************/
  Vector graphs=new Vector();


 /**
  * Tooltips are enabled by default.
  */
 boolean tooltipenabled=true;

 public boolean isToolTipEnabled(){
   return tooltipenabled;
 }
 public void enableToolTip(boolean b){
   tooltipenabled=b;
 }
 public void setToolTipText(String tooltip){
  // not needed here; tooltip text is delegated to others
 }
 /**
  * Reports every mouse position as inside; a null result from getToolTipText means that no
  * sequence was hit.
  */
 public boolean tooltipcontains(int x, int y){
  return true;
 }
   public String getToolTipText(MouseEvent ev){
  // test all graphs
   for( int i=0;i<graphs.size();i++){
     GraphSequence graph=(GraphSequence)graphs.elementAt(i);
     String tooltip=graph.getToolTipText(ev);
      if(tooltip!=null) return tooltip;
   }

    return null;
  }




  public void draw(BufferedImage framebuffer, Graphics2D g2){

    for(int i=0;i<graphs.size();i++){
     GraphSequence graph=(GraphSequence) graphs.elementAt(i);
     graph.draw(framebuffer, g2);
 }
 }

  public void clear()
  {
    graphs.clear();
  }

  public void addGraph(GraphSequence graph)
  {
    // Each sequence gets the panel the group has at the moment it is added.
    graph.setMathPanel2d(panel);
    graphs.add(graph);
  }

}
