package uibk.util;

import uibk.geom.Punkt2D;

/** An evenly spaced grid over a rectangle. */
public class Grid2D {

	private Grid2D() {
	}

	/** Returns nx times ny points, [i][j] being the i-th x and the j-th y, both bounds included. */
	public static Punkt2D[][] createGrid2D(double xmin, double xmax, double ymin, double ymax, int nx, int ny) {
		Punkt2D[][] grid = new Punkt2D[nx][ny];
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++)
				grid[i][j] = new Punkt2D(xmin + i * (xmax - xmin) / (nx - 1), ymin + j * (ymax - ymin) / (ny - 1));
		return grid;
	}
}
