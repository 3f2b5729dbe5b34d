/*
 * Draws a straight segment between two points in mathematical coordinates with its own stroke,
 * projecting both ends to pixels on every draw. The ends can be set as raw coordinates, from two
 * MathPoint2D objects or from Punkt2D values, and getP1 and getP2 return newly built Punkt2D
 * objects.
 */
package uibk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.geom.Punkt2D;

public class MathLine2D extends Drawable2D{
 
 
 Stroke stroke;
 Punkt2D a=new Punkt2D();
 Punkt2D b=new Punkt2D();
 /**
  * Reads the coordinate fields of the MathPoint2D objects directly through package access.
  */
 public void setPoints(MathPoint2D p1,MathPoint2D p2){
  a.x=p1.x;
  a.y=p1.y;
  b.x=p2.x;
  b.y=p2.y;
 }

 public MathLine2D(double x1,double y1,double x2,double y2)
 {
  // Runs first so the segment gets the default BasicStroke.
  this();
  a.x=x1;
  a.y = y1;
  b.x=x2;
  b.y = y2;

 }

 public void setPoints(double x1,double y1,double x2,double y2)
 {
  a.x=x1;
  a.y = y1;
  b.x=x2;
  b.y = y2;

 }
 public Punkt2D getP1(){
   return new Punkt2D(a);
 }
 public Punkt2D getP2(){
   return  new Punkt2D(b);
 }
 public MathLine2D() {
  stroke =new BasicStroke();

 }
 public void setStroke(Stroke stroke){
  this.stroke=stroke;
 }

 public void setP1(Punkt2D p){
   a.setLocation(p);
}
 public void setP2(Punkt2D p){
   b.setLocation(p);
 }

    public void draw(BufferedImage framebuffer, Graphics2D g2){
     g2.setColor(this.color);
     // The previous stroke is saved and restored so this line's stroke does not carry over to
     // objects drawn later.
     Stroke old=g2.getStroke();
     g2.setStroke(stroke);
     Point p=scene2d.project(a);
     Point q=scene2d.project(b);
    g2.drawLine(p.x,p.y,q.x,q.y);
    g2.setStroke(old);

  }
  
}
