/*
 * Stand-in for the onepiece engine's body font, which can't be had: java.awt text with a fixed
 * advance of 6 px a character.
 */
package com.silvershield.onepiece.text;

import com.silvershield.onepiece.Graphics;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

public final class BodyFont {

	static final int ADVANCE = 6;

	/**
	 * Word-wraps s into lines of at most width pixels.
	 */
	public static String[] wrap(final String s, final int width) {
		final ArrayList<String> lines = new ArrayList<>();
		String line = "";
		for (final String word : s.split(" ")) {
			if (!line.isEmpty() && (line.length() + 1 + word.length()) * ADVANCE > width) {
				lines.add(line);
				line = "";
			}
			line = line.isEmpty() ? word : line + " " + word;
		}
		lines.add(line);
		return lines.toArray(new String[0]);
	}

	/**
	 * Light text; align 2 centres it on x; y is its top.
	 */
	public static void draw(final Graphics g, final String s, final int x, final int y,
			final int align) {
		draw(g, s, x, y, align, Font.PLAIN, Color.WHITE);
	}

	static void draw(final Graphics g, final String s, final int x, final int y, final int align,
			final int style, final Color color) {
		g.awt.setColor(color);
		g.awt.setFont(new Font(Font.MONOSPACED, style, 10));
		g.awt.drawString(s, align == 2 ? x - s.length() * ADVANCE / 2 : x, y + 9);
	}
}
