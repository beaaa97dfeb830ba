package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.Screen;
import com.silvershield.onepiece.text.BodyFont;
import java.awt.Point;
import java.util.Arrays;

/**
 * The game's shared state. Keys: 0 left, 1 up, 2 right, 3 down, 5 fire.
 */
public final class Game {

	public static final int lineHeight = 12;
	public static boolean touch;
	public static Hud hud = new Hud();
	public static Prompt dialog;
	public static TileMap map;
	/** Milliseconds of play. */
	public static long time;
	public static int frame;
	/**
	 * Indexed by the key numbers above. Main never sets index 4.
	 */
	public static boolean[] keys = new boolean[6];
	/** Set when a key goes down, cleared after each frame. */
	public static boolean pressed;
	/** Where the screen was tapped this frame, null if it wasn't. */
	public static Point tap;
	public static String notice;
	private static long noticeUntil;

	public static boolean isPressed(final int k) {
		// This only reads the key. It stays down until cleared.
		return keys[k];
	}

	public static void consume(final int k) {
		clearKey(k);
	}

	public static void clearKey(final int k) {
		keys[k] = false;
	}

	public static boolean wasPressed() {
		return pressed;
	}

	public static Prompt openDialog(final String title, final Button button,
			final boolean numeric, final String caption) {
		return new Prompt(title, button, numeric, caption);
	}

	public static void clearInput() {
		dialog = null;
		// This also closes any prompt, so keys go back to Game.keys.
		Arrays.fill(keys, false);
	}

	public static void showNotice(final String text, final boolean flag) {
		notice = text;
		// Shown for 2000 ms of game time. A new notice replaces the old one and restarts the time.
		noticeUntil = time + 2000;
	}

	public static void showMessage(final String text) {
		showNotice(text, false);
	}

	public static void draw(final Graphics g) {
		// The prompt is drawn first, and the notice strip goes over it.
		if (dialog != null) {
			dialog.draw(g);
		}
		// A strip 16 px high, 8 px above the bottom edge.
		if (notice != null && time < noticeUntil) {
			g.setColor(0x000000);
			g.fillRect(0, Screen.height - 24, Screen.width, 16);
			BodyFont.draw(g, notice, Screen.centerX, Screen.height - 22, 2);
		}
	}
}
