/*
 * Evaluates a parsed binary operation. Both operands are evaluated, left first, and then combined
 * by the operator character.
 */
package bacon.parser;

/** A binary expression: one of the operators + - * / ^ with two operands */
class BinaryExpr extends Expr {

  char rator;
  Expr rand0, rand1;

  BinaryExpr(char rator, Expr rand0, Expr rand1) {
    this.rator = rator;
    this.rand0 = rand0;
    this.rand1 = rand1;
  }

  public double value() {
    double a = rand0.value();
    double b = rand1.value();
    switch (rator) {
    case '+':  return a + b;
    case '-':  return a - b;
    case '*':  return a * b;
    // Division by zero gives infinity or NaN under IEEE arithmetic rather than throwing.
    case '/':  return a / b;
    case '^':  return Math.pow(a, b);
    default: throw new RuntimeException("BUG: bad rator");
    }
  }
}
