/*
 * Starts the game: builds a walled map the size of the screen, three monster templates, four
 * monsters and a choice dialog, then opens a fixed-size window. The Swing key and mouse listeners
 * only record input into Game, and a 50 ms timer advances time, polls the network, updates the
 * stage, the panel and the prompt button, clears the frame's one-shot input and repaints. Painting
 * draws the stage, then the hud panel, or Game's prompt and notice when no panel is set.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.Screen;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Opens the room with its monsters and the choice dialog, and runs a frame every 50 ms. The
 * argument touch gives the touch layout.
 */
public final class Main {

	public static void main(final String[] args) {
		// Only an exact first argument "touch" turns on the touch layout.
		Game.touch = args.length > 0 && args[0].equals("touch");
		// Dividing by 16 gives whole tiles, so a 240 x 320 screen gives 15 columns by 20 rows.
		Game.map = new TileMap(Screen.width / 16, Screen.height / 16);
		for (int i = 0; i < 3; ++i) {
			// Template 1 is type 1, so kind 1 is built as a Boss and kinds 0 and 2 as Grunts.
			Monster.templates.add(new MonsterTemplate((short) i, i == 1 ? 1 : 0));
		}
		// Homes lie above and below the dialog, so the monsters show round it.
		Stage.leader = Monster.create((short) 1, 120, 276, (short) 1);
		Stage.partner = Monster.create((short) 2, 60, 36, (short) 0);
		Stage.entities.add(Stage.leader);
		Stage.entities.add(Stage.partner);
		Stage.entities.add(Monster.create((short) 3, 180, 36, (short) 2));
		Stage.entities.add(Monster.create((short) 4, 200, 280, (short) 2));
		final ChoiceDialog choice = new ChoiceDialog();
		choice.setup("Merge the ingredients into the item on the right?", new Option[] {
				new Option((short) 10, (byte) 5, 1), new Option((short) 11, (byte) 2, 3),
				new Option((short) 12, (byte) 1, 2) });
		Game.hud.panel = choice;

		final JPanel view = new JPanel() {
			@Override
			protected void paintComponent(final java.awt.Graphics awt) {
				final Graphics g = new Graphics(awt);
				Stage.draw(g);
				if (Game.hud.panel != null) {
					Game.hud.panel.draw(g);
				} else {
					Game.draw(g);
				}
			}
		};
		view.setPreferredSize(new Dimension(Screen.width, Screen.height));
		view.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				Game.tap = e.getPoint();
			}
		});
		view.setFocusable(true);
		view.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				final int code = e.getKeyCode();
				// While a prompt is open, every key goes to it: Enter presses its button,
				// Backspace erases and any other key is typed.
				if (Game.dialog != null) {
					if (code == KeyEvent.VK_ENTER) {
						Game.dialog.button.press();
					} else if (code == KeyEvent.VK_BACK_SPACE) {
						Game.dialog.input.erase();
					} else {
						Game.dialog.input.type(e.getKeyChar());
					}
				} else if (code >= KeyEvent.VK_LEFT && code <= KeyEvent.VK_DOWN) {
					// VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN are consecutive codes, so subtracting
					// VK_LEFT maps them onto keys 0 to 3 in the same order.
					Game.keys[code - KeyEvent.VK_LEFT] = Game.pressed = true;
				} else if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE) {
					Game.keys[5] = Game.pressed = true;
				}
			}
		});
		final JFrame window = new JFrame(Strings.TITLE);
		window.add(view);
		window.pack();
		window.setResizable(false);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setVisible(true);
		view.requestFocusInWindow();
		// The frame runs on the event thread, so input and drawing never see half a frame.
		new Timer(50, e -> {
			Game.time += 50;
			++Game.frame;
			// The first call makes the connection, so the first frame may wait on that attempt.
			Network.instance().poll();
			Stage.update();
			if (Game.hud.panel != null) {
				Game.hud.panel.update();
			}
			// Only the prompt's button is hit-tested here; its text comes in through the key
			// listener.
			if (Game.dialog != null) {
				Game.dialog.button.tick();
			}
			// The pressed flag and the tap are cleared only after everything has read them, so
			// each lasts one frame; keys stay down until something clears them.
			Game.pressed = false;
			Game.tap = null;
			view.repaint();
		}).start();
	}
}
