/*
 * Checks the geometry helpers that the drawing code relies on: rounding to a step, evenly spaced
 * grids and point iterators, intersecting a line with a segment, and Cohen–Sutherland clipping
 * against a rectangle. Each test uses small inputs whose results can be worked out by hand. The
 * tests share no state.
 */
package uibk.geom;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import uibk.draw2d.util.LineClipping2D;
import uibk.math.Rounder;
import uibk.util.Grid2D;
import uibk.util.Line2DIterator;

/** The rules the drawing rests on: rounding, grids, line iteration, intersection and clipping. */
public class GeometryRulesTest {

	@Test
	public void roundsOutwardToMultiplesOfTheStep() {
		// 1.2 lies between the multiples 1.0 and 1.5 of the step 0.5. For -1.2 the upper value is
		// -1.0, which is toward zero, and the lower value is -1.5.
		assertEquals(1.5, Rounder.getUpperRoundValue(1.2, 0.5), 1e-12);
		assertEquals(1.0, Rounder.getLowerRoundValue(1.2, 0.5), 1e-12);
		assertEquals(-1.0, Rounder.getUpperRoundValue(-1.2, 0.5), 1e-12);
		assertEquals(-1.5, Rounder.getLowerRoundValue(-1.2, 0.5), 1e-12);
		// A value that is already a multiple of the step stays unchanged.
		assertEquals(2.0, Rounder.getUpperRoundValue(2.0, 0.5), 1e-12);
	}

	@Test
	public void gridAndLineIteratorIncludeBothEnds() {
		// Spans x from 0 to 1 with 3 points and y from 10 to 20 with 5 points, so the steps are
		// 0.5 and 2.5. grid[1][1] is (0.5, 12.5), and the last index lands exactly on the far
		// corner.
		Punkt2D[][] grid = Grid2D.createGrid2D(0, 1, 10, 20, 3, 5);
		assertEquals(3, grid.length);
		assertEquals(5, grid[0].length);
		assertEquals(new Punkt2D(0.5, 12.5), grid[1][1]);
		assertEquals(new Punkt2D(1, 20), grid[2][4]);
		// Three points from (0,0) to (2,4) give a step of (1,2). After the last point the position
		// equals the count, 3.
		Line2DIterator it = new Line2DIterator(new Punkt2D(0, 0), new Punkt2D(2, 4), 3);
		List<Object> points = new ArrayList<>();
		while (it.hasNext())
			points.add(it.next());
		assertEquals(List.of(new Punkt2D(0, 0), new Punkt2D(1, 2), new Punkt2D(2, 4)), points);
		assertEquals(3, it.getPos());
	}

	@Test
	public void intersectsALineWithASegment() {
		Punkt2D out = new Punkt2D();
		// The horizontal line y=1 meets the segment x=2, 0≤y≤4 at (2,1) and returns 1.
		assertEquals(1, GeomUtil.intersectLines(new Punkt2D(0, 1), new Vector2D(1, 0), new Punkt2D(2, 0), new Punkt2D(2, 4), out));
		assertEquals(new Punkt2D(2, 1), out);
		// The line y=5 passes above the segment, and the vertical line at x=0 on the next line is
		// parallel to it, so both return 0.
		assertEquals(0, GeomUtil.intersectLines(new Punkt2D(0, 5), new Vector2D(1, 0), new Punkt2D(2, 0), new Punkt2D(2, 4), out));
		assertEquals(0, GeomUtil.intersectLines(new Punkt2D(0, 1), new Vector2D(0, 1), new Punkt2D(2, 0), new Punkt2D(2, 4), out));
		// This line runs along x=2 and lies on the segment itself, which returns 2.
		assertEquals(2, GeomUtil.intersectLines(new Punkt2D(2, 9), new Vector2D(0, -3), new Punkt2D(2, 0), new Punkt2D(2, 4), out));
	}

	@Test
	public void clipsSegmentsToARectangle() {
		CoordinateRect2D rect = new CoordinateRect2D(0, 10, 0, 10);
		Punkt2D u = new Punkt2D(), v = new Punkt2D();
		// Clipping at x=0 turns (-5,5)–(5,5) into (0,5)–(5,5). The output order of the endpoints
		// is not fixed, so the checks use min and max.
		assertTrue(LineClipping2D.cohensutherland(new Punkt2D(-5, 5), new Punkt2D(5, 5), u, v, rect));
		assertEquals(0, Math.min(u.x, v.x), 1e-12);
		assertEquals(5, Math.max(u.x, v.x), 1e-12);
		// Both endpoints lie left of x=0, so the segment is rejected.
		assertFalse(LineClipping2D.cohensutherland(new Punkt2D(-5, 5), new Punkt2D(-1, 20), u, v, rect));
		java.awt.Point p = new java.awt.Point(), q = new java.awt.Point();
		// In the integer version, the vertical segment at x=5 is cut to y from 0 to about 10 by
		// the 11×11 rectangle, and the last check allows an error of 1.
		assertTrue(LineClipping2D.cohensutherland(new java.awt.Point(5, -10), new java.awt.Point(5, 30), p, q, new java.awt.Rectangle(0, 0, 11, 11)));
		assertEquals(5, p.x);
		assertEquals(0, Math.min(p.y, q.y));
		assertEquals(10, Math.max(p.y, q.y), 1);
	}
}
