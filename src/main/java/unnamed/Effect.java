package unnamed;

import com.silvershield.onepiece.Graphics;

/**
 * A placeholder dot that waits its delay, flies 8 px a frame to its end and lingers a little.
 */
public final class Effect {

	public int ttl;
	public boolean done;
	private int x;
	private int y;
	private int linger;
	private final int tx;
	private final int ty;

	public Effect(final int delay, final int x, final int y, final int tx, final int ty) {
		// A negative ttl counts the delay down, and update does nothing until it reaches 0.
		ttl = -delay;
		this.x = x;
		this.y = y;
		this.tx = tx;
		this.ty = ty;
	}

	public final void update() {
		if (ttl++ < 0) {
			return;
		}
		final int d = Entity.distance(x, y, tx, ty);
		if (d > 8) {
			// This moves 8 px along the line to the end. For example, 30, 40 away (d 50) steps by
			// 4, 6, as the division truncates.
			x += (tx - x) * 8 / d;
			y += (ty - y) * 8 / d;
		} else {
			x = tx;
			y = ty;
			// At the end, done is set on the fifth frame there.
			done = ++linger > 4;
		}
	}

	public final void draw(final Graphics g) {
		drawAt(g, 0, 0);
	}

	public final void drawAt(final Graphics g, final int ox, final int oy) {
		g.setColor(0xFFF0A0);
		g.fillRect(x + ox - 2, y + oy - 2, 5, 5);
	}
}
