/*
 * Static drawing helpers: one-colour placeholder images made with AWT once when the class loads, a
 * panel and a box filled as rounded rectangles through the game's Graphics, and an integer clamp.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import java.awt.Color;
import java.awt.image.BufferedImage;

public final class Draw {

	/** Placeholder art: one plain colour. */
	public static final BufferedImage ARROW = image(10, 10, 0xF0D040);
	/**
	 * A 96 x 16 strip cut into 6 frames gives frames 16 px wide.
	 */
	public static final SpriteSheet monsterSheet = new SpriteSheet(image(96, 16, 0x30A030), 6);

	static BufferedImage image(final int w, final int h, final int rgb) {
		final BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		final java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, w, h);
		return img;
	}

	public static void panel(final Graphics g, final int x, final int y, final int w, final int h) {
		g.setColor(0x28283C);
		g.fillRoundRect(x, y, w, h, 8, 8);
	}

	/**
	 * Top-left at x, y.
	 */
	public static void box(final Graphics g, final int x, final int y, final int w, final int h,
			final byte style, final int arc) {
		g.setColor(0x50506E);
		g.fillRoundRect(x, y, w, h, arc, arc);
	}

	/**
	 * Holds v in 0..max; with wrap, past one end goes to the other.
	 */
	public static int clamp(final int v, final int max, final boolean wrap) {
		// With max 5: -1 gives 0, or 5 with wrap; 6 gives 5, or 0 with wrap; values from 0 to 5
		// pass unchanged.
		if (v < 0) {
			return wrap ? max : 0;
		}
		if (v > max) {
			return wrap ? 0 : max;
		}
		return v;
	}
}
