/*
 * Makes a zero-filled int grid indexed as [row][col].
 */
package unnamed;

public final class Grid {

	public static int[][] create(final int rows, final int cols) {
		return new int[rows][cols];
	}
}
