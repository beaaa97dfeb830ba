/*
 * Base class for map monsters built from templates. It handles idle roaming, a leash to a home
 * spot, pursuit of queued orders, a knock-back and fade on death, and a timed respawn. update runs
 * every frame: it counts down cooldowns, takes the next queued order when none is active, moves by
 * velocity, syncs over the network from time to time, then runs the movement and animation hooks.
 * Orders go from assignTask into pendingOrders, are taken by takeNextTask, checked in pursue, and
 * passed to Stage.dispatch through onTaskComplete and releaseTask. State 0 is idle, 1 walking, 2
 * released and 4 dying, handled by die, updateDeath and checkRespawn.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.ObjectList;

public class Monster extends Entity {

	public byte kind;
	public int frameIndex;

	public int patience;
	public int fadeTicks;
	public int idleChance;
	public int orderTimeout;
	public int fadeLimit;

	public int sightRange;
	public int knockbackTimer;
	public int attackRange;

	/**
	 * Registry searched by findTemplate; it starts empty in the static initializer.
	 */
	public static ObjectList templates;

	public boolean taskAssigned;
	public boolean dirty;
	private long lastActionTime;

	/**
	 * Remaining bounce strength for the death knock-back; each bounce in updateDeath takes 2 from
	 * it.
	 */
	private int bounceCount;
	private long deathTime;
	/**
	 * Ticks that patrol keeps the monster forced idle, counted down once per call.
	 */
	private long stateTicks;
	/**
	 * Ticks since the last idle or walk switch, compared with patience to decide the next switch.
	 */
	private long pauseTicks;

	public ObjectList effects;
	private ObjectList listeners;

	private int idleCounter;

	public Monster(final short id, final int x, final int y) {
		this.taskAssigned = false;
		this.dirty = false;
		this.effects = new ObjectList();
		this.listeners = new ObjectList();
		this.idleChance = 24;
		this.idleCounter = 0;
		this.id = id;
		this.targetX = x;
		this.targetY = y;
		this.startX = x;
		this.startY = y;
		this.scale = 1;
	}

	/**
	 * Type 1 gives a Boss and any other type a Grunt; an unknown type returns null, so callers
	 * must check the result.
	 */
	public static Monster create(final short id, final int x, final int y,
			final short type) {
		final MonsterTemplate template = findTemplate(type);
		if (template == null) {
			return null;
		}
		if (template.type == 1) {
			return new Boss(id, x, y, template);
		}
		return new Grunt(id, x, y, template);
	}

	@Override
	public final void render(final Graphics g, final int oy) {
		// Only sprite sets 1 and 2 draw, each cycling three frames every three game frames; set 2
		// at frame 7 draws 3 + 2 = 5. In mode 1 the sprite shifts 2 pixels, leftward when mirror
		// is 2.
		if (spriteSet == 1 || spriteSet == 2) {
			int xOffset = 0;
			if (mode == 1) {
				xOffset = 2;
				if (mirror == 2) {
					xOffset = -2;
				}
			}
			Draw.monsterSheet.draw((spriteSet - 1) * 3 + Game.frame / 3 % 3, x
					+ xOffset, y + oy, 0, 3, g);
		}
	}

	@Override
	public void update() {
		if (attackCooldown >= 0) {
			--attackCooldown;
		}
		// The first update after removal enters state 4 and stamps deathTime for the respawn
		// timer.
		if (removed && state != 4) {
			state = 4;
			deathTime = Game.time;
		}
		if (order == null) {
			takeNextTask();
		}
		// Once invulnerability has run out, the counter rises each live frame, and on reaching 21
		// the monster enters state 4 with the current time and the counter restarts.
		if (invulnerable <= 0) {
			if (state != 4) {
				idleCounter++;
			}
			if (idleCounter > 20) {
				state = 4;
				deathTime = Game.time;
				idleCounter = 0;
			}
		}
		x += vx;
		y += vy;
		// Local monsters resync on every 20th frame; integer division means at least 6 whole
		// seconds must pass since syncAt.
		if (!remote && Game.frame % 20 == 0
				&& (Game.time - syncAt) / 1000L > 5L) {
			syncAt = Game.time;
			Network.instance().sync(id);
		}
		updateMovement();
		updateAnimation();
		syncDepth(depth);
	}

	/**
	 * Idle or walking monsters turn toward the partner within three times the aggro range, and an
	 * idle one closer than 24 sets its target 24 pixels away on the far side.
	 */
	public final void faceTarget() {
		if (state == 1 || state == 0) {
			final int d = Entity.distance(x, y, Stage.partner.x,
					Stage.partner.y);
			if (d < Config.aggro * 3) {
				if (x < Stage.partner.x) {
					mirror = 2;
				} else {
					mirror = 0;
				}
			}
			if (d < 24 && state == 0) {
				if (x < Stage.partner.x) {
					targetX = x - 24;
				} else {
					targetX = x + 24;
				}
			}
		}
	}

	/**
	 * Particles age on each call and are dropped at age 6, the first age where age/2 > 2. In mode
	 * 4 a walking monster adds a new particle every third tick at its next position.
	 */
	public final void tickEffects() {
		for (int i = 0; i < effects.size(); ++i) {
			final Particle e = (Particle) effects.get(i);
			++e.age;
			if (e.age / 2 > 2) {
				effects.remove(e);
				--i;
			}
		}
		if (Config.mode == 4 && state == 1 && tick % 3 == 0) {
			final Particle p = new Particle(x + vx, y + vy);
			p.frame = facing == 2 ? 2 : 0;
			effects.add(p);
		}
	}

	/**
	 * Orders run in queue order. Without taskAssigned the order is completed and released at once,
	 * so only orders queued by assignTask stay active.
	 */
	private void takeNextTask() {
		if (pendingOrders.size() > 0) {
			order = (PendingTask) pendingOrders.get(0);
			target = order.monster;
			clearPath();
			pendingOrders.removeAt(0);
			lastActionTime = Game.time;
			if (!taskAssigned) {
				order.task = task;
				onTaskComplete(order.task, order.group);
			}
		}
	}

	/**
	 * Linear scan that returns the first template with a matching id, or null.
	 */
	public static MonsterTemplate findTemplate(final int type) {
		for (int i = 0; i < templates.size(); ++i) {
			final MonsterTemplate m = (MonsterTemplate) templates.get(i);
			if (m.id == type) {
				return m;
			}
		}
		return null;
	}

	public final void patrol() {
		// The leash is 1.5 times sightRange, e.g. 60 for a sightRange of 40. The monster jumps
		// home when both spots are free, otherwise it walks back. Inside it, only a monster stuck
		// in a wall jumps home; the others roam.
		if (Entity.distance(x, y, homeX, homeY) > sightRange + sightRange / 2) {
			if (!Entity.isBlocked(this)
					&& !Entity.rectBlocked(homeX, homeY, width, height)) {
				x = homeX;
				y = homeY;
				targetX = homeX;
				targetY = homeY;
			} else {
				targetX = homeX;
				targetY = homeY;
				turnBack();
			}
		} else if (Entity.isBlocked(this)
				&& !Entity.rectBlocked(homeX, homeY, width, height)) {
			x = homeX;
			y = homeY;
			targetX = homeX;
			targetY = homeY;
		} else {
			// pauseTicks rises on every call and each branch below zeroes it when it switches
			// state, so it measures time spent in the current state.
			++pauseTicks;
			if (state != 4) {
				// A positive stateTicks holds the monster still until it runs down.
				if (stateTicks > 0L) {
					pauseTicks = 0L;
					state = 0;
					vy = 0;
					vx = 0;
					--stateTicks;
				} else if (Entity.distance(x + vx, y + vy, Stage.partner.x,
						Stage.partner.y) < 50) {
					if (state == 1) {
						if ((pauseTicks > patience / 3 && Rand.nextInt(20) == 0)
								|| Entity.distance(x + vx, y + vy, homeX, homeY) >= sightRange
										- roamRange) {
							pauseTicks = 0L;
							state = 0;
							vy = 0;
							vx = 0;
							if (x > Stage.partner.x) {
								facing = 0;
							} else {
								facing = 2;
							}
						}
					} else if (state == 0 || Rand.nextInt(30) == 0) {
						vy = vx = 0;
						if (pauseTicks > patience) {
							pauseTicks = 0L;
							state = 1;
							facing = Rand.nextInt(4);
							chooseDirection(roamRange - 2);
						}
						if (x > Stage.partner.x) {
							facing = 0;
						} else {
							facing = 2;
						}
					}
				} else if (state == 1) {
					if ((pauseTicks > patience / 2
							&& Rand.nextInt(idleChance) == 0)
							|| Entity.distance(x + vx, y + vy, homeX, homeY) >= sightRange
									- roamRange) {
						pauseTicks = 0L;
						state = 0;
						vy = vx = 0;
					}
				} else if (state == 0) {
					vy = vx = 0;
					if (pauseTicks > patience / 2
							|| Rand.nextInt(idleChance) == 0) {
						pauseTicks = 0L;
						state = 1;
						facing = Rand.nextInt(4);
						chooseDirection(roamRange);
					}
				}
				// Beyond sightRange from home, the larger axis gap picks a facing back toward home
				// and a new walk starts that way.
				if (Entity.distance(x, y, homeX, homeY) > sightRange) {
					if (Rand.abs(x - homeX) > Rand.abs(y - homeY)) {
						if (x > homeX) {
							facing = 0;
						} else {
							facing = 2;
						}
					} else if (y > homeY) {
						facing = 1;
					} else {
						facing = 3;
					}
					chooseDirection(roamRange);
				}
			}
		}
	}

	/**
	 * Sets velocity along facing (0 left, 1 up, 2 right, 3 down) with a random sideways drift; a
	 * drift of size over 1 lowers speed by one. A zero horizontal speed has a 1-in-3 chance of
	 * stopping the walk, and facing ends as 2 for rightward motion and 0 otherwise.
	 */
	private void chooseDirection(int speed) {
		final int random = Rand.nextSigned(3);
		if (Rand.abs(random) > 1) {
			--speed;
		}
		switch (facing) {
		case 1: {
			vx = random;
			vy = -speed;
			break;
		}
		case 0: {
			vx = -speed;
			vy = random;
			break;
		}
		case 2: {
			vx = speed;
			vy = random;
			break;
		}
		case 3: {
			vx = random;
			vy = speed;
			break;
		}
		}
		if (vx == 0 && Rand.nextInt(3) == 0) {
			pauseTicks = 0L;
			state = 0;
			vx = vy = 0;
		}
		if (vx > 0) {
			facing = 2;
		} else {
			facing = 0;
		}
	}

	/**
	 * Cycle used while a target is held: walking stops after patience or on a 1-in-16 roll and
	 * faces the target if there is one; idle starts a walk through startWalk after half of
	 * patience or on a 1-in-12 roll.
	 */
	public final void roam() {
		++pauseTicks;
		if (state == 4) {
			return;
		}
		if (state == 1) {
			if (pauseTicks > patience || Rand.nextInt(16) == 0) {
				pauseTicks = 0L;
				state = 0;
				vy = vx = 0;
				if (target != null) {
					if (x > target.x) {
						facing = 0;
					} else {
						facing = 2;
					}
				}
			}
		} else if (state == 0) {
			vy = vx = 0;
			if (pauseTicks > patience / 2 || Rand.nextInt(12) == 0) {
				pauseTicks = 0L;
				state = 1;
				facing = Rand.nextInt(4);
				startWalk(roamRange);
			}
		}
	}

	public final void pursue() {
		if (order != null) {
			// An order expires orderTimeout after it was taken, measured from lastActionTime.
			if (Game.time - lastActionTime > orderTimeout) {
				order.task = task;
				onTaskComplete(order.task, order.group);
				return;
			}
			if (order.monster == null) {
				order = null;
				return;
			}
			// The target tracks the ordered monster on each call; reaching attackRange completes
			// the order, otherwise a path is recomputed while either axis gap to it is 4 or more.
			targetX = order.monster.x;
			targetY = order.monster.y;
			if (Entity.distance(x + vx, y + vy, order.monster.x, order.monster.y) <= attackRange) {
				onTaskComplete(order.task, order.group);
				return;
			}
			if (Rand.abs(x - targetX) >= 4 || Rand.abs(y - targetY) >= 4) {
				repath();
			}
		}
	}

	/**
	 * Each call takes the next route step; when the route ends, a queued order may be taken, and
	 * with no order the monster goes idle and stops.
	 */
	public final void followRoute() {
		if (route != null) {
			final int step = route.nextStep();
			if (step != -1) {
				stepDir = step;
				return;
			} else {
				route = null;
				if (order == null) {
					takeNextTask();
				}
				if (order != null) {
					return;
				}
			}
		}
		state = 0;
		stopMoving();
	}

	/**
	 * Puts the monster at a random free spot near home with full invulnerability, and clears its
	 * target, order flag, knock-back and death counters; checkRespawn calls it.
	 */
	public final void reset() {
		pickRandomSpot();
		this.taskAssigned = false;
		this.target = null;
		if (mode == 0) {
			refreshRoute();
		}
		fadeTicks = 0;
		attackCooldown = -1;
		swing = 0;
		fadeLimit = 10;
		idleCounter = tick = 0;
		state = 0;
		pauseTicks = 0L;
		removed = false;
		knockVx = knockVy = 0;
		invulnerable = invulnerableTicks;
		knockbackTimer = bounceCount = 0;
	}

	public void pickRandomSpot() {
		int count = 0;
		boolean found;
		do {
			x = homeX + Rand.nextSigned(48);
			y = homeY + Rand.nextSigned(48);
			// tiles 1 and -1 are not usable; after 15 tries fall back to home
			final int tile = Game.map.tileAt(x, y);
			found = tile != 1 && tile != -1;
			if (++count > 15) {
				found = true;
				x = homeX;
				y = homeY;
			}
		} while (!found);
	}

	/**
	 * Each dying tick moves the body by the knock-back velocity. While knockbackTimer is positive
	 * it drops by 3 per tick, and when it runs out with bounceCount above 2 a shorter bounce
	 * starts and each velocity component moves 1 toward zero. Otherwise velocity halves by shift,
	 * which drives positive values to 0 but leaves -1 at -1. After fadeLimit ticks a type 92
	 * effect spawns at mid-height and removed is set.
	 */
	public final void updateDeath() {
		if (state == 4) {
			fadeTicks++;
			if (!removed) {
				x += knockVx;
				y += knockVy;
				if (knockbackTimer > 0) {
					knockbackTimer -= 3;
					if (knockbackTimer <= 0 && bounceCount > 2) {
						bounceCount -= 2;
						knockbackTimer = bounceCount;
						if (Rand.abs(knockVx) > 1) {
							knockVx -= knockVx / Rand.abs(knockVx);
						}
						if (Rand.abs(knockVy) > 1) {
							knockVy -= knockVy / Rand.abs(knockVy);
						}
					}
				} else {
					knockVx >>= 1;
					knockVy >>= 1;
				}
				if (fadeTicks >= fadeLimit) {
					Stage.spawn((short) 92, 0, x, y - height / 2,
							(byte) facing, this);
					removed = true;
				}
			}
		}
	}

	/**
	 * Runs every tenth frame while dying: with respawnSeconds set, a removed monster resets once
	 * more than that many whole seconds have passed since deathTime, and with none, respawnReady
	 * is set instead. The health bar is dropped in either case.
	 */
	public final void checkRespawn() {
		if (state == 4) {
			if (Game.frame % 10 == 0) {
				if (respawnSeconds > 0) {
					if (removed
							&& (Game.time - deathTime) / 1000L > respawnSeconds) {
						reset();
					}
				} else {
					respawnReady = true;
				}
			}
			if (healthBar != null) {
				healthBar = null;
			}
		}
	}

	/**
	 * Hands a complete order to Stage.dispatch, clears it and sets state 2 with tick restarted; an
	 * order missing its task or group is kept.
	 */
	public void releaseTask() {
		if (order != null && order.task != null && order.group != null) {
			Stage.dispatch(order.task, this, order.group);
			state = 2;
			tick = 0;
			order = null;
		}
	}

	/**
	 * Dispatches the current order and every queued one with this monster's task, which empties
	 * the queue. A null killer stops there, and modes other than 0 defer to Entity.die.
	 */
	@Override
	public final void die(final Entity killer) {
		fadeLimit = 10;
		invulnerable = 0;
		state = 4;
		deathTime = Game.time;
		refreshRoute();
		if (order != null && order.group != null && task != null) {
			Stage.dispatch(task, this, order.group);
		}
		while (pendingOrders.size() > 0) {
			order = (PendingTask) pendingOrders.get(0);
			if (order != null) {
				if (order.group != null && task != null) {
					Stage.dispatch(task, this, order.group);
				}
			}
			pendingOrders.remove(order);
		}
		order = null;
		if (killer == null) {
			return;
		}
		if (mode != 0) {
			super.die(killer);
			return;
		}
		final Entity pet = Entity.find(killer.id, (byte) 0);
		if (pet == null) {
			return;
		}
		// The offset from the killer's entity is doubled, then cut to two thirds until its length
		// is at most 20: (30,0) becomes 60, then 40, 26 and finally 17.
		int dx = x - pet.x << 1;
		int dy = y - pet.y << 1;
		while (Entity.length(dx, dy) > 20) {
			dx = (dx << 1) / 3;
			dy = (dy << 1) / 3;
		}
		// With timer and bounceCount at 0, updateDeath takes the halving branch from the first
		// tick.
		deathTime = Game.time;
		state = 4;
		vx = vy = 0;
		knockVx = dx;
		knockVy = dy;
		knockbackTimer = 0;
		bounceCount = 0;
		fadeLimit = 10;
		removed = false;
	}

	/**
	 * Default completion only releases the order; subclasses can override it.
	 */
	public void onTaskComplete(final Task task, final ObjectList monsters) {
		releaseTask();
	}

	/**
	 * Cancels the active order, if any, and appends a new order for this monster to the queue.
	 */
	public final void assignTask(final Task task, final ObjectList monsters) {
		if (order != null) {
			order.cancel();
		}
		pendingOrders.add(new PendingTask(this, monsters, task));
		// Setting taskAssigned keeps takeNextTask from completing this order immediately.
		taskAssigned = true;
	}

	/**
	 * Both leader helpers act on Stage.partner and do nothing while Stage.leader is in state 4.
	 */
	public final void resetLeader() {
		if (Stage.leader.state == 4) {
			return;
		}
		Stage.partner.pickRandomSpot();
	}

	public final void commandLeader(final int speed) {
		if (Stage.leader.state == 4) {
			return;
		}
		Stage.partner.chooseDirection(speed);
	}

	public final int getKind() {
		return kind;
	}

	/**
	 * Listener effects are updated on each call but never removed here; drawListeners draws each
	 * one at this monster's position.
	 */
	public final void tickListeners() {
		for (int i = 0; i < listeners.size(); ++i) {
			final Effect effect = (Effect) listeners.get(i);
			effect.update();
		}
	}

	public final void drawListeners(final Graphics g) {
		for (int i = 0; i < listeners.size(); ++i) {
			final Effect effect = (Effect) listeners.get(i);
			effect.drawAt(g, x, y);
		}
	}

	static {
		templates = new ObjectList();
	}
}
