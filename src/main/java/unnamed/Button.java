/*
 * Draws a rounded 60 x 20 box with its label centred on the given point, or its icon in place of
 * both, and on press calls the owning panel's handleButton with its id and extra. In touch mode
 * tick presses it when the frame's tap falls inside, clearing Game.tap first so that buttons
 * ticked after it in the same frame no longer see that tap.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.text.BodyFont;
import java.awt.Image;

/**
 * A button centred on x, y that hands its id to its owner when pressed.
 */
public final class Button {

	public static final int WIDTH = 60;
	public static final int HEIGHT = 20;

	public String label;
	public boolean highlighted;
	public int x;
	public int y;
	private final int id;
	private final int extra;
	private final Panel owner;
	private Image icon;

	/**
	 * Extra defaults to 0.
	 */
	public Button(final String label, final int id, final Panel owner) {
		this(label, id, 0, owner);
	}

	public Button(final String label, final int id, final int extra, final Panel owner) {
		this.label = label;
		this.id = id;
		this.extra = extra;
		this.owner = owner;
	}

	/**
	 * The label is replaced too, so a caller that wants to keep it passes the current one back.
	 */
	public final void place(final int x, final int y, final Image icon, final String label) {
		this.x = x;
		this.y = y;
		this.icon = icon;
		this.label = label;
	}

	/**
	 * The x, y passed here set where it is drawn; the stored x, y are what tick hit-tests against.
	 */
	public final void draw(final Graphics g, final int x, final int y) {
		if (icon != null) {
			g.drawImage(icon, x, y, 3);
			return;
		}
		g.setColor(highlighted ? 0xC07020 : 0x7A6040);
		// Half the size is taken off so the box is centred: at 120, 190 it spans 90 to 150 across
		// and 180 to 200 down.
		g.fillRoundRect(x - WIDTH / 2, y - HEIGHT / 2, WIDTH, HEIGHT, 6, 6);
		BodyFont.draw(g, label, x, y - 6, 2);
	}

	public final void press() {
		owner.handleButton(id, extra);
	}

	/**
	 * In touch mode a tap inside presses the button, and is used up.
	 */
	public final void tick() {
		// Doubling the offset avoids halving the size: a tap 30 px right of centre is inside since
		// 60 <= 60, while one 31 px right is not.
		if (Game.touch && Game.tap != null && Rand.abs(Game.tap.x - x) * 2 <= WIDTH
				&& Rand.abs(Game.tap.y - y) * 2 <= HEIGHT) {
			Game.tap = null;
			press();
		}
	}
}
