package uibk.draw3d.base;

import java.awt.Point;

import uibk.geom.CoordinateCube3D;
import uibk.geom.Point3D;
import uibk.geom.Punkt2D;
import uibk.geom.Vector2D;
import uibk.geom.Vector3D;

public class Scene3D {
	//Matrix 3D ist eine 4x4 Matrix, mit der Transformationen im R^3 schnell ausgeführt werden 
	//können
	protected Matrix3D M; //Model  Viewmatrix
	protected Matrix3D V; //ViewportMatrix
	Matrix3D P; //Projektionsmatrix
	Matrix3D N; //Transformiert Normalenvektoren
	Matrix3D T; //Gesamttransformation M*P*V
	MathPanel3D mathpanel3d; //Panel, auf dem diese Szene gezeichnet wird
	boolean changed; //ist true vor dem ersten Zeichnen, wird true wenn sich die bounding Box oder das view volume ändert
	int scalingmode;
	//Rotationswinkel um X,Y, Z Achse
	public double rotationx=0.0;
	public double rotationz=0.0;
	public double rotationy=0.0;
	double distance = 4.0; //distanz Beobachter
	double scalex=0.70;
	double scaley=0.70;
	double scalez=0.70;

	//Dieses Quader beschreibt das view volume
	//Koordinaten die von der View transformation verwendet werden um sie auf das Device Koordinaten
	//Koordinatensystem zu transformieren
	//Auf dieses Koordinatensystem wird mittels Parallelenprojektion projeziert
	private CoordinateCube3D  nc_window=new CoordinateCube3D();
	private CoordinateCube3D   boundingbox=new CoordinateCube3D(); //dieses Objekt stellt die achsenparallele umgebende Bounding
			//Box dar, sie wird verwendet um die view matrix zu berechnen
	public static final int SCALE_EQUAL=0;
	public static final int SCALE_INDEPENDENT=1;
	static final double DEGREE90 = Math.PI / 2;
	static final double DEGREE180= Math.PI;
	//Projektionen
	public static final int PROJECT_PERSPECTIVE = 0;
	public static final int PROJECT_PARALLEL = 1;	
	int projectiontype=PROJECT_PERSPECTIVE;

	public void setScalingMode(int mode){
		scalingmode=mode;
		changed=true;
	}

	public int getScalingMode(){
		return scalingmode;
	}
	
	public Point3D getWC(Point3D p){
		return Matrix3D.multiplyVector3D(M,p);
	}

	public void defaultview(){
		projectiontype=PROJECT_PERSPECTIVE;
		distance=3.0;
		rotationx=0.0;
		rotationz=1.2;
		rotationy=0.0;
		scalex=0.45;
		scaley=0.45;
		scalez=0.45;
		changed=true;
	}

	public void projectXZPlane(){
		rotationx=0.0;
		rotationz=DEGREE180;
		rotationy=0.0;
		changed=true;
	}
	public void projectXYPlane(){
		rotationx=DEGREE90;
		rotationz=0.0;
		rotationy=DEGREE180;
		changed=true;
	}
	public void projectYZPlane(){
		rotationx=0.0;
		rotationz=DEGREE90;
		rotationy=0.0;
		changed=true;
	}
	public int getProjectionType(){
		return projectiontype;
	}

	public void setDistance(double distance){
		this.distance=distance;
		changed=true;
	} 

	public void setXScaleFactor(double scalex){
		this.scalex=scalex;
		changed=true;
	}
	public void setYScaleFactor(double scaley){
		this.scaley=scaley;
		changed=true;
	}
	public void setZScaleFactor(double scalez){
		this.scalez=scalez;
		changed=true;
	}
	public double getXScaleFactor(){
		return scalex;
	}
	public double getYScaleFactor(){
		return scaley;
	}
	public double getZScaleFactor(){
		return scalez;
	}
	public Scene3D(){
		// defaultview overrides the field initialisers, so a new scene starts at distance 3.0 and
		// scale 0.45.
		defaultview();
	}
	
	//setzt die Rotation um rot (bei setx) um die x Achse (sety) um die y-Achse
	public void setRotationX(double rot){
		rotationx=rot;
		changed=true;
	}
	public void setRotationY(double rot){
		rotationy=rot;
		changed=true;
	}
	public void setRotationZ(double rot){
		rotationz=rot;
		changed=true;
	}
	public void setProjectionType(int type){
		projectiontype=type;
		changed=true;
	}
	public boolean isClippingEnabled(){
		return true;
	}
	public double getRotationX(){
		return rotationx;
	}
	public double getRotationY(){
		return rotationy;
	}
	public double getRotationZ(){
		return rotationz;
	}

	public void setPanel(MathPanel3D mathpanel3d){
		this.mathpanel3d=mathpanel3d;
	}

	public void setBoundingBox(final CoordinateCube3D box){
		boundingbox=box;
	//Absicherung dass nur achsenparallele Quader (3 Seiten) für die die Seitenlängen nicht 0 sind
	//betrachtet werden
		if (box.getXRange() ==0.0) {boundingbox.xmin=-1.0;boundingbox.xmax=1.0;}
		if (box.getZRange() ==0.0) {boundingbox.zmin=-1.0;boundingbox.zmax=1.0;}
		if (box.getYRange() ==0.0) {boundingbox.ymin=-1.0;boundingbox.ymax=1.0;}
		changed=true;
	}
	public CoordinateCube3D getBoundingBox(){
		return boundingbox;
	}
	public double getClippingPlane(){
		// The near plane lies 0.1 before the camera on the y axis, e.g. 2.9 for the default
		// distance 3.0.
		return distance-0.1;
	}
	//berechnet die Matrizen
	public void setupMatrices(){
		setupModelViewMatrix();
		//xz-plane
		if (projectiontype == PROJECT_PERSPECTIVE)
			P=Matrix3D.getPerspectiveProjectionMatrixXZPlane(distance);
		else
			P=Matrix3D.getParallelProjectionMatrixXZPlane();
		setupViewPortTransformationMatrix();
		// T is built as V·(P·M), so mcToDevice and project map model coordinates to the panel in
		// one step. A change to M, P or V only reaches them after setupMatrices runs again.
		T=Matrix3D.multiply(V,Matrix3D.multiply(P,M));
		setupNormalTransMatrix();
	}

	public Point3D getCamera(){
		return new Point3D(0, distance, 0);
	}

	private void setupViewPortTransformationMatrix(){
		int vx_min=0;
		int vy_min=0;
		int vx_max=mathpanel3d.getWidth();
		int vy_max=mathpanel3d.getHeight();

		Matrix3D SN = Matrix3D.getScaleMatrix(1/(nc_window.xmax-nc_window.xmin),1/(nc_window.ymax-nc_window.ymin),1/(nc_window.zmax-nc_window.zmin));
		// Only x and z become screen axes: x is scaled by the width and z by the height. y, the
		// depth axis towards the camera, stays at 1.
		Matrix3D SV =Matrix3D.getScaleMatrix(vx_max-vx_min,1,vy_max-vy_min);
		Matrix3D TV =Matrix3D.getTranslationMatrix(vx_min,0,vy_min);
		Matrix3D TW =Matrix3D.getTranslationMatrix(-nc_window.xmin,-nc_window.ymin,-nc_window.zmin);

		V=Matrix3D.multiply(TV,Matrix3D.multiply(SV,Matrix3D.multiply(SN,TW)));
	}

	public Point wctoDevice(Point3D wc){
		Point3D sc;
		// M is not applied here, so the argument must already come from getWC.
		Matrix3D Z=Matrix3D.multiply(V,P);
		sc=Matrix3D.multiplyVector3D(Z,wc);
		//homogen
			double h = sc.h;
			sc.x1 /= h; sc.x3 /= h;
		// Dividing by h completes the homogeneous projection. Both results are mirrored against
		// the panel size.
		return new Point(mathpanel3d.getWidth() - (int)sc.x1, mathpanel3d.getHeight() - (int)sc.x3);
	}

	//liefert Mit T transformierter Punkt 
	public Point mcToDevice(Point3D p){
		Point3D sc;
		sc=Matrix3D.multiplyVector3D(T,p);
		double h = sc.h;
		return new Point(mathpanel3d.getWidth() - (int)(sc.x1/h), mathpanel3d.getHeight() - (int)(sc.x3/h));
	}
	
	//p' = p*T = Punkt im Bildschirmkoordinatensystem 
	public Punkt2D project(Point3D p){
		Point3D sc;
		sc=Matrix3D.multiplyVector3D(T,p);
		//normieren:
		double h = sc.h;
		return new Punkt2D(mathpanel3d.getWidth() - (int)(sc.x1/h), mathpanel3d.getHeight() - (int)(sc.x3/h));
	}

	public double calcdepth(Point3D p){
		// Inverse squared distance to the camera, so nearer points give larger values: the origin
		// at distance 3 gives 1/9.
		return 1/getCamera().sub(p).quadnorm();
	}

	void setupModelViewMatrix(){
	//Verschiebung damit der Mittelpunkt der umgebenden Bounding Box im Punkt(0,0,0) liegt

		Point3D center;
		if (boundingbox == null)
			center = new Point3D(0,0,0);
		else
			center = boundingbox.getCenter();
		
		Matrix3D TR=Matrix3D.getTranslationMatrix(-center.x1,-center.x2,-center.x3);
	//Skalierung auf das view volume
		Matrix3D SR;
		// With SCALE_EQUAL every axis is divided by the largest box side, which keeps proportions.
		// Ranges 2, 4, 8 with an nc_window range of 1 give 1/8 on all axes. SCALE_INDEPENDENT
		// gives 1/2, 1/4, 1/8.
		double max =Math.max(Math.max(boundingbox.getXRange(), boundingbox.getYRange()), boundingbox.getZRange());
		
		if(scalingmode==SCALE_EQUAL) {
			SR=Matrix3D.getScaleMatrix(nc_window.getXRange() / max,
				nc_window.getYRange() / max,nc_window.getZRange() / max);
		  }
		else {
			SR=Matrix3D.getScaleMatrix(nc_window.getXRange() / boundingbox.getXRange(),
				nc_window.getYRange()/boundingbox.getYRange(),nc_window.getZRange()/boundingbox.getZRange());
		}
		//benutzerzusatzscaling
		Matrix3D SUSER=Matrix3D.getScaleMatrix(scalex, scaley,scalez);
		Matrix3D S=Matrix3D.multiply(SUSER,SR);

		Matrix3D rotX=Matrix3D.getRotationMatrixXAxis(rotationx);
		Matrix3D rotZ=Matrix3D.getRotationMatrixZAxis(rotationz);
		Matrix3D rotY=Matrix3D.getRotationMatrixYAxis(rotationy);
		Matrix3D R=Matrix3D.multiply(rotX,Matrix3D.multiply(rotZ,rotY));

		M=Matrix3D.multiply(R,Matrix3D.multiply(S,TR));
	}	

	public Matrix3D getModelViewMatrix(){
		return M;
	}

	private void setupNormalTransMatrix(){
		try {
			// N is the inverse transpose of M, which keeps transformed normals perpendicular to
			// surfaces under unequal scaling. If M cannot be inverted, for example with a scale
			// factor of 0, the exception is swallowed. N then keeps its previous value, or stays
			// null before the first success.
			N= Matrix3D.transpose(Matrix3D.inverse(M));
		}
		catch(Exception e) {}	
	}

	public double getDistance() {
		return distance;
	}
    public Vector3D transformNormal(final Vector3D v) {
        return Matrix3D.multiplyVector3D(N,v);
    }
    public Vector2D projectVector(final Point3D base, Vector3D mc_dir) {
        Vector3D wc_dir = transformNormal(mc_dir);
        Punkt2D pzero = project(base);
        Vector2D dir;
            // When the transformed direction has a positive y part, the probe point is taken on
            // the opposite side and the screen difference is negated back. mc_dir is scaled in
            // place, so the caller's vector changes.
            if (wc_dir.x2 > 0) {
                mc_dir.scale(-getBoundingBox().maxBoundingBox());
                Punkt2D temp = project(base.add(mc_dir));
                dir = temp.sub(pzero).toVector();
                dir.x = -dir.x;
                dir.y = -dir.y;
            }
            else {
                mc_dir.scale(getBoundingBox().maxBoundingBox());
                Punkt2D temp = project(base.add(mc_dir));
                dir = temp.sub(pzero).toVector();
            }
        dir.normalize();
        return dir;
    }
}
