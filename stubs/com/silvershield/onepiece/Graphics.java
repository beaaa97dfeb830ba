/*
 * Stand-in for the onepiece engine, which can't be had: draws through java.awt, with only the
 * members the game calls.
 */
package com.silvershield.onepiece;

import java.awt.Color;
import java.awt.Image;

public final class Graphics {

	public final java.awt.Graphics awt;

	public Graphics(final java.awt.Graphics awt) {
		this.awt = awt;
	}

	public final void setClip(final int x, final int y, final int w, final int h) {
		awt.setClip(x, y, w, h);
	}

	public final void setColor(final int rgb) {
		awt.setColor(new Color(rgb));
	}

	public final void fillRect(final int x, final int y, final int w, final int h) {
		awt.fillRect(x, y, w, h);
	}

	public final void fillRoundRect(final int x, final int y, final int w, final int h,
			final int arcW, final int arcH) {
		awt.fillRoundRect(x, y, w, h, arcW, arcH);
	}

	/**
	 * Anchor bit 1 centres the image on x, bit 2 on y.
	 */
	public final void drawImage(final Image img, final int x, final int y, final int anchor) {
		awt.drawImage(img, x - (anchor & 1) * img.getWidth(null) / 2,
				y - (anchor >> 1 & 1) * img.getHeight(null) / 2, null);
	}
}
