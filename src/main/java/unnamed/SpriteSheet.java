/*
 * Cuts one frame out of a horizontal strip on each draw and hands it to the game's Graphics.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import java.awt.image.BufferedImage;

/**
 * Frames of equal width side by side in one strip.
 */
public final class SpriteSheet {

	private final BufferedImage strip;
	private final int frameWidth;

	public SpriteSheet(final BufferedImage strip, final int frames) {
		this.strip = strip;
		// Integer division drops leftover columns: a 100 px strip over 6 frames gives 16 px
		// frames.
		frameWidth = strip.getWidth() / frames;
	}

	public final void draw(final int frame, final int x, final int y, final int transform,
			final int anchor, final Graphics g) {
		g.drawImage(strip.getSubimage(frame * frameWidth, 0, frameWidth, strip.getHeight()), x, y,
				anchor);
	}
}
