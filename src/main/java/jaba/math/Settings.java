package jaba.math;

public class Settings {

  private Settings() {

  }

  /**
   * Returns the machine epsilon.
   * @return 2.2E-16
   */
  public static double getMachinePrecision() {
    // Rounded double epsilon. ODESolver's default hmin is 100 times this.
    return 2.2e-16;
  }
}
