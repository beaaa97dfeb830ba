package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.ObjectList;

/**
 * A thing in the room. Facing: 0 left, 1 up, 2 right, 3 down.
 */
public abstract class Entity {

	public short id;
	public int x;
	public int y;
	public int vx;
	public int vy;
	public int targetX;
	public int targetY;
	public int startX;
	public int startY;
	public int homeX;
	public int homeY;
	public int width;
	public int height;
	public int scale;
	public int spriteSet;
	public int mode;
	public int mirror;
	public int facing;
	public int state;
	public int tick;
	public int depth;
	public int attackCooldown;
	public int invulnerable;
	public int invulnerableTicks;
	public int roamRange;
	public int stepDir = -1;
	public int swing;
	public int knockVx;
	public int knockVy;
	public int respawnSeconds;
	public long syncAt;
	public boolean removed;
	public boolean remote;
	public boolean respawnReady;
	public PendingTask order;
	public ObjectList pendingOrders = new ObjectList();
	public Task task;
	public Entity target;
	public Route route;
	public Effect healthBar;

	public abstract void render(Graphics g, int oy);

	public abstract void update();

	/**
	 * The plain death: gone at once, with no fading.
	 */
	public void die(final Entity killer) {
		state = 4;
		removed = true;
	}

	public static int length(final int dx, final int dy) {
		// Doubles keep the squares from overflowing int, and the result is truncated. For example,
		// 3, 4 gives 5.
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	public static int distance(final int x1, final int y1, final int x2, final int y2) {
		return length(x2 - x1, y2 - y1);
	}

	/**
	 * True when a corner of the w x h rect centred on x, y lies on a wall or outside the map.
	 */
	public static boolean rectBlocked(final int x, final int y, final int w, final int h) {
		for (int i = 0; i < 4; ++i) {
			// Bit i % 2 picks the left or right edge and i / 2 the top or bottom. The w - 1 and h
			// - 1 keep the far corners inside the rect.
			final int tile = Game.map.tileAt(x - w / 2 + i % 2 * (w - 1),
					y - h / 2 + i / 2 * (h - 1));
			// Outside the map (-1) blocks like a wall.
			if (tile == 1 || tile == -1) {
				return true;
			}
		}
		return false;
	}

	public static boolean isBlocked(final Entity e) {
		return rectBlocked(e.x, e.y, e.width, e.height);
	}

	public static Entity find(final short id, final byte kind) {
		for (int i = 0; i < Stage.entities.size(); ++i) {
			// Every entity is cast to Monster, so any other kind in the list throws.
			final Monster m = (Monster) Stage.entities.get(i);
			if (m.id == id && m.kind == kind) {
				return m;
			}
		}
		return null;
	}

	public final void stopMoving() {
		vx = 0;
		vy = 0;
	}

	public final void startWalk(final int speed) {
		// Facings 0 and 2 move on x only, and 1 and 3 on y only.
		vx = facing == 0 ? -speed : facing == 2 ? speed : 0;
		vy = facing == 1 ? -speed : facing == 3 ? speed : 0;
	}

	/**
	 * Faces the target along the larger axis and walks there.
	 */
	public final void turnBack() {
		final int dx = targetX - x;
		final int dy = targetY - y;
		// On a tie the vertical axis wins.
		if (Rand.abs(dx) > Rand.abs(dy)) {
			facing = dx < 0 ? 0 : 2;
		} else {
			facing = dy < 0 ? 1 : 3;
		}
		state = 1;
		// roamRange is used as the walking speed.
		startWalk(roamRange);
	}

	public final void clearPath() {
		route = null;
	}

	public final void repath() {
		route = new Route(x, y, targetX, targetY);
	}

	public final void refreshRoute() {
		targetX = x;
		targetY = y;
		route = null;
	}

	/**
	 * A move into a wall is undone; a pending route step moves 2 px.
	 */
	public final void updateMovement() {
		if (isBlocked(this)) {
			// This backs out one step of vx, vy, so it only undoes a move of exactly that size.
			x -= vx;
			y -= vy;
			stopMoving();
		}
		if (stepDir != -1) {
			// The route step is taken once and then cleared, so each set stepDir moves 2 px a
			// single time.
			x += stepDir == 0 ? -2 : stepDir == 2 ? 2 : 0;
			y += stepDir == 1 ? -2 : stepDir == 3 ? 2 : 0;
			stepDir = -1;
		}
	}

	public final void updateAnimation() {
		++tick;
		if (invulnerable > 0) {
			--invulnerable;
		}
		// State 2 is the short pause after handing a task on.
		if (state == 2 && tick >= 10) {
			// The pause lasts until tick reaches 10.
			state = 0;
		}
	}

	/**
	 * Stage draws in depth order, so lower entities are drawn over higher ones.
	 */
	public final void syncDepth(final int depth) {
		this.depth = y;
	}
}
