/*
 * Copies a template's settings into a monster and, each frame, chooses between dying, wandering
 * and following an order.
 */
package unnamed;

/**
 * A monster that patrols near home.
 */
public class Grunt extends Monster {

	public Grunt(final short id, final int x, final int y, final MonsterTemplate t) {
		super(id, x, y);
		homeX = x;
		homeY = y;
		kind = (byte) t.id;
		patience = t.patience;
		sightRange = t.sightRange;
		roamRange = t.roamRange;
		attackRange = t.attackRange;
		orderTimeout = t.orderTimeout;
		respawnSeconds = t.respawnSeconds;
		invulnerableTicks = t.invulnerableTicks;
		width = t.size;
		height = t.size;
		spriteSet = 1;
		// Runs last, once every field above has been set.
		reset();
	}

	@Override
	public final void update() {
		super.update();
		// A dying monster only plays its death and waits to respawn; one with neither an order nor
		// a route wanders; otherwise it pursues and then walks whatever route is still set.
		if (state == 4) {
			updateDeath();
			checkRespawn();
		} else if (order == null && route == null) {
			wander();
			faceTarget();
		} else {
			pursue();
			if (route != null) {
				followRoute();
			}
		}
		tickEffects();
		tickListeners();
	}

	/**
	 * Boss overrides this to roam instead.
	 */
	void wander() {
		patrol();
	}
}
