package unnamed;

/**
 * A room of 16 px tiles walled round its edge: 1 wall, 0 floor.
 */
public final class TileMap {

	public final byte[][] tiles;

	public TileMap(final int cols, final int rows) {
		// Indexed [row][col], with rows running down the y axis.
		tiles = new byte[rows][cols];
		for (int r = 0; r < rows; ++r) {
			for (int c = 0; c < cols; ++c) {
				if (r == 0 || c == 0 || r == rows - 1 || c == cols - 1) {
					tiles[r][c] = 1;
				}
			}
		}
	}

	/**
	 * The tile under a point in pixels, -1 outside the map.
	 */
	public final int tileAt(final int x, final int y) {
		// The negative checks come first, because integer division turns -1 to -15 into tile 0.
		if (x < 0 || y < 0 || y / 16 >= tiles.length || x / 16 >= tiles[0].length) {
			return -1;
		}
		return tiles[y / 16][x / 16];
	}
}
