/*
 * Stand-in for the onepiece engine's screen, which can't be had: a fixed 240 x 320 display.
 */
package com.silvershield.onepiece;

public final class Screen {

	public static int width = 240;
	public static int height = 320;
	public static int centerX = width / 2;
	public static int centerY = height / 2;
}
