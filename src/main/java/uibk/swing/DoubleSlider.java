package uibk.swing;

/**
 * An extended javax.swing.JSlider which may used to set a double value in an
 * interval between a upper and a lower bound. By default the bounds are set
 * to 0 and 1, but may be adjusted by the corresponding methods. If the intervall
 * should not be divided into 100 parts, another resolution may be set by setNumTicks()
 */
public class DoubleSlider extends Slider {

  /**
   * The upper bound
   */
  double max = 1;

  /**
   * The lower bound
   */
  double min = 0;

  /**
   * The resolution of the slider; the whole intervall is divided into numticks parts
   */
  int numticks = 100;

  /**
   * Constructs a double slider with 0 as lower and 1 as upper bound and 100
   * evaluation points
   */
  public DoubleSlider() {
    setMinimum(0);
    setMaximum(numticks);
  }

  /**
   * Specifies a new resolution for the slider by dividing the intervall between min and max into ticks parts
   * @param numticks The number of ticks into which the intervall should be divided
   */
  public void setNumTicks(int numticks) {
    this.numticks = numticks;
    // Keeps the integer range 0..numticks so the slider covers the whole interval. The slider
    // model pulls a current value above the new maximum down to it.
    setMaximum(numticks);
  }

  /**
   * Specifies a new upper bound for the slider.
   * @param max The upper bound
   */
  public void setDoubleMaximum(double max) {
    // Only the scaling changes. The same slider position now maps to a different double.
    this.max = max;
  }

  /**
   * Specifies a new lower bound for the slider.
   * @param min The lower bound
   */
  public void setDoubleMinimum(double min) {
    this.min = min;
  }

  /**
   * Returns the double value set by the slider, scaled into the interval between the lower and upper bound
   * @return The scaled value between max and min
   */
  public double getDoubleValue() {
    // Example: min -2, max 2, numticks 40, value 10 gives -2 + 10*4/40 = -1. The division is done
    // in double, so numticks 0 gives Infinity or NaN rather than an exception.
    return min + (this.getValue() * (max - min) / numticks);
  }

}
