package unnamed;

/**
 * A puff of dust left by a walking monster.
 */
public final class Particle {

	public final int x;
	public final int y;
	public int age;
	public int frame;

	/**
	 * Stage draws it near the bottom of its monster, 3 px square.
	 */
	public Particle(final int x, final int y) {
		this.x = x;
		this.y = y;
	}
}
