package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.text.BodyFont;

/**
 * An item in the choice dialog; chosen hides it.
 */
public final class Option {

	public final short itemId;
	public final byte price;
	public int weight;
	public final int icon;
	public boolean chosen;

	public Option(final short itemId, final byte price, final int weight) {
		this.itemId = itemId;
		this.price = price;
		this.weight = weight;
		// The icon number is the item id.
		icon = itemId;
	}

	/**
	 * A placeholder square centred on x, y.
	 */
	public final void drawIcon(final Graphics g, final int x, final int y, final int size) {
		g.setColor(0x40A0C0);
		// The square is two thirds of size. For example, size 30 gives 20 px, starting 10 px left
		// of and above the centre.
		g.fillRect(x - size / 3, y - size / 3, size * 2 / 3, size * 2 / 3);
	}

	/**
	 * Writes count at the lower right of the square centred on x, y.
	 */
	public final void draw(final Graphics g, final int x, final int y, final int size,
			final int flags, final int icon, final short count) {
		// Only count is drawn, at half a size right and down from the centre, less 8 px.
		BodyFont.draw(g, String.valueOf(count), x + size / 2, y + size / 2 - 8, 2);
	}
}
