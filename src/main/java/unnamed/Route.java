package unnamed;

/**
 * A straight path in 2 px steps, the larger remaining axis first.
 */
public final class Route {

	private int x;
	private int y;
	private final int tx;
	private final int ty;

	public Route(final int x, final int y, final int tx, final int ty) {
		this.x = x;
		this.y = y;
		this.tx = tx;
		this.ty = ty;
	}

	/**
	 * The facing of the next step, or -1 once there.
	 */
	public final int nextStep() {
		final int dx = tx - x;
		final int dy = ty - y;
		// Within 2 px on both axes counts as arrived, as each step is 2 px.
		if (Rand.abs(dx) < 2 && Rand.abs(dy) < 2) {
			return -1;
		}
		// On a tie the x axis steps first.
		if (Rand.abs(dx) >= Rand.abs(dy)) {
			// The route's own position advances as it answers.
			x += dx < 0 ? -2 : 2;
			return dx < 0 ? 0 : 2;
		}
		y += dy < 0 ? -2 : 2;
		return dy < 0 ? 1 : 3;
	}
}
