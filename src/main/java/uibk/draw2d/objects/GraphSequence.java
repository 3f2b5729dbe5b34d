/*
 * Plots a numeric sequence as points at consecutive integer x positions, connected by lines, with
 * a tooltip showing the hovered term. setSequence builds the points and the limits. The panel is
 * passed to every point both when a sequence is built and when setMathPanel2d is called later.
 */
package uibk.draw2d.objects;

import java.awt.Color;
import java.awt.event.MouseEvent;

import uibk.draw2d.base.Drawable2D;
import uibk.draw2d.base.MathPanel2D;
import jaba.math.MathUtil;

public class GraphSequence extends PointPlot2D {

	
	private String strFormula;

	public void setFormula(String formula){
		strFormula = formula;
	}
	
	public String getToolTipText(MouseEvent ev)
	{
		int size=points.size();
		for (int i=0; i<size; i++){
			MathPoint2D p=(MathPoint2D)points.elementAt(i);			
			if (p.tooltipcontains(ev.getX(),ev.getY())) {
				String str;
				// Points at x 0 and at x size-1 also show the formula: with five points, the point
				// at x 4 gets the formula, while the one at x 2 shows a(2)=value.
				if ((p.getX()!=0) && (p.getX()!=size-1)){
					str="a("+String.valueOf((int)(p.getX()))+")="+ String.valueOf(p.getY());
				}
				else{
					str="<html>Formel: <b>a(n)="+strFormula+"</b><br>" +
						"a("+p.getX()+")="+String.valueOf(p.getY());
				}
				return str;
			}
		}		
		return null;
	}
	
	
    public void setMathPanel2d(MathPanel2D p)
    {
    	super.setMathPanel2d(p);
    	int ct=points.size();
    	for (int i=0;i<ct;i++) {
    		((Drawable2D)points.elementAt(i)).setMathPanel2d(p);
    	}
    }
	

	public GraphSequence() {
		super();
        this.linecolor=Color.blue;
        this.pointcolor=Color.red;
        this.pointradius=2;
        this.connectpoints=true;
        this.tooltipenabled=true;
	}

	
	
	
	public void setSequence(double[] d,int startIndex, int endIndex){
		points.clear();
		ymax=MathUtil.max(d);
		ymin=MathUtil.min(d);
		// endIndex only sets xmax; the point count comes from d, so d={1,4,9} with startIndex 1
		// gives (1,1), (2,4) and (3,9).
		xmin=startIndex;
		xmax=endIndex;
		int index=startIndex;
		
		for(int i=0;i<d.length;i++)
        {
            MathPoint2D p=new MathPoint2D(index,d[i]);
            p.setMathPanel2d(panel);
            p.setRadius(pointradius);
            p.setColor(pointcolor);
            points.add(p);
            index++;
        }
        
	}

}
