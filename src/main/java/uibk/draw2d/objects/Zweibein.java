/*
 * Shows a moving frame on a parametric curve at parameter t: the curve point plus, depending on
 * mode, a velocity arrow, velocity and acceleration arrows, or two fixed-length arrows along the
 * tangent and the normal. prepaintcompute evaluates the curve at parameterpos, positions the inner
 * arrows and runs their own prepaintcompute; draw then paints only the parts of the current mode.
 * A failed evaluation or a near-zero velocity clears draw and throws an Exception with a message.
 * setMathPanel2d forwards the panel to every inner object because each one projects through it.
 */
package uibk.draw2d.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.draw2d.base.Drawable2D;
import uibk.draw2d.base.MathPanel2D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.lang.PrepaintComputable;
import jaba.math.Interval;
import uibk.math.functions.ParametricCurve2D;
import ds.parsing.UtilParser;
import uibk.text.Formatter;

public class Zweibein
    extends Drawable2D
    implements PrepaintComputable

    {
	ParametricCurve2D curve;
	double parameterpos=0.0;
	Formatter formatter=new Formatter();
	Vector2D velocity=new Vector2D();
	Vector2D acceleration=new Vector2D();
	Vector2D normal=new Vector2D();
	MathArrow2D arrowVelocity=new MathArrow2D();
	MathArrow2D arrowAcceleration=new MathArrow2D();
	FixedArrow2D arrowVelocityFixed=new FixedArrow2D();
	FixedArrow2D arrowNormalFixed=new FixedArrow2D();
	MathPoint2D basepoint=new MathPoint2D();
	/**
	 * Holds one of the three DRAW_ constants; any other value places no arrows and makes draw
	 * paint nothing, since neither switch has a default branch.
	 */
	int mode;
	public final static int DRAW_VELOCITY=0;
	public final static int DRAW_ZWEIBEIN=1;
	public final static int DRAW_VELOCITY_AND_ACCELERATION=2;
	/**
	 * Used only by setParameterPos(String), which reads its bounds, so it must be set before that
	 * method is called.
	 */
	Interval interval;

	public void setMode(int style){
	  mode=style;
	}
	public void setInterval(Interval interval){
	 this.interval=interval;
	}

	public Zweibein(ParametricCurve2D curve)
	{
		this.curve = curve;
		 // Set Color of the Vectors
             arrowVelocity.setColor(Color.blue);
             arrowAcceleration.setColor(Color.green);
             arrowVelocityFixed.setColor(Color.blue);
             arrowNormalFixed.setColor(Color.green);

		   basepoint.setColor(Color.blue);
		   basepoint.setRadius(2);
	}

	public Vector2D getAccelerationVector()
	{
		return acceleration;
	}

	public Vector2D getVelocityVector()
	{
		return velocity;
	}
       public Vector2D getNormalVector(){
       return  normal;
       }

	private Vector2D calcVelocityVector() throws Exception
	{
		Vector2D dirV;
		  try{
		   dirV=curve.velocityVector(parameterpos);
		    }catch (Exception ex){
		     draw=false;
		     // The arrow is hidden and only the original message is passed on.
		     throw new Exception(ex.getMessage());
		    }

	      // check singular point
	      double normx=Math.sqrt(dirV.x*dirV.x);
	      double normy=Math.sqrt(dirV.y*dirV.y);

             // The velocity counts as zero only when both components lie within
             // getOrdnungFirstDeriv() times 100 times the visible range of that axis, so the
             // threshold grows as the view widens.
             if(normx<=curve.getOrdnungFirstDeriv()*scene2d.getXRange()*100 && normy<=curve.getOrdnungFirstDeriv()*scene2d.getYRange()*100){
             //singular point
             draw=false;
              //-- formatting text
              double dist=scene2d.getMinRange()/10000000;
            throw new Exception("Singulärer Punkt bei t="+formatter.commonformat(parameterpos,dist));
           }
		return dirV;
	}
	private Vector2D calcAccelerationVector() throws Exception
	{
		  try{
		   return curve.accelerationVector(parameterpos);
		  }catch (Exception ex){
		  draw=false;
		  throw new Exception(ex.getMessage());
		  }
        }


	public void prepaintcompute() throws Exception
	{
		// Set to true first; each calc method sets it back to false before throwing, so the frame
		// stays hidden until a later call succeeds.
		draw=true;
		Punkt2D base = curve.calcPoint(parameterpos);
		basepoint.setCoordinates(base);
		    switch(mode){

	      case DRAW_VELOCITY: velocity = calcVelocityVector();
		                          arrowVelocity.setBase(base);
		                          // The head lies at base plus velocity, so the arrow's length
		                          // follows the speed in mathematical units.
		                          Punkt2D headV = base.add(velocity);
		                          arrowVelocity.setHead(headV);
		                          arrowVelocity.prepaintcompute();
		               break;
              case DRAW_ZWEIBEIN:	velocity = calcVelocityVector();
                                   arrowVelocityFixed.setBase(base);
                                   arrowVelocityFixed.setDirection(velocity);
                                   // Fixed arrows are a fifth of the panel width in pixels, using
                                   // integer division; a 503-pixel panel gives 100.
                                   arrowVelocityFixed.setLength(panel.getWidth()/5);
                                   arrowVelocityFixed.prepaintcompute();
                                   // Velocity turned by 90 degrees counter-clockwise; velocity
                                   // (2,1) gives normal (-1,2).
                                   normal = new Vector2D(-velocity.y, velocity.x);
                                  arrowNormalFixed.setBase(base);
                                   arrowNormalFixed.setDirection(normal);
                                   arrowNormalFixed.setLength(panel.getWidth()/5);
                                   arrowNormalFixed.prepaintcompute();
                                   break;
	     case DRAW_VELOCITY_AND_ACCELERATION: velocity = calcVelocityVector();
		                          arrowVelocity.setBase(base);
		                          headV = base.add(velocity);
		                          arrowVelocity.setHead(headV);
		                          arrowVelocity.prepaintcompute();
		                          acceleration = calcAccelerationVector();
		                          Punkt2D headA = base.add(acceleration);
		                          arrowAcceleration.setBase(base);
                                   arrowAcceleration.setHead(headA);
                                   arrowAcceleration.prepaintcompute();
                                   break;
             }
		}



	public void draw(BufferedImage framebuffer, Graphics2D g2)
	{
			// The base point is drawn last in every mode so it stays visible on top of the arrows.
			if(!draw)return;
			switch(mode){
			 case DRAW_VELOCITY: arrowVelocity.draw(framebuffer, g2);
                              basepoint.draw(framebuffer,g2);

				          break;
			 case DRAW_ZWEIBEIN: arrowNormalFixed.draw(framebuffer, g2);
					     arrowVelocityFixed.draw(framebuffer,g2);
					     basepoint.draw(framebuffer,g2);
					    break;
			 case DRAW_VELOCITY_AND_ACCELERATION:arrowVelocity.draw(framebuffer, g2);
                                                arrowAcceleration.draw(framebuffer,g2);
                                                basepoint.draw(framebuffer,g2);
                                                break;
			}
	}

 public void setMathPanel2d(MathPanel2D panel){

 super.setMathPanel2d(panel);
 arrowVelocity.setMathPanel2d(panel);
 arrowVelocityFixed.setMathPanel2d(panel);
 arrowNormalFixed.setMathPanel2d(panel);
 arrowAcceleration.setMathPanel2d(panel);
 basepoint.setMathPanel2d(panel);

}

	/**
	 * Unlike the String version, this does no interval check.
	 */
	public void setParameterPos(double param){
	  parameterpos=param;
	}

	public void setParameterPos(String param) throws Exception{
	 double pos;
	 try{
	 pos=UtilParser.parseConstantExpr(param);
	 }catch (Exception ex){
	  throw new Exception("Parameter t ist keine reelle Zahl");
	 }
	 // Both bounds are inclusive: for an interval from 0 to 1, t = 1 is accepted and t = 1.5 is
	 // rejected.
	 if(pos<interval.a || pos>interval.b){
	  throw new Exception("Der Parameter muss im Intervall "+interval.toString()+" liegen");
	 }
	parameterpos=pos;
       }
 public int getMode(){
  return mode;
 }
	public double getParameterPos(){
	 return parameterpos;
	}

    }
