package unnamed;

import com.silvershield.onepiece.Graphics;

/**
 * What the hud shows. Inner is a panel shown beneath this one.
 */
public abstract class Panel {

	public Panel inner;

	public abstract void draw(Graphics g);

	public abstract void update();

	/**
	 * Ids a panel doesn't know are ignored.
	 */
	public void handleButton(final int id, final int extra) {
	}

	public void closeChild(final Panel child) {
		// Only the current inner is cleared. Any other child leaves it in place.
		if (inner == child) {
			inner = null;
		}
		// Whatever was on screen, this panel becomes the hud's panel again.
		Game.hud.panel = this;
	}
}
