package uibk.draw3d.surface3d;

import java.awt.Color;

import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector3D;

/**
* Dreieck-Objekte enthalten diese Ecken-Objekte
*/
public class Vertex3D{
	
	public Point3D mc = new Point3D(); // in den Modellkoordinaten
	/**
	 * wc and dc stay null until Surface3D.prepaintcompute fills them.
	 */
	public Point3D wc;				// in den Weltkoordinaten
	public Punkt2D dc;				// Punkt auf dem Davicegebiet
	public Color color;	// Farbe dieser Ecke
	public double distance;		// Abstand von der Kamera
	public Vector3D n = new Vector3D();
	
	public Vertex3D(double x1, double x2, double x3){
		mc.x1 = x1;
		mc.x2 = x2;
		mc.x3 = x3;
	}
	
	/**
	 * Copies the coordinates, so later changes to p do not move the vertex.
	 */
	public Vertex3D(Point3D p){
		mc.x1 = p.x1;
		mc.x2 = p.x2;
		mc.x3 = p.x3;
	}

	public Vertex3D(){
		
	}
}
