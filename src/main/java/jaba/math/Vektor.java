/*
 * Column vector built on a Jama Matrix with one column. Single-index get and set work on column 0,
 * and the helpers copy entries by position for slicing, concatenation, dot products, column
 * extraction and swapping.
 */
package jaba.math;

import Jama.Matrix;

public class Vektor extends Matrix {

  public Vektor(int m) {
    super(m,1);
  }
  public Vektor(double[] c) {
    super(c.length,1);
    for (int i=0;i<c.length;++i)
      set(i,0,c[i]);
  }

  public Vektor(Vektor v) {
    super(v.getArrayCopy());
  }
  
  /**
   * Only column 0 of X is copied; any further columns are ignored.
   */
  public Vektor(Matrix X) {
    super(X.getRowDimension(),1);
    for(int i=0;i<X.getRowDimension();++i)
      set(i,0,X.get(i,0));
  }

  
  public void set(int i,double s) {
    super.set(i,0,s);
  }

  /**
   * Copies x's entries 0..j-i into positions i..j inclusive, so x needs at least j-i+1 entries.
   */
  public void setVektor(int i,int j,Vektor x) {
    for(int k=i;k<=j;++k)
      super.set(k,0,x.get(k-i));
  }
  
  /**
   * Overwrites only the first x-length entries; this vector must be at least as long as x.
   */
  public void setVektor(Vektor x) {
    for(int k=0;k<x.getRowDimension();++k)
      super.set(k,0,x.get(k));
  }

  public int getLength() {
    return getRowDimension();
  }

  /**
   * For entries 1 and 2 the result is "(1.0,2.0)".
   */
  public String toString() {
    String str = new String("(");
    for(int i=0;i<getRowDimension();++i) {
      str = str+get(i);
      if (i<getRowDimension()-1)
        str = str+",";
    }
    str = str+")";
    return str;
  }

  /**
   * Entries are compared with ==, so a NaN entry makes two vectors unequal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Vektor) {
      Vektor v = (Vektor)obj;
      if (v.getRowDimension()!=getRowDimension()) return false;
      for (int i=0;i<getRowDimension();++i)
        if (v.get(i)!=this.get(i)) return false;
      return true;
    } else {
      return false;
    }
  }



  public double get(int i) {
    return super.get(i,0);
  }

  /**
   * Both bounds are inclusive: getVektor(2,4) returns three entries.
   */
  public Vektor getVektor(int i,int j) {
    if(j<i) throw new IllegalArgumentException("index out of bounds");
    Vektor v = new Vektor(j-i+1);
    for(int k=i;k<=j;++k)
      v.set(k-i,get(k));
    return v;
  }

  /**
   * The result has v's entries first, then w's.
   */
  public static Vektor concat(Vektor v,Vektor w) {
    Vektor z = new Vektor(v.getRowDimension()+w.getRowDimension());
    for(int i=0;i<v.getRowDimension();++i) z.set(i,v.get(i));
    for(int i=v.getRowDimension();i<z.getRowDimension();++i) z.set(i,w.get(i-v.getRowDimension()));
    return z;
  }

  public double dotprod(Vektor v) {
    if(v.getRowDimension()!=getRowDimension())
      throw new IllegalArgumentException("Dim. does not match");
    double sum = 0.0;
    for(int i=0;i<getRowDimension();++i)
      sum += v.get(i)*this.get(i);
    return sum;
  }

  /**
   * Copies column col of M; M must have this vector's length.
   */
  public void setMatrixCol(Matrix M,int col) {
    if(M.getRowDimension()!=getRowDimension())
      throw new IllegalArgumentException("Dim. does not match");
    for(int i=0;i<getRowDimension();++i)
      set(i,M.get(i,col));
  }

  public void swap(int i,int j) {
    if((i>=getRowDimension())||(j>=getRowDimension()))
      throw new IllegalArgumentException("index exceeds dimension");
    double temp = get(i);
    set(i,get(j));
    set(j,temp);
  }
}
