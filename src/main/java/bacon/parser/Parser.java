package bacon.parser;

import java.util.Hashtable;

/**
 * Parses arithmetic expressions over the variables added to it: numbers (also 1E-8), pi, e,
 * + - * / ^ (^ right-associative and above unary minus), parentheses, implicit multiplication
 * (26.5x, 3(y - x), x(30-y)) and the functions abs, acos, asin, atan, ceil, cos, exp, floor, log,
 * round, sin, sqrt and tan.
 */
public class Parser {

  /** The functions and their rator codes in UnaryExpr. */
  static final String[] FUNCTIONS = { "abs", "acos", "asin", "atan", "ceil", "cos", "exp", "floor",
      "log", null, "round", "sin", "sqrt", "tan" };

  private Hashtable variables = new Hashtable();

  private String s;
  private int pos;

  public void clearVariables() {
    variables.clear();
  }

  /** A name in an expression resolves to this very variable. */
  public void addVariable(Variable v) {
    variables.put(v.toString(), v);
  }

  public Expr parseString(String str) throws Exception {
    s = str;
    pos = 0;
    Expr e = parseSum();
    skipSpaces();
    if (pos < s.length())
      throw new Exception("Syntax error at \"" + s.substring(pos) + "\"");
    return e;
  }

  private void skipSpaces() {
    while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
      pos++;
  }

  /** Skips spaces and returns the next character, or 0 at the end. */
  private char peek() {
    skipSpaces();
    return pos < s.length() ? s.charAt(pos) : 0;
  }

  private Expr parseSum() throws Exception {
    Expr e = parseProduct();
    for (char c = peek(); c == '+' || c == '-'; c = peek()) {
      pos++;
      e = new BinaryExpr(c, e, parseProduct());
    }
    return e;
  }

  private Expr parseProduct() throws Exception {
    Expr e = parseUnary();
    while (true) {
      char c = peek();
      if (c == '*' || c == '/') {
        pos++;
        e = new BinaryExpr(c, e, parseUnary());
      } else if (c == '(' || c == '.' || Character.isLetterOrDigit(c)) {
        e = new BinaryExpr('*', e, parsePower());
      } else {
        return e;
      }
    }
  }

  private Expr parseUnary() throws Exception {
    char c = peek();
    if (c == '-') {
      pos++;
      return new UnaryExpr(109, parseUnary());
    }
    if (c == '+') {
      pos++;
      return parseUnary();
    }
    return parsePower();
  }

  private Expr parsePower() throws Exception {
    Expr base = parsePrimary();
    if (peek() == '^') {
      pos++;
      return new BinaryExpr('^', base, parseUnary());
    }
    return base;
  }

  private Expr parsePrimary() throws Exception {
    char c = peek();
    if (c == 0)
      throw new Exception("Unexpected end of expression \"" + s + "\"");
    if (c == '(') {
      pos++;
      Expr e = parseSum();
      if (peek() != ')')
        throw new Exception("Missing \")\" in \"" + s + "\"");
      pos++;
      return e;
    }
    if (Character.isDigit(c) || c == '.')
      return parseNumber();
    if (Character.isLetter(c))
      return parseName();
    throw new Exception("Syntax error at \"" + s.substring(pos) + "\"");
  }

  private Expr parseNumber() throws Exception {
    int start = pos;
    while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.'))
      pos++;
    // An exponent needs a digit after E, e.g. 1E-8; otherwise e is the constant.
    int exp = pos;
    if (exp < s.length() && (s.charAt(exp) == 'e' || s.charAt(exp) == 'E')) {
      exp++;
      if (exp < s.length() && (s.charAt(exp) == '+' || s.charAt(exp) == '-'))
        exp++;
      if (exp < s.length() && Character.isDigit(s.charAt(exp))) {
        pos = exp;
        while (pos < s.length() && Character.isDigit(s.charAt(pos)))
          pos++;
      }
    }
    try {
      return new LiteralExpr(Double.parseDouble(s.substring(start, pos)));
    } catch (NumberFormatException ex) {
      throw new Exception("Bad number \"" + s.substring(start, pos) + "\"");
    }
  }

  private Expr parseName() throws Exception {
    int start = pos;
    while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_'))
      pos++;
    String name = s.substring(start, pos);
    Variable v = (Variable) variables.get(name);
    // A variable followed by "(" is a product, which parseProduct then reads.
    if (v != null)
      return v;
    if (name.equals("pi"))
      return new LiteralExpr(Math.PI);
    if (name.equals("e"))
      return new LiteralExpr(Math.E);
    for (int i = 0; i < FUNCTIONS.length; i++) {
      if (name.equals(FUNCTIONS[i])) {
        if (peek() != '(')
          throw new Exception("Function " + name + " needs an argument in parentheses");
        return new UnaryExpr(100 + i, parsePrimary());
      }
    }
    throw new Exception("Unknown name \"" + name + "\"");
  }
}
