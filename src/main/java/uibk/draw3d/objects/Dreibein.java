/*
 * Shows the moving frame at one parameter position of a 3D parametric curve. prepaintcompute
 * evaluates the curve point and, depending on mode, the velocity, the acceleration and their cross
 * product, and anchors the arrows at that point. draw then paints only the arrows that mode
 * selects, plus the base point, and only while the draw flag is set. The flag starts false, so
 * nothing appears until prepaintcompute has succeeded. setMathPanel3d passes the panel on to every
 * child arrow and to the point.
 */
package uibk.draw3d.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import uibk.draw3d.base.Drawable3D;
import uibk.draw3d.base.MathPanel3D;
import uibk.geom.Point3D;
import uibk.geom.Vector3D;
import uibk.lang.PrepaintComputable;
import jaba.math.Interval;
import jaba.math.Settings;
import uibk.math.functions.ParametricCurve3D;
import ds.parsing.UtilParser;
import uibk.text.Formatter;

public class Dreibein  extends Drawable3D implements PrepaintComputable{
    Formatter formatter= new Formatter();
	ParametricCurve3D curve;
	double parameterpos=0.0;
	MathArrow3D arrowVelocity = new MathArrow3D();
   	MathArrow3D  arrowAcceleration = new MathArrow3D();
	MathArrow3D  arrowNormal = new MathArrow3D();
	MathPoint3D basepoint = new MathPoint3D();
	
	int mode;
	
	public static final int DRAW_VELOCITY = 0;
	public static final int DRAW_VELOCITY_AND_ACCELERATION = 1;
	public static final int DRAW_DREIBEIN = 2;
    Vector3D velocity = new Vector3D();
    Vector3D acceleration= new Vector3D();
    Vector3D normal= new Vector3D();
    Interval interval; 
    
	public void setMode(int style) {
		mode=style;
	}
	
	public Dreibein(final ParametricCurve3D curve){
        this.curve=curve;
		arrowVelocity.setColor(Color.blue);
		arrowAcceleration.setColor(Color.green);
		arrowNormal.setColor(Color.orange);
		basepoint.setColor(Color.blue);
		draw=false;
	}

	public int getMode(){
		return mode;
	}
	
	/**
	 * Clears the draw flag and rethrows as a plain Exception carrying only the message, so a
	 * failed evaluation also hides the frame.
	 */
	private Vector3D calcVelocityVector()throws Exception{
		Vector3D velocity;
		try{
			velocity=curve.velocityVector(parameterpos);
		}catch(Exception ex){draw=false; throw new Exception(ex.getMessage());}
		// Each norm here is just the absolute value of one component.
		double normx=Math.sqrt(velocity.x1*velocity.x1);double normy=Math.sqrt(velocity.x2*velocity.x2);double normz=Math.sqrt(velocity.x3*velocity.x3);
		// The velocity counts as zero only when every component is within machine precision times
		// the bounding box range on the same axis. The reported t is formatted with a thousandth
		// of the smallest box side.
		if(normx<= Settings.getMachinePrecision()*scene3d.getBoundingBox().getXRange() &&
		   normy<= Settings.getMachinePrecision()*scene3d.getBoundingBox().getYRange() && 
		   normz<= Settings.getMachinePrecision()*scene3d.getBoundingBox().getZRange()){
			draw=false;
			double dist= scene3d.getBoundingBox().minBoundingBox()/1000.0;
			throw new Exception("Singul\u00e4rer Punkt bei t="+formatter.commonformat(parameterpos,dist));
		}
	   return velocity;
	}
	private Vector3D calcAccelerationVector()throws Exception{
		try{
			return curve.accelerationVector(parameterpos);
		}catch(Exception ex){draw=false; throw new Exception(ex.getMessage());}
	}
  
  
  /**
   * The vectors are recomputed for the current parameterpos on every call, and the arrows keep
   * their last positions in any mode not touched here.
   */
  public void prepaintcompute() throws Exception{
	// Cleared first, so a failing curve point hides the arrows of an earlier position too.
	draw=false;
	Point3D base=curve.calcPoint(parameterpos);
	Point3D headV,headA,headN;
	draw=true;
	basepoint.setCoordinates(base);
   // A mode outside the three constants computes no vectors, but draw stays true, so only the base
   // point is painted.
   switch(mode){
	case  DRAW_VELOCITY:
            // In the two plain modes the arrows have the true length of the derivative vectors.
            velocity=calcVelocityVector();
            headV=base.add(velocity);
            arrowVelocity.setBase(base);
            arrowVelocity.setHead(headV);
            break;
	case  DRAW_VELOCITY_AND_ACCELERATION:
            velocity=calcVelocityVector();
            headV=base.add(velocity);
            arrowVelocity.setBase(base);
            arrowVelocity.setHead(headV);
            acceleration=calcAccelerationVector();
            headA=base.add(acceleration);
            arrowAcceleration.setBase(base);
            arrowAcceleration.setHead(headA);
			break;
	case  DRAW_DREIBEIN:
						
            velocity=calcVelocityVector();
            acceleration=calcAccelerationVector();
            // The cross product is taken before normalizing, because scaling either factor does
            // not change its direction. Only the normal is sure to be perpendicular to the other
            // two arrows, since the acceleration keeps its own direction.
            normal=Vector3D.crossProd(velocity, acceleration);
            velocity.normalize();
            acceleration.normalize();
            normal.normalize();
            // All three vectors are scaled to half the largest box side, for example 2.0 for a box
            // that is 4 wide, so the frame has equal arm lengths whatever the speed.
            double scale= scene3d.getBoundingBox().maxBoundingBox()/2.0;
            velocity.scale(scale);
            acceleration.scale(scale);
            normal.scale(scale);
            headV=base.add(velocity);
            headA=base.add(acceleration);
            headN=base.add(normal);
            arrowVelocity.setBase(base);
            arrowVelocity.setHead(headV);
            arrowAcceleration.setBase(base);
            arrowAcceleration.setHead(headA);
            arrowNormal.setBase(base);
            arrowNormal.setHead(headN);
            break;
		}
    }
	  
  
  /**
   * These getters return the stored vectors themselves. After DRAW_DREIBEIN they hold the scaled
   * unit vectors, not the raw derivatives.
   */
  public Vector3D getAccelerationVector(){
    return acceleration;
  }
  public Vector3D getVelocityVector(){
	 return velocity;
  }

  public Vector3D getNormalVector(){
	 return normal;
  }

  public double getParameterPos() {
		return parameterpos;
	}

  public void draw(final BufferedImage framebuffer, final Graphics2D g2){
		if(!draw){ return; }

	switch(mode){
	case  DRAW_VELOCITY:
			arrowVelocity.draw(framebuffer, g2);
			break;

	case  DRAW_VELOCITY_AND_ACCELERATION:
			arrowVelocity.draw(framebuffer, g2);
			arrowAcceleration.draw(framebuffer, g2);
			break;
		
	case  DRAW_DREIBEIN:
			arrowVelocity.draw(framebuffer, g2);
			arrowAcceleration.draw(framebuffer, g2);
			arrowNormal.draw(framebuffer, g2);
			break;
	}
	// The base point is painted last, so it covers the arrow tails.
	basepoint.draw(framebuffer, g2);
	
	}

   public void setMathPanel3d(final MathPanel3D panel){
	   super.setMathPanel3d(panel);
	   arrowVelocity.setMathPanel3d(panel);
	   arrowAcceleration.setMathPanel3d(panel);
	   arrowNormal.setMathPanel3d(panel);
	   basepoint.setMathPanel3d(panel);
    }

	/**
	 * This setter does no range check, unlike the String version.
	 */
	public void setParameterPos(final double param){
		parameterpos=param;
	}

	/**
	 * Any parse failure is replaced by a fixed message. setInterval must have been called first,
	 * because the bounds are read here. Both interval ends are allowed.
	 */
	public void setParameterPos(final String param)throws Exception{
		double pos;
		try{pos= UtilParser.parseConstantExpr(param);}
		catch(Exception ex){  throw new Exception("Parameter t ist keine reelle Zahl"); }
		if(pos<interval.a || pos>interval.b) throw new Exception("Der Parameter muss im Intervall " + interval.toString()+" liegen");
		parameterpos=pos;
	}
	
	public Interval getInterval(){
		return interval;
	}
	
	public void setInterval(final Interval interval){
		this.interval=interval;
	}
  
}
