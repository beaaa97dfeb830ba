/*
 * Stand-in for the onepiece engine's title font, which can't be had: dark bold text.
 */
package com.silvershield.onepiece.text;

import com.silvershield.onepiece.Graphics;
import java.awt.Color;
import java.awt.Font;

public final class TitleFont {

	public static void draw(final Graphics g, final String s, final int x, final int y,
			final int align) {
		BodyFont.draw(g, s, x, y, align, Font.BOLD, Color.DARK_GRAY);
	}
}
