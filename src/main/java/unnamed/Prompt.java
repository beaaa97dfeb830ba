/*
 * Builds a text prompt around a given button: the constructor makes the input, moves the button 30
 * px below the screen centre, keeps its label and highlights it. Draw paints a 180 x 100 panel
 * centred on the screen with the caption, the title, the typed text with a trailing underscore as
 * cursor, and the button.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.Screen;
import com.silvershield.onepiece.text.BodyFont;

/**
 * A box in the middle of the screen asking for text, with the button that takes it.
 */
public final class Prompt {

	public final TextInput input;
	public final Button button;
	private final String title;
	private final String caption;

	public Prompt(final String title, final Button button, final boolean numeric,
			final String caption) {
		this.title = title;
		this.button = button;
		this.caption = caption;
		input = new TextInput(numeric);
		// A null icon makes the button draw as a labelled box.
		button.place(Screen.centerX, Screen.centerY + 30, null, button.label);
		button.highlighted = true;
	}

	public final void draw(final Graphics g) {
		Draw.panel(g, Screen.centerX - 90, Screen.centerY - 50, 180, 100);
		BodyFont.draw(g, caption, Screen.centerX, Screen.centerY - 44, 2);
		BodyFont.draw(g, title, Screen.centerX, Screen.centerY - 28, 2);
		Draw.box(g, Screen.centerX - 40, Screen.centerY - 12, 80, 16, (byte) 0, 3);
		BodyFont.draw(g, input.text() + "_", Screen.centerX, Screen.centerY - 10, 2);
		button.draw(g, button.x, button.y);
	}
}
