package bacon.parser;

/** A variable is an expression that can be set and takes its value */
public class Variable extends Expr {
  
  /** The name of variable */
  protected String name;
  
  /** The value */
  private double val;
  
  /** Constructor of a variable */
  public Variable(String name) {
    this.name = name;
    // A new variable evaluates to 0 until setValue is called.
    val = 0;
  }
  
  /**
   * Prints as its name, not as its value.
   */
  public String toString() { return name; }
  
  /** Returns the value */
  public double value() { return val; }
  
  /** Used to set the value */
  public void setValue(double v) { val = v; }
}
