/*
 * Draws an arrow between two points given in mathematical coordinates, with a two-winged head of
 * fixed pixel size. prepaintcompute must run before draw: it projects base and head to pixels,
 * finds the arrow's direction in pixel space and places the two wing tips behind the head. draw
 * then only connects these cached pixel points. When no direction can be found, such as equal or
 * non-finite points, prepaintcompute clears draw and nothing is painted.
 */
package uibk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;
import uibk.lang.PrepaintComputable;

public class MathArrow2D extends Drawable2D implements PrepaintComputable{

  /**
   * getBase and getHead return these internal objects themselves, so changing the returned point
   * moves the arrow at the next prepaintcompute.
   */
  Punkt2D base=new Punkt2D();
  Punkt2D head=new Punkt2D();
  protected Point basepix=new Point();
  protected Point headpix=new Point();
  protected Point leftwingpix=new Point();
  protected Point rightwingpix=new Point();
 /**
  * Distance from the tip back along the shaft to the wings, in pixels; offsetwings is each wing's
  * sideways distance from the shaft, also in pixels.
  */
 int lengtharrowhead=6; //pixel
  int offsetwings=3;
  public void setArrowheadLength( int length){
       lengtharrowhead=length;
     }




 public  MathArrow2D(Punkt2D base, Punkt2D head) {
   this.base.setLocation(base);
   this.head.setLocation(head);

  }
  public MathArrow2D() {
    draw=true;

  }
  public Punkt2D getHead(){
    return head;
   }
  public Punkt2D getBase(){
      return base;
     }
 /**
  * Euclidean length of a pixel vector.
  */
 static  double norm(Point p){
   return Math.sqrt(p.x*p.x+p.y*p.y);
 }
 
  public void setBase(Punkt2D base){
       this.base.setLocation(base);
   }
   public void setHead(Punkt2D head){
        this.head.setLocation(head);
     }
  /**
   * Uses the pixel points from the last prepaintcompute, so moving base or head has no visible
   * effect until that runs again.
   */
  public void draw(BufferedImage framebuffer, Graphics2D g2){
   if(!draw)return;
   g2.setColor(color);
   g2.drawLine(basepix.x, basepix.y, headpix.x, headpix.y);

   g2.drawLine(rightwingpix.x, rightwingpix.y,headpix.x,headpix.y);
   g2.drawLine(leftwingpix.x, leftwingpix.y,headpix.x,headpix.y);

 }


  public void prepaintcompute() throws Exception{
          // Cleared first so that an exception from project leaves the arrow hidden rather than
          // drawn with old pixels.
          draw=false;
         basepix=scene2d.project(base);
          headpix=scene2d.project(head);

          Punkt2D dir=head.sub(base);
          dir.normalize();
          if(Double.isNaN(dir.x)||Double.isInfinite(dir.x)||Double.isNaN(dir.y)||Double.isInfinite(dir.y)||(dir.x==0 &&dir.y==0)) {
              draw=false;
             return;
          }

          // The unit direction is scaled to a tenth of the larger axis range before projecting;
          // for ranges 20 and 8, s is 2.
          double s=Math.max(scene2d.getXRange(),scene2d.getYRange())/10;
          dir.scaleself(s);

          // Subtracting the projected origin turns the projected direction into a pixel-space
          // vector, which takes unequal x and y scales into account.
          Punkt2D zero=scene2d.projectdouble(new Punkt2D(0,0));
          Punkt2D dirPix=scene2d.projectdouble(dir).sub(zero);
          dirPix.normalize();
           if(Double.isNaN(dirPix.x)||Double.isInfinite(dirPix.x)||Double.isNaN(dirPix.y)||Double.isInfinite(dirPix.y)||(dirPix.x==0 &&dirPix.y==0)) {
            draw=false;
           return;
          }
          // Pixel direction turned by 90 degrees, used to spread the wings sideways.
          Punkt2D dirnormalPix=new Punkt2D(-dirPix.y,dirPix.x);


         // Example: head at (100,50), dirPix (1,0), normal (0,1), length 6 and offset 3 give the
         // left wing (94,53) and the right wing (94,47).
         leftwingpix.x=(int) (headpix.x-lengtharrowhead*dirPix.x+offsetwings*dirnormalPix.x);
         leftwingpix.y=(int) (headpix.y-lengtharrowhead*dirPix.y+offsetwings*dirnormalPix.y);
         rightwingpix.x=(int) (headpix.x-lengtharrowhead*dirPix.x-offsetwings*dirnormalPix.x);
         rightwingpix.y=(int) (headpix.y-lengtharrowhead*dirPix.y-offsetwings*dirnormalPix.y);
         draw=true;

  }
 }
