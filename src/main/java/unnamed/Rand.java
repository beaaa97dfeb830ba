/*
 * Static wrappers over one shared java.util.Random and Math.abs.
 */
package unnamed;

import java.util.Random;

public final class Rand {

	private static final Random random = new Random();

	public static int nextInt(final int n) {
		return random.nextInt(n);
	}

	/**
	 * From -n to n.
	 */
	public static int nextSigned(final int n) {
		// 2n + 1 values shifted down by n: for n = 3, 0..6 becomes -3..3.
		return random.nextInt(2 * n + 1) - n;
	}

	public static int abs(final int v) {
		return Math.abs(v);
	}
}
