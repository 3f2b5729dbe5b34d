package uibk.draw3d.surface3d;

import uibk.geom.Vector3D;

/**
* Ein Dreieck aus drei Vertex3D.
*/
public class Triangle implements Comparable{

	// Die Punkte des Dreiecks
	public Vertex3D p1, p2, p3;
	
	// Entfernung des Dreiecks von der Kamera (sentrechte projektion
	// seines Schwerpunktes auf Blickrichtung)
	public double distance;

	// normale
	public Vector3D normal;
	
	
	public Triangle(Vertex3D p1, Vertex3D p2, Vertex3D p3){
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}


	// Dreiecke werden nach groesser werdender Entfernung von der Kamera
	// sortiert
	public int compareTo(Object o){
		
		// Orders by ascending distance. A NaN distance compares equal to everything, and a
		// non-Triangle argument throws ClassCastException.
		if(this.distance > ((Triangle)o).distance)
			return 1;
		else if (this.distance < ((Triangle)o).distance)
			return -1;
		else return 0;
	}
}
