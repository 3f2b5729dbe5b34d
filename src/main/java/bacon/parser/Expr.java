package bacon.parser;

/** An expression that the parser builds; value() evaluates it with the variables' current values. */
public abstract class Expr {
  public abstract double value();
}
