package uibk.draw3d.rasterizer;

import java.awt.Color;

/**
 * Eine Klasse um Farben zu representieren. Ein Farbe Objekt ist ein 3 Vektor
 * r,g,b.
 * 
 */
public final class Farbe {

	public static final Farbe BLACK = new Farbe(0.0f, 0.0f, 0.0f);
	/**
	 * Channels use the 0..255 scale, not 0..1.
	 */
	public static final Farbe WHITE = new Farbe(255.0f, 255.0f, 255.0f);

	/**
	 * Channels are never clamped, so add and mult can leave 0..255. toColor then throws, and
	 * toInteger spills into the neighbouring byte.
	 */
	float r, g, b;
	
	public Farbe(float r, float g, float b) {
		
		this.r = r;
		this.g = g;
		this.b = b;
		
	}
		
	/**
	 * Gibt eine schwarze Farbe zur Verfügung.
	 */
	public Farbe() {
		
		
	}

	public Farbe(Farbe f) {

		this.r = f.r;
		this.g = f.g;
		this.b = f.b;
		
	}
	
	/**
	 * Konstruiere eine Farbe aus der Klasse Color.
	 * @param color
	 */
	public Farbe(Color color) {
		
		this.r = color.getRed();
		this.g = color.getGreen();
		this.b = color.getBlue();
	
	}

	/**
	 * Addiere 2 Farben.
	 * 
	 * @param c1
	 * @param c2
	 * @return
	 */
	public static Farbe add(Farbe c1, Farbe c2) {

		float r = c1.r + c2.r;
		float g = c1.g + c2.g;
		float b = c1.b + c2.b;

		return new Farbe(r, g, b);

	}

	/**
	 * Subtrahiere 2 Farben.
	 * 
	 * @param c1
	 * @param c2
	 * @return
	 */
	public static Farbe sub(Farbe c1, Farbe c2) {

		float r = c1.r - c2.r;
		float g = c1.g - c2.g;
		float b = c1.b - c2.b;

		return new Farbe(r, g, b);

	}

	
	/**
	 * This mutates the object, including the shared BLACK and WHITE if called on them. The static
	 * add returns a new Farbe instead.
	 */
	public void add(Farbe c) {
		this.r += c.r;
		this.g += c.g;
		this.b += c.b;
	}

	public void sub(Farbe c) {
		this.r -= c.r;
		this.g -= c.g;
		this.b -= c.b;
	}
	
	@Override
	public String toString() {
		return "("+r+","+g+","+b+")";
	}
	
	/**
	 * Multiplikation einer Farbe mit einem Skalar.
	 * 
	 * @param s
	 * @param c1
	 * @return
	 */
	public static Farbe mult(float s, Farbe c1) {

		float r = s * c1.r;
		float g = s * c1.g;
		float b = s * c1.b;

		return new Farbe(r, g, b);

	}

	/**
	 * Skalare Multiplikation dieser Farbe.
	 * @param s
	 */

	public void mult(float s) {
		this.r = s*this.r;
		this.g = s*this.g;
		this.b = s*this.b;
	}
	
	/**
	 * Setze die Farbe auf c.
	 * 
	 * @param c
	 */
	public void set(Farbe c) {
		this.r = c.r;
		this.g = c.g;
		this.b = c.b;
	}

	/**
	 * Setze die Farbe auf color
	 * 
	 * @param color
	 */
	public void set(Color color) {
		this.r = color.getRed();
		this.g = color.getGreen();
		this.b = color.getBlue();
	}

	
	/**
	 * Interpoliere linear die Farbe an der Stelle x zwischen colora (bei a)
	 * und colorb (bei b).
	 * @param colora Minimum color.
	 * @param colorb Maximum color.
	 */
	public static Farbe interpolate(float a, float b, Farbe colora, Farbe colorb, double x) {
		
		if (b-a == 0) {
			// This returns colora itself, not a new object.
			return colora; // a und b sind gleich
		}

		// The weights sum to 1. For a=0, b=10 and x=2.5, k=0.75 and l=0.25. An x outside a..b
		// extrapolates.
		float k = (float)(b-x)/(b-a);
		float l = (float)(x-a)/(b-a);
		
		return Farbe.add( Farbe.mult(k, colora), Farbe.mult(l, colorb) );

	}
	
	// es ist die bit represenatio der farbe c, und bedeutet intColorrepresentation(c).
	public int toInteger() {			
		// Each channel is truncated to int and packed as 0xRRGGBB. For r=1, g=2, b=3 the result is
		// 0x010203.
		return (int)this.b+((int)this.g<<8)+((int)this.r<<16);
	}
	

	public Color toColor() { 
		return new Color((int)r, (int)g, (int)b ); 
	}
	
}
