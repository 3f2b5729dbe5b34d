/*
 * A point in mathematical coordinates, drawn as a filled disc around its projected pixel position,
 * that also acts as a tooltip target. The hit test compares the mouse's pixel distance with the
 * same radius used for drawing. The tooltip shows the text set with setToolTipText or, if none was
 * set, the coordinates.
 */
package uibk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;
import uibk.lang.ToolTipable;

public  class MathPoint2D extends Drawable2D implements ToolTipable
{
  double x;
  double y;

  /**
   * Pixel radius used both for the disc size and for the tooltip hit area.
   */
  int radius = 1;
  /**
   * Tooltips start disabled here.
   */
  boolean tooltipenabled = false;
  String toolTip = null;

  public MathPoint2D() {
  }

  public MathPoint2D(double x, double y)
  {
    this.x = x;
    this.y = y;
  }
public double getX(){
 return this.x;
}
public double getY(){
 return this.y;
}
  public void setX(double x){
   this.x=x;
  }
 public void setY(double y){
   this.y=y;
  }

  public void setCoordinates(double x,double y){
    	this.x=x;
	    							this.y=y;
  	  }
  public void setToolTipText(String tooltip){
   toolTip = tooltip;
  }

 public void setCoordinates(Punkt2D p){
   this.x=p.x;
   this.y=p.y;
  }
  public boolean isToolTipEnabled()
  { return tooltipenabled;
  }
  public void enableToolTip(boolean b)
  { tooltipenabled = b;
  }
  public void setRadius(int r)
  {
    radius = r;
  }
  public boolean tooltipcontains(int xm, int ym)
    {
      int xp = scene2d.xToPixel(x);
      int yp = scene2d.yToPixel(y);
      // Compares squared distances, so no square root is needed, and the border counts as inside;
      // with radius 2, the point at pixel (10,10) and the mouse at (11,12), 1+4=5 exceeds 4 and
      // gives false.
      if ( (xm-xp)*(xm-xp) + (ym-yp)*(ym-yp) > radius*radius ) return false;
      return true;
    }
 public Punkt2D getPunkt2D(){
  return new Punkt2D(x,y);
 }

  public String getToolTipText(MouseEvent ev)
  {
   if(toolTip==null){
    // without an explicit tooltip, show the coordinates
     String str="("+String.valueOf(x)+","+String.valueOf(y)+")";
 		return	str;
   }
             	else return toolTip;
  }




  public void draw(BufferedImage framebuffer, Graphics2D g2){

   g2.setColor(this.color);
   int c=radius;
   // Width 2c+1 covers pixels from centre-c to centre+c inclusive; radius 1 gives a 3 by 3 disc.
   g2.fillOval(scene2d.xToPixel(x)-c,scene2d.yToPixel(y)-c,2*c+1,2*c+1);

 }
}
