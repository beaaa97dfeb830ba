/*
 * Holds the room's entities and free-flying effects as static lists, updating and drawing them
 * each frame. Update runs every entity first, then advances the effects and drops those that are
 * done. Draw paints the tile map, sorts the entities by depth, draws each with its dust puffs and
 * listeners, and finally draws the effects on top. Dispatch passes a task down a group list.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.ObjectList;

/**
 * The room's monsters and effects.
 */
public final class Stage {

	public static ObjectList entities = new ObjectList();
	public static ObjectList effects = new ObjectList();
	/** The kind-0 monster that the others face. */
	public static Monster partner;
	/** While it is in state 4, leader commands do nothing. */
	public static Monster leader;

	public static void update() {
		for (int i = 0; i < entities.size(); ++i) {
			((Entity) entities.get(i)).update();
		}
		for (int i = 0; i < effects.size(); ++i) {
			final Effect effect = (Effect) effects.get(i);
			effect.update();
			if (effect.done) {
				// Removing an effect shifts the rest left, so i steps back to visit the effect
				// that moved into this slot.
				effects.removeAt(i);
				--i;
			}
		}
	}

	public static void draw(final Graphics g) {
		for (int r = 0; r < Game.map.tiles.length; ++r) {
			for (int c = 0; c < Game.map.tiles[r].length; ++c) {
				g.setColor(Game.map.tiles[r][c] == 1 ? 0x505050 : 0x8A7A5A);
				g.fillRect(c * 16, r * 16, 16, 16);
			}
		}
		// Ascending depth: higher-depth entities are drawn later and so appear over lower ones.
		entities.sort((a, b) -> ((Entity) a).depth - ((Entity) b).depth);
		for (int i = 0; i < entities.size(); ++i) {
			final Monster m = (Monster) entities.get(i);
			if (!m.removed) {
				m.render(g, 0);
				g.setColor(0xC8B89A);
				for (int j = 0; j < m.effects.size(); ++j) {
					final Particle p = (Particle) m.effects.get(j);
					// Each puff sits near the monster's bottom edge: for a 16 px tall monster its
					// top is 6 px below the particle's y.
					g.fillRect(p.x - 1, p.y + m.height / 2 - 2, 3, 3);
				}
				m.drawListeners(g);
			}
		}
		for (int i = 0; i < effects.size(); ++i) {
			((Effect) effects.get(i)).draw(g);
		}
	}

	/**
	 * The effect is handed back without being added to the list.
	 */
	public static Effect spawnMoving(final short type, final int delay, final int x, final int y,
			final int tx, final int ty) {
		return new Effect(delay, x, y, tx, ty);
	}

	public static void spawn(final short type, final int delay, final int x, final int y,
			final byte facing, final Entity owner) {
		// The effect starts and ends at x, y, so once its delay has passed it only lingers and is
		// done on its fifth update.
		effects.add(new Effect(delay, x, y, x, y));
	}

	/**
	 * The next member of the group after from that is not dying takes the task; with none it is
	 * dropped.
	 */
	public static void dispatch(final Task task, final Monster from, final ObjectList group) {
		// Members before from are never asked, so a task only moves down the list.
		for (int i = group.indexOf(from) + 1; i < group.size(); ++i) {
			final Monster m = (Monster) group.get(i);
			if (m.state != 4) {
				m.assignTask(task, group);
				return;
			}
		}
	}
}
