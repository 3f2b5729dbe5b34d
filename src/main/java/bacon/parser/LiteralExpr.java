/*
 * Expression node that always evaluates to the number it was built with.
 */
package bacon.parser;

/** A constant value */
class LiteralExpr extends Expr {
  
  double v;
  
  LiteralExpr(double v) { this.v = v; }
  
  public double value() { return v; }
}
