package uibk.draw3d.base;

import uibk.geom.Point3D;
import uibk.geom.Vector3D;

public class Matrix3D {
	
	/**
	 * Koeffizienten der 4x4 Matrix
	 */
	private double[][] coeffs = new double[4][4]; // coeffs = Koeffizienten
	
	
	public Matrix3D() {
	}
	
	/**
	 * Sets only the diagonal, so it yields the identity only on a freshly zeroed matrix, as in
	 * inverse.
	 */
	void identity() {
		for(int i=0;i<4;i++) {
			coeffs[i][i] = 1.0f;
		}
	}
			
	public Matrix3D multiplyMatrix(Matrix3D matrix) {
		return multiply(this, matrix);
	}
	
	
	/**
	 * Relies on the new matrix starting at zero. Applied to a point, the product acts with B
	 * first, then A.
	 */
	public static Matrix3D multiply(Matrix3D A, Matrix3D B) {
		Matrix3D mult = new Matrix3D();
		
		for(int i=0;i<4;i++) {
			for(int j=0;j<4;j++) {
				for(int k=0;k<4;k++) {
					mult.coeffs[i][j] = mult.coeffs[i][j] + A.coeffs[i][k]*B.coeffs[k][j];
				}
			}
		}
		
		return mult;
	}
		
	/**
	 * The result stays homogeneous. Dividing x1, x2 and x3 by h is left to the caller.
	 */
	public static Vector3D multiplyVector3D(Matrix3D A, Point3D v) {
		Vector3D mult = new Vector3D();
		mult.x1 = A.coeffs[0][0]*v.x1 + A.coeffs[0][1]*v.x2 + A.coeffs[0][2]*v.x3 + A.coeffs[0][3]*v.h;
		mult.x2 = A.coeffs[1][0]*v.x1 + A.coeffs[1][1]*v.x2 + A.coeffs[1][2]*v.x3 + A.coeffs[1][3]*v.h;
		mult.x3 = A.coeffs[2][0]*v.x1 + A.coeffs[2][1]*v.x2 + A.coeffs[2][2]*v.x3 + A.coeffs[2][3]*v.h;
		mult.h = A.coeffs[3][0]*v.x1 + A.coeffs[3][1]*v.x2 + A.coeffs[3][2]*v.x3 + A.coeffs[3][3]*v.h;
		return mult;
	}
	
		
	/**
	 * Liefert einen Koeffizienten, Indizes beginnen bei 1
	 * 
	 * @param i erster Index
	 * @param j zweiter Index
	 */
	public double getCoeff(int i, int j) {
		// getCoeff(1,1) reads coeffs[0][0]. An index of 0 or 5 is out of bounds.
		return coeffs[i-1][j-1];
	}
		
		
	/**
	 * Erstellt eine 4x4 Identitätsmatrix
	 * 
	 * @return I 4x4 Matrix
	 */
	public static Matrix3D getIdentityMatrix() {
		Matrix3D matrix = new Matrix3D();
		
		for(int i=0;i<4;i++) {
			matrix.coeffs[i][i] = 1.0f; //Koeffizienten auf 1 setzen
		}
		return matrix;
	}
	
	
	/**
	 * Liefere Skalierungsmatix der Grösse (4x4) mit den Grössen entlang der jeweiligen Achsen
	 * 
	 * @param xs
	 * @param ys
	 * @param zs
	 * @return S Skalierungsmatrix
	 */
	public static Matrix3D getScaleMatrix(double xs, double ys, double zs) {
		Matrix3D matrix = getIdentityMatrix();
		matrix.coeffs[0][0] = xs;
		matrix.coeffs[1][1] = ys;			
		matrix.coeffs[2][2] = zs;		
		return matrix;
	}
	
	/**
	 * Liefert die 4x4 Matrix zeilenweise als String
	 */
	public String toString() {
		String str = "";
		
		for(int i=0;i<4;i++) {
			for(int j=0;j<4;j++) {
				str = str + coeffs[i][j] + " ";
			}
			str = str + "\n";
		}		
		return str;
	}
	
	/**
	 * Translationsmatrix
	 * 
	 * @param xt
	 * @param yt
	 * @param zt
	 * @return T Translationsmatrix
	 */
	public static Matrix3D getTranslationMatrix(double xt, double yt, double zt) {
		Matrix3D matrix = getIdentityMatrix();
		// The offsets sit in the last column and are scaled by h, so a vector with h = 0 is not
		// moved.
		matrix.coeffs[0][3] = xt;
		matrix.coeffs[1][3] = yt;			
		matrix.coeffs[2][3] = zt;
		return matrix;
	}
	
	/**
	 * Parallelprojektion
	 * 
	 * =auf die x-z-Ebene
	 * 
	 * @return P Projektionsmatrix
	 */
	public static Matrix3D getParallelProjectionMatrixXZPlane() {
		Matrix3D matrix = getIdentityMatrix();
		// Drops the y component and keeps x and z.
		matrix.coeffs[1][1] = 0f;
		return matrix;
	}
	
	/**
	 * Perspektivische Projektion
	 * 
	 * =auf die x-z-Ebene
	 *
	 * @param distance
	 * @return P Projectionsmatrix
	 */
	public static Matrix3D getPerspectiveProjectionMatrixXZPlane(double distance) {
		Matrix3D matrix = getIdentityMatrix();
		matrix.coeffs[1][1]= 0.0d;
		// This sets h' = h - y/distance. With distance 10, y = 5 and h = 1, h' becomes 0.5, so
		// dividing by h doubles x and z. A distance of 0 gives an infinite entry.
		matrix.coeffs[3][1]=-1.0d / distance;
		return matrix;
	}
	
	
	/**
	 * Rotationsmatrix um x-Achse
	 * 
	 * @param a Winkel alpha
	 * @return Rotationsmatrix Ra
	 */
	public static Matrix3D getRotationMatrixXAxis(double a) {
		Matrix3D matrix = getIdentityMatrix();
		// cos, -sin, sin, cos
		matrix.coeffs[1][1] = Math.cos(a);
		matrix.coeffs[1][2] = -Math.sin(a);
		matrix.coeffs[2][1] = Math.sin(a);
		matrix.coeffs[2][2] = Math.cos(a);
		return matrix;
	}
	
	/**
	 * Rotationsmatrix um z-Achse
	 *
	 * @param g Winkel gamma
	 * @return Rg
	 */
	public static Matrix3D getRotationMatrixZAxis(double g) {
		Matrix3D matrix = getIdentityMatrix();
		// cos, -sin, sin, cos
		matrix.coeffs[0][0] = Math.cos(g);
		matrix.coeffs[0][1] = -Math.sin(g);
		matrix.coeffs[1][0] = Math.sin(g);
		matrix.coeffs[1][1] = Math.cos(g);
		
		return matrix;
	}
	
	
	/**
	 * Rotationsmatrix um eine beliebige Achse q
	 */
	public static Matrix3D getRotationMatrix( Vector3D q, double angle) {
		// Column i is the image of base vector e_i: e_i + sin(angle)(q×e_i) + (1-cos(angle))
		// q×(q×e_i). The axis is normalized because this form assumes a unit q.
		Vector3D[] base = {new Vector3D(1d,0d,0d),
				new Vector3D(0d,1d,0d), new Vector3D(0d,0d,1d)};
		Matrix3D matrix = getIdentityMatrix();
		
		q = new Vector3D(q);
		q.normalize();
		
		for(int i = 0; i < 3; i++) {
			Vector3D t1 = Vector3D.crossProd(q, base[i]);
			t1.scale(Math.sin(angle));
			
			Vector3D t2 = Vector3D.crossProd(q, Vector3D.crossProd(q,base[i]));
			t2.scale(1-Math.cos(angle));
			matrix.coeffs[0][i] = base[i].x1 + t1.x1 +t2.x1;
			matrix.coeffs[1][i] = base[i].x2 + t1.x2 +t2.x2;
			matrix.coeffs[2][i] = base[i].x3 + t1.x3 +t2.x3;
		}
		return matrix;
	}
	/**
	 * Rotationsmatrix um y-Achse
	 *
	 * @param b Winkel beta
	 * @return Rb
	 */
	public static Matrix3D getRotationMatrixYAxis(double b) {
		Matrix3D matrix = getIdentityMatrix();
		// cos, -sin, sin, cos
		matrix.coeffs[0][0] = Math.cos(b);
		matrix.coeffs[0][2] = -Math.sin(b);
		matrix.coeffs[2][0] = Math.sin(b);
		matrix.coeffs[2][2] = Math.cos(b);
		
		return matrix;
	}
	
	/**
	 * Transponieren, indem Zeilen und Spalten vertauscht werden
	 * 
	 * @param A Matrix
	 * @return Transponierte von A
	 */
	public static Matrix3D transpose(Matrix3D A) {
		Matrix3D T = new Matrix3D();
		
		for(int i=0;i<4;i++) {
			for(int j=0;j<4;j++) {
				T.coeffs[i][j] = A.coeffs[j][i];
			}
		}		 
		return T;
	}
	
	/**
	 * Kopierkonstruktor
	 */
	public Matrix3D(Matrix3D A) {
		for(int i=0;i<4;i++) {
			for(int j=0;j<4;j++) {
				coeffs[i][j] = A.coeffs[i][j];
			}
		}
	}
	
	/**
	 * Liefert die Inverse einer 4x4 Matrix (Gauss-Jordan ohne Pivotsuche)
	 *
	 * @param A Matrix
	 * @return Inverse A^-1
	 * @throws Exception wenn ein Diagonalelement 0 wird
	 */
	public static Matrix3D inverse(Matrix3D A) throws Exception {
		Matrix3D temp = new Matrix3D(A);
		Matrix3D inv = new Matrix3D();
		inv.identity();
		double e;
		// No rows are swapped. The zero check applies to the diagonal element as it stands after
		// the earlier eliminations, not to the original entry.
		for(int j = 0; j < 4; j++) {
			e=temp.coeffs[j][j];
			if(e==0) throw new Exception("Matrix singulär");
			// Scales pivot row j to 1. The next loop clears column j in every other row, and
			// applying the same row operations to inv builds A^-1.
			for(int i = 0; i < 4;i++) {
				temp.coeffs[j][i]=temp.coeffs[j][i] /e;
				inv.coeffs[j][i] =inv.coeffs[j][i]/e;
			}
			for(int k = 0; k < 4; k++) {
				if(k!=j) {
					e = -temp.coeffs[k][j];
					for(int i=0; i<4; i++) {
						temp.coeffs[k][i]=temp.coeffs[k][i]+e*temp.coeffs[j][i];
						inv.coeffs[k][i] =inv.coeffs[k][i]+e*inv.coeffs[j][i];
					}
				}
			}
		}
		return inv;
	}
}
