/*
 * JUnit tests of ChoiceDialog driven through Game's static input. Each test resets touch mode,
 * keys and the hud and sets up three options, then feeds in key presses, taps, button presses or a
 * confirmed option, and reads private fields by reflection. The tests cover the panel height in
 * both layouts, arrow and fire handling, the notice for an unanswered use request, how the
 * quantity prompt reads typed text, and a merge followed by the Confirm and Close choice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.ObjectList;
import java.awt.Point;
import java.awt.image.BufferedImage;
import org.junit.Before;
import org.junit.Test;

public class ChoiceDialogTest {

	private final ChoiceDialog dialog = new ChoiceDialog();
	/**
	 * The dialog writes into this array, as the merge test shows by finding the new option at
	 * index 0.
	 */
	private final Option[] options = { new Option((short) 10, (byte) 5, 1),
			new Option((short) 11, (byte) 2, 3), new Option((short) 12, (byte) 1, 2) };

	@Before
	public final void setUp() {
		Game.touch = false;
		Game.clearInput();
		Game.hud.panel = dialog;
		dialog.setup("Merge the ingredients into the item on the right?", options);
	}

	/**
	 * Private fields are read by name, so renaming one in ChoiceDialog breaks these tests at run
	 * time rather than at compile time.
	 */
	private Object field(final String name) throws Exception {
		final java.lang.reflect.Field f = ChoiceDialog.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(dialog);
	}

	private Button button(final int i) throws Exception {
		return (Button) ((ObjectList) field("buttons")).get(i);
	}

	/**
	 * Sets both the key and the one-frame pressed flag, in the same way as Main's key listener.
	 */
	private static void press(final int key) {
		Game.keys[key] = true;
		Game.pressed = true;
	}

	@Test
	public final void setupLaysOutBothLayoutsAndATapPresses() throws Exception {
		// Without touch the panel is 196 high; set up again in touch mode it is 176.
		assertEquals(196, field("panelHeight"));
		dialog.draw(new Graphics(new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB).getGraphics()));
		Game.touch = true;
		dialog.setup("Merge the ingredients into the item on the right?", options);
		assertEquals(176, field("panelHeight"));
		// Offsets 25 and 8 double to 50 and 16, within 60 and 20, so the tap lands on button 0,
		// and pressing it opens a prompt.
		Game.tap = new Point(button(0).x + 25, button(0).y - 8);
		dialog.update();
		assertNotNull(Game.dialog);
	}

	@Test
	public final void arrowsMoveTheHighlightAndFirePresses() throws Exception {
		press(2);
		dialog.update();
		assertFalse(button(0).highlighted);
		assertTrue(button(1).highlighted);
		press(0);
		dialog.update();
		assertTrue(button(0).highlighted);
		press(5);
		dialog.update();
		assertNotNull(Game.dialog);
	}

	@Test
	public final void withNoServerTheUseRequestIsDropped() throws Exception {
		// Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
		// connection attempt fails.
		final java.net.ServerSocket closed = new java.net.ServerSocket(0);
		Config.port = closed.getLocalPort();
		closed.close();
		dialog.handleButton(1, 0);
		assertEquals(Strings.USED, Game.notice);
	}

	/**
	 * Opens the quantity prompt with button id 3, types each character, presses the prompt's
	 * button, which must close the prompt, and returns the stored quantity.
	 */
	private short quantity(final String typed) throws Exception {
		dialog.handleButton(3, 0);
		for (final char c : typed.toCharArray()) {
			Game.dialog.input.type(c);
		}
		Game.dialog.button.press();
		assertNull(Game.dialog);
		return (Short) field("quantity");
	}

	@Test
	public final void theQuantityPromptTakesOnlyAPositiveShort() throws Exception {
		// "a7" keeps only the 7; an empty entry, 0 and 40000, which is past the short maximum of
		// 32767, all give 1.
		assertEquals(7, quantity("a7"));
		assertEquals(1, quantity(""));
		assertEquals(1, quantity("0"));
		assertEquals(1, quantity("40000"));
	}

	@Test
	public final void aConfirmedOptionMergesThenConfirmAndCloseAreOffered() throws Exception {
		final Option made = new Option((short) 20, (byte) 1, 2);
		dialog.confirmOption(made);
		// After the merge the made option sits at index 0 and the weights read 6 and 4, twice
		// their starting 3 and 2.
		assertSame(made, options[0]);
		assertEquals(6, options[1].weight);
		assertEquals(4, options[2].weight);
		// Thirty-three updates leave no buttons; the next update brings up Confirm as the first
		// one, and then right plus fire closes the hud.
		for (int i = 0; i < 33; ++i) {
			dialog.update();
		}
		assertTrue(((ObjectList) field("buttons")).isEmpty());
		dialog.update();
		assertEquals(Strings.CONFIRM, button(0).label);
		press(2);
		dialog.update();
		press(5);
		dialog.update();
		assertNull(Game.hud.panel);
	}
}
