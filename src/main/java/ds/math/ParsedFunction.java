/*
 * Evaluates a vector of m parsed expressions at a point made of n state variables followed by the
 * active parameters, in declaration order. Each evaluation first writes the point's coordinates
 * into the shared Variable objects and then reads every Expr, so evaluating changes those
 * variables. Parameters are kept by name with an active flag, and activeparams sets the expected
 * input length n+activeparams. The Jacobian, second derivatives, their bilinear contraction and
 * the eigenvalues are all built by finite differences over getValue. setFunction, setVariables and
 * setStateVariables must all be called before evaluating; the two-argument constructor does not
 * set the state variables.
 */
package ds.math;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import bacon.parser.Expr;
import bacon.parser.Variable;

import jaba.math.Complex;
import jaba.math.Function;
import jaba.math.Settings;
import jaba.math.Vektor;

import java.util.Hashtable;

  /** Parsed function which allows variable parameters. <br>
   *  <b>NOTE:</b>If parameters are enabled( setEnabledParameter(name,true) ),
   *  they get appended to the variables in the ordering of the declaration.
   *  This is true for calculating the Jacobian and for getValue(...).
   *
   */
public class ParsedFunction extends Function
{
  /**
   * Pairs a parameter Variable with whether it takes a slot in the input vector.
   */
  class Parameter
  {
    Variable parameter;
    boolean active;
    Parameter(Variable var,boolean active){this.parameter=var;this.active=active;}
  };
  /**
   * Keyed by the Variable's toString; a repeated name replaces the earlier entry, while paramnames
   * and p still count both.
   */
  Hashtable parameters=new Hashtable();
  Variable[] statevariables;

  Expr[] functions;
  /**
   * Declaration order of parameter names, which fixes the order of active parameters after the
   * state slots.
   */
  String[] paramnames;
  /**
   * n state variables, activeparams enabled parameters, p declared parameters, m expressions.
   */
  protected int n,activeparams;
  protected int p;
  protected int m;

  /** Return the number of the active Parameters */
  public int getParamDim(){return activeparams;}
  
  /** Set a parameter */
  public void setParameterValue(String name, double s) {
    Parameter param=(Parameter)parameters.get(name);
    if (param==null)
      throw new IllegalArgumentException("No such Parameter");
    // Writes straight into the Variable: an inactive parameter keeps this value in later
    // evaluations, while an active one is overwritten by the input vector in getValue.
    param.parameter.setValue(s);
  }

  public double getParameterValue(String name){
    Parameter param=(Parameter)parameters.get(name);
    if (param==null)
      throw new IllegalArgumentException("No such Parameter");
    return param.parameter.value();
  }

  public void setEnabledParameter(String name, boolean enable) {
    Parameter param=(Parameter)parameters.get(name);
    if (param==null)
      throw new IllegalArgumentException("No such Parameter");
    // The counter moves only on a real change, so repeated calls with the same flag do not drift.
    if (param.active!=enable) {
      param.active=enable;
      if (!enable) activeparams--;
      else activeparams++;
    }
  }

  /**
   * Creates a new <code>ParsedFunction</code> instance.
   */
  public ParsedFunction(){}


  /**
   * Creates a new <code>ParsedFunction</code> instance.
   *
   * @param variables a <code>Variable[]</code> value
   * @param f an <code>Expr[]</code> value
   */
  public ParsedFunction(Variable[] variables, Expr[] f)
  {
    setFunction(f);
    setVariables(variables);
  }


  public void setFunction(Expr[] f)
  {
    this.functions=f;
    m=f.length;
  }

  /**
   * Every parameter starts active, so activeparams becomes p; entries from an earlier call stay in
   * the table.
   */
  public void setVariables(Variable[] param)
  {
    this.p=param.length;
    this.paramnames=new String[p];
    for (int i=0;i<p;i++) {
      paramnames[i]=param[i].toString();
      parameters.put(param[i].toString(),new Parameter(param[i],true));
    }
    this.activeparams=p;

  }

  public void setStateVariables(Variable[] variables)
  {
    this.statevariables=variables;
    this.n=variables.length;
  }

  /**
   * Gets the number of variables.
   *
   * @return an <code>int</code> value
   */
  public int getNumberVars()
  {
    return n+activeparams;
  }

  /**
   * Gets the number of functions.
   *
   * @return an <code>int</code> value
   */
  public int getNumberFunctions()
  {
    return m;
  }

  /** Evaluates the function at x and stores the result in y. */
   
  public boolean getValue(Vektor x, Vektor y)
  {
    // Example: with n=3 and parameters a, b, c where b is disabled, x has length 5, x[3] goes to a
    // and x[4] goes to c.
    if(x.getLength()!=(n+activeparams))
      throw new IllegalArgumentException("Dim does not match");
    if(y.getLength()!=m)
      throw new IllegalArgumentException("Dim does not match");
    for(int i=0; i<n; i++)
      statevariables[i].setValue(x.get(i));
    if (activeparams>0) {
      int c=n;
      for (int i=0;i<p;i++) {
        Parameter param=(Parameter)parameters.get(paramnames[i]);
        if (param.active) {
          param.parameter.setValue(x.get(c));
          c++;
        }
      }
    }
    for (int i=0;i<m;i++) {
      y.set(i,functions[i].value());
    }
    return true;
  }
    
  /**
   * Same mapping as above, but checks only the input length and returns a new array of length m.
   */
  public double[] getValue(double[] x)
  {
	if(x.length!=(n+activeparams))
	  throw new IllegalArgumentException("Dim does not match");
	double[] y=new double[m];
	 
    for(int i=0; i<n; i++)
      statevariables[i].setValue(x[i]);
    if (activeparams>0) {
      int c=n;
      for (int i=0;i<p;i++) {
        Parameter param=(Parameter)parameters.get(paramnames[i]);
        if (param.active) {
          param.parameter.setValue(x[c]);
          c++;
        }
      }
    }
    for (int i=0;i<m;i++) {
      y[i]=functions[i].value();
    }
    return y;
  }
  
  /**
   * Returns null only if the two-argument getValue returns false, which the shown version never
   * does.
   */
  public Vektor getValue(Vektor y)
  {
    Vektor ret=new Vektor(m);
    if(getValue(y,ret))
      return ret;
    else
      return null;
  }

  
  /** Calculates the Jacobi matrix by central differences. The first n
   *  columns belong to the state variables, followed by the active parameters.
   */
  public boolean getJacobian(Vektor x, Matrix J)
  {
    if(x.getLength()!=n+activeparams)
      throw new IllegalArgumentException("Vector has wrong dim.");
    if(J.getRowDimension()!=m || J.getColumnDimension()!=(n+activeparams))
      throw new IllegalArgumentException("Matrix has wrong dim.");
		
    Vektor forward, backward;
    Matrix centerDiff;
    Vektor temp= new Vektor(x);
    double t;
    // Using h = eps^(1/3) balances the O(h^2) truncation error of central differences against
    // rounding; for example, eps=1e-15 gives h=1e-5.
    double h=Math.pow(Settings.getMachinePrecision(),1/3.0);
   
    for(int j=0; j<(n+activeparams); j++) {
      t=temp.get(j);
      temp.set(j, t+h);
      forward=getValue(temp);
      temp.set(j, t-h);
      backward=getValue(temp);
      // Restores coordinate j so each column perturbs only one coordinate from x.
      temp.set(j, t);
      // Column j is (f(x+h e_j) - f(x-h e_j)) / (2h).
      centerDiff=forward.minus(backward);
      centerDiff.timesEquals(1/(2*h));
      J.setMatrix(0, m-1, j, j,centerDiff);
    }
    return true;
  }



  public Matrix getJacobianState(Vektor x)
  {
    Matrix J=getJacobian(x);
    // Keeps only the first n columns, the derivatives with respect to the state variables.
    return J.getMatrix(0,m-1,0,n-1);
        
  }
  public Matrix getJacobianParam(Vektor x)
  {
    Matrix J=getJacobian(x);
    // Keeps columns n to n+activeparams-1, the derivatives with respect to the active parameters.
    return J.getMatrix(0,m-1,n,n+activeparams-1);
        
  }

  public Matrix getJacobian(Vektor x)
  {
    if(x.getLength()!=n+activeparams)
      throw new IllegalArgumentException("Vector has wrong dim.");
    Matrix J=new Matrix(m,n+activeparams);
    getJacobian(x,J);
    return J;
  }


  /** calculates the second derivations at Vektor x
   */
  public double[][][] getDerivation2(Vektor x)
  {
    if(x.getLength()!=n+activeparams)
      throw new IllegalArgumentException("Vector has wrong dim.");

    // Uses h = eps^(1/4), because the dividing factor is h^2 instead of h.
    double h=Math.sqrt(Math.sqrt(Settings.getMachinePrecision()));

    double t;
    double[][][] res=new double[m][n+activeparams][n+activeparams];
    Vektor temp=new Vektor(x);
    Vektor forward, backward,
      center,forwardforward,forwardbackward,backwardforward,backwardbackward;
         

    for(int k=0;k<m;k++)
    {
      for(int i=0; i<n+activeparams; i++)
      {
        for(int j=0; j<n+activeparams; j++)
        {
          // Diagonal entries use (f(x+h)-2f(x)+f(x-h))/h^2. Off-diagonal entries use the
          // four-corner mixed formula divided by 4h^2. Every call evaluates all m expressions but
          // keeps only component k.
          if(i==j)
          {
            t=x.get(i);
            center=getValue(temp);
                    
            temp.set(i, t+h);
            forward=getValue(temp);
            temp.set(i,t-h);
            backward=getValue(temp);
            // temp is reset after each entry so the next entry again starts from x.
            temp.set(i,t);

            res[k][i][j]=(forward.get(k)-2*center.get(k)+backward.get(k))/(h*h);
          
          } else {
            t=x.get(i);
            double t2=x.get(j);
                    
            temp.set(i,t+h);
            temp.set(j,t2+h);
            forwardforward=getValue(temp);
                    
            temp.set(i,t+h);
            temp.set(j,t2-h);
            forwardbackward=getValue(temp);
                    
            temp.set(i,t-h);
            temp.set(j,t2+h);
            backwardforward=getValue(temp);
                    
            temp.set(i,t-h);
            temp.set(j,t2-h);
            backwardbackward=getValue(temp);
                    
            temp.set(i,t);
            temp.set(j,t2);
                    
            res[k][i][j]=(  forwardforward.get(k) -forwardbackward.get(k) -
                            backwardforward.get(k)+backwardbackward.get(k) )/(4*h*h);
                    

          }
        }
      }
    }
    return res;
  }


    
  public Vektor getDerivation2(Vektor x, Vektor v, Vektor w)
  {
    if(n+activeparams!=x.getLength()
       || n+activeparams!=v.getLength()
       || n+activeparams!=w.getLength())
      throw new IllegalArgumentException("Dim. does not match");
            
    // Component i of the result is the sum over k and l of H_i[k][l]*v[k]*w[l], where H_i is the
    // second-derivative matrix of expression i.
    double[][][] derivs2=getDerivation2(x);
    Vektor ret=new Vektor(m);
            
    double sum=0.0;
    for(int i=0;i<m;i++) {
      sum=0.0;
      for(int k=0; k<n+activeparams; k++)
        for(int l=0; l<n+activeparams; l++)
          sum+=derivs2[i][k][l]*v.get(k)*w.get(l);	      
      ret.set(i,sum);
    }
    return ret;   
  }

  /**
   * One expression per line, in index order.
   */
  public String toString() {
    String str=new String();
    for(int i=0; i<m;i++) {
      str+=functions[i].toString()+"\n";
    }
    return str;
  }

  public Complex[] getEigenvalues(Vektor y) {
    // Uses only the state part of the Jacobian, which is square only when m equals n.
    EigenvalueDecomposition ed=new EigenvalueDecomposition(getJacobianState(y));
    return Complex.eigenvalues(ed);
  }

}
