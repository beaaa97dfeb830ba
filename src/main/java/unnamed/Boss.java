package unnamed;

/**
 * A Grunt that roams instead of patrolling and dies the plain way.
 */
public final class Boss extends Grunt {

	public Boss(final short id, final int x, final int y, final MonsterTemplate t) {
		super(id, x, y, t);
		spriteSet = 2;
		mode = 1;
	}

	@Override
	void wander() {
		// Grunt.update calls this when there is no order and no route, so a Boss roams instead of
		// patrolling.
		roam();
	}
}
