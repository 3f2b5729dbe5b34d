/*
 * Expression node that evaluates its one operand and then applies the operation chosen by an
 * integer code: negation, absolute value, trig and inverse trig functions, square root, natural
 * log, exponential, floor, ceiling or rounding.
 */
package bacon.parser;

/** A unary expression, i.e. a rator with one argument */
class UnaryExpr extends Expr {
  
  int rator;
  Expr rand;
  
  UnaryExpr(int rator, Expr rand) {
    this.rator = rator;
    this.rand  = rand;
  }
  
  public double value() {
    double arg = rand.value();
    switch(rator) {
    case 109:    return -arg;
    case 100:    return Math.abs(arg);
    case 111:    return Math.sin(arg);
    case 105:    return Math.cos(arg);
    case 113:    return Math.tan(arg);
    case 102:    return Math.asin(arg);
    case 101:    return Math.acos(arg);
    case 103:    return Math.atan(arg);
    case 112:    return Math.sqrt(arg);
    case 108:    return Math.log(arg);
    case 106:    return Math.exp(arg);
    case 107:    return Math.floor(arg);
    case 104:    return Math.ceil(arg);
    // Math.round returns a long that is widened back to double; halves round up, so -2.5 gives -2.
    case 110:    return Math.round(arg);
    default: throw new RuntimeException("BUG: bad rator");
    }
  }
}
