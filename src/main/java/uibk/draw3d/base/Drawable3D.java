package uibk.draw3d.base;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Abstrakte Oberklasse, von der alles abgeleitet wird, was in einem 3D-Koordinatensystem
 * gezeichnet werden kann.
 */
abstract public class Drawable3D {

	/**
	 * Ein Objekt Drawable3D ist einer 3D-Szene zugeordnet, die die Beschreibung
	 * des 3D-Raumes enthält, insbesondere eine Projektion, die 3D-Punkten
	 * Bildschirmkoordinaten zuordnet.
	 * <p>
	 * Die Szene enthält auch die Matrizen für 3D und Projektion, die den 
	 * Diagrammbezogenen Koordinatenraum einfügen in den Paneelbezogenen
	 * Koordinatenraum.
	 * 
	 */
	protected Scene3D scene3d = null;
	protected MathPanel3D panel = null;

	protected Color color = Color.black;

	protected boolean visible = true;
	protected boolean draw = true;

	/**
	 * Called by the panel only while getVisible() is true, with the shared framebuffer and a
	 * Graphics2D drawing into it.
	 */
	public abstract void draw(BufferedImage framebuffer, Graphics2D g2);
	
	public boolean getVisible() {
		return visible;
	}

	/**
	 * Setzt die Zeichenfarbe.
	 * 
	 * @param c neue Farbe 
	 */
	public void setColor(Color c) {
		color = c;
	}

	/**
	 * Gibt die in draw verwendete Farbe zurueck. 
	 * 
	 * @return Aktuelle Zeichenfarbe
	 */
	public Color getColor() {
		return color;
	}

	public void setVisible(boolean v) {
		if(v!=visible)  {
			visible = v;
		}
	}
	/**
	 * panel must not be null. The scene is read once here, from the panel's current scene.
	 */
	public void setMathPanel3d(MathPanel3D panel) {
		this.panel = panel;
		this.scene3d = panel.getScene3D();
	}
}
