package uibk.draw3d.rasterizer;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import uibk.draw3d.surface3d.Triangle;
import uibk.draw3d.surface3d.Vertex3D;
import uibk.geom.Punkt2D;

/** Scan conversion of triangles and lines into a 40 x 40 frame with a z-buffer. */
public class RasterizerTest {
	BufferedImage frame = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
	double[][] zbuffer = new double[40][40];
	Rasterizer rasterizer = new Rasterizer();

	{
		for (double[] column : zbuffer)
			java.util.Arrays.fill(column, Double.NEGATIVE_INFINITY);
		rasterizer.setBuffers(frame, zbuffer);
		rasterizer.enableZBuffer(true);
	}

	/** A corner whose depth lies on the plane 1 + x/100 + y/50. */
	static Vertex3D corner(double x, double y, Color color) {
		Vertex3D v = new Vertex3D();
		v.dc = new Punkt2D(x, y);
		v.distance = 1 + x / 100 + y / 50;
		v.color = color;
		return v;
	}

	void assertDepthOnThePlane(int x, int y) {
		assertEquals(x + "," + y, 1 + x / 100.0 + y / 50.0, zbuffer[x][y], 0.02);
	}

	@Test
	public void spansCarryDepthAndColourFromEdgeToEdge() {
		// the edge to the middle corner lies right of the long edge, so the spans run right to left
		rasterizer.renderTriangle(new Triangle(corner(5, 0, Color.red), corner(35, 20, Color.red), corner(5, 39, Color.red)));
		assertDepthOnThePlane(6, 10);
		assertDepthOnThePlane(19, 10);

		// spans cut by the left side of the frame, red at x = -20 and blue at x = 30
		rasterizer.renderTriangle(new Triangle(corner(30, 0, Color.blue), corner(-20, 20, Color.red), corner(30, 39, Color.blue)));
		assertDepthOnThePlane(2, 20);
		Color c = new Color(frame.getRGB(5, 20));
		assertEquals(127, c.getRed(), 8);
		assertEquals(127, c.getBlue(), 8);
	}

	@Test
	public void aTriangleReachingAboveTheFrameKeepsItsShape() {
		rasterizer.renderTriangle(new Triangle(corner(20, -20, Color.red), corner(0, 20, Color.red), corner(39, 39, Color.red)));
		// at y = 2 the edges pass x = 9 and x = 27
		assertEquals(Color.red.getRGB(), frame.getRGB(12, 2));
		assertEquals(Color.black.getRGB(), frame.getRGB(5, 2));
		assertDepthOnThePlane(12, 2);
	}

	@Test
	public void fastLinesStopAtTheFrame() {
		rasterizer.setRenderingHint(Rasterizer.RENDER_HINT_SPEED);
		rasterizer.setColor(Color.red);
		rasterizer.drawLine(-10, 5, 50, 5);
		rasterizer.drawLine(20, -10, 20, 50);
		assertEquals(Color.red.getRGB(), frame.getRGB(30, 5));
		assertEquals(Color.red.getRGB(), frame.getRGB(20, 30));
	}
}
