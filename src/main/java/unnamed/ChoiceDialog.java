/*
 * Modal panel that lays out a titled set of options, lets the user set a quantity and send a
 * choice over the network, then animates the other options merging into the first. setup must run
 * before draw or update, since it builds the buttons, the wrapped title lines and the slot
 * coordinate table those methods read. State 0 shows yes, no and close buttons. confirmOption
 * moves to state 1, where update spawns effects moving from every other slot to slot 0 and then
 * switches to state 2 with confirm and close buttons. Button presses come back through
 * handleButton by id, either from touch or from keyboard selection in handleInput.
 */
package unnamed;

import com.silvershield.onepiece.Graphics;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.Screen;
import com.silvershield.onepiece.text.BodyFont;
import com.silvershield.onepiece.text.TitleFont;

public final class ChoiceDialog extends Panel {

	private Option[] options;
	private int optionSpacing;
	/**
	 * One row per option, holding the top-left x and y of its square slot; row 0 is the central
	 * slot to the right of centre, and the rest stack in a left column.
	 */
	private int[][] optionPositions;
	private Prompt inputField;
	private ObjectList buttons;
	private ObjectList effects;
	private Button yesButton;
	private Button noButton;
	private Button confirmButton;
	private Button closeButton;

	private int panelWidth;
	private int optionWidth;
	private int panelHeight;
	private int panelX;
	private int panelY;
	/**
	 * Index into buttons of the keyboard-highlighted button, bounded by handleInput against the
	 * last index.
	 */
	private int selected;

	private String[] lines;

	/**
	 * Multiplier applied to each option's weight when drawing and sent with the choice; it is
	 * reset to 1 on setup and on each state change.
	 */
	private short quantity;

	/**
	 * 0 means choosing, 1 means the merge animation is running and input and button ticks are
	 * ignored, and 2 means the confirm stage.
	 */
	private int state;
	private int timer;
	/**
	 * Stays 0 until the merge effects are spawned, then holds the timer value at which state 1
	 * ends.
	 */
	private int phaseEnd;

	public ChoiceDialog() {
		effects = new ObjectList();
		quantity = 1;
		state = 0;
		timer = 0;
		phaseEnd = 0;
	}

	public final void setup(final String title, final Option[] options) {
		// Returns before building anything, so fields from an earlier setup stay as they were.
		if (options == null || options.length == 0) {
			return;
		}
		this.options = options;
		buttons = new ObjectList();
		yesButton = new Button(Strings.YES, 3, this);
		buttons.add(yesButton);
		noButton = new Button(Strings.NO, 1, this);
		buttons.add(noButton);
		closeButton = new Button(Strings.CLOSE, 0, this);
		buttons.add(closeButton);
		// The confirm button is created here but not added to buttons; update adds it when state 2
		// begins.
		confirmButton = new Button(Strings.CONFIRM, 4, this);
		panelWidth = Screen.width;
		// Width is clamped to 190..210: a 240-wide screen gives 210 and 28-pixel slots, and a
		// 160-wide one gives 190 and 20-pixel slots.
		if (panelWidth > 210) {
			panelWidth = 210;
		}
		if (panelWidth < 190) {
			panelWidth = 190;
		}
		optionSpacing = 40;
		optionWidth = 28;
		if (panelWidth < 210) {
			optionWidth = 20;
		}
		lines = BodyFont.wrap(title, panelWidth - 20);
		// Height covers the title row plus the wrapped lines, the left column's spacing, one
		// button row and 40 pixels of margin; 2 lines and 3 options with lineHeight 12 give 36 +
		// 80 + Button.HEIGHT + 40.
		panelHeight = (lines.length + 1) * Game.lineHeight + (options.length - 1)
				* optionSpacing + Button.HEIGHT + 40;
		// Keyboard layout puts yes and no one row above close, so it needs one more button row.
		if (!Game.touch) {
			panelHeight += Button.HEIGHT;
		}
		panelX = Screen.centerX - panelWidth / 2;
		panelY = Screen.centerY - panelHeight / 2 - 5;
		final int startX = panelX + panelWidth / 2;
		final int startY = panelY + (lines.length + 1) * Game.lineHeight + 15;
		optionPositions = Grid.create(options.length, 2);
		// Slot 0 sits a quarter width right of centre, level with the middle of the left column:
		// for 3 options at spacing 40 it is at startY + 40, midway between slot 1 at startY + 20
		// and slot 2 at startY + 60.
		optionPositions[0][0] = startX + panelWidth / 4 - optionWidth / 2;
		optionPositions[0][1] = startY + (options.length - 1) * optionSpacing / 2;
		for (int i = 1; i < options.length; ++i) {
			// Other slots go a quarter width left of centre, 40 pixels apart, starting half a
			// spacing below startY.
			optionPositions[i][0] = startX - panelWidth / 4 - optionWidth / 2;
			optionPositions[i][1] = startY + (i - 1) * optionSpacing
					+ optionSpacing / 2;
		}
		selected = 0;
		// Touch mode puts yes and no on the bottom row and an icon close button at the top right
		// corner; keyboard mode moves yes and no one row up, centres close below them and starts
		// with yes highlighted.
		if (Game.touch) {
			yesButton.place(panelX + panelWidth / 2 - Button.WIDTH / 2 - 10,
					panelY + panelHeight - Button.HEIGHT / 2 - 5, null, yesButton.label);
			noButton.place(panelX + panelWidth / 2 + Button.WIDTH / 2 + 10, panelY
					+ panelHeight - Button.HEIGHT / 2 - 5, null, noButton.label);
			closeButton.place(panelX + panelWidth - 10, panelY + 20, Icons.CLOSE, "");
		} else {
			yesButton.place(panelX + panelWidth / 2 - Button.WIDTH / 2 - 10, panelY
					+ panelHeight - Button.HEIGHT / 2 - 10 - Button.HEIGHT, null,
					yesButton.label);
			yesButton.highlighted = true;
			noButton.place(panelX + panelWidth / 2 + Button.WIDTH / 2 + 10, panelY
					+ panelHeight - Button.HEIGHT / 2 - 10 - Button.HEIGHT, null,
					noButton.label);
			closeButton.place(panelX + panelWidth / 2, panelY + panelHeight
					+ Button.HEIGHT / 2 - 10 - Button.HEIGHT, null, closeButton.label);
		}
		state = 0;
		quantity = 1;
	}

	/**
	 * Replaces slot 0 with the given option, marks it chosen so draw hides it, and multiplies
	 * every other option's weight by its weight: weights 2 and 3 with a chosen weight of 4 become
	 * 8 and 12. It then starts the merge animation.
	 */
	public final void confirmOption(final Option option) {
		if (options != null && options.length > 0) {
			options[0] = option;
			options[0].chosen = true;
			for (int i = 1; i < options.length; ++i) {
				options[i].weight *= options[0].weight;
			}
		}
		state = 1;
	}

	@Override
	public final void handleButton(final int btnId, final int extra) {
		// Ids match those given to the buttons: 0 close, 1 no, 2 quantity entry, 3 yes, 4 confirm.
		switch (btnId) {
		case 0: {
			// While a child panel is open, close shuts that child instead of the whole hud.
			if (inner != null) {
				inner.closeChild(inner.inner);
				break;
			}
			Game.hud.close();
			break;
		}
		case 2: {
			if (options[0] == null) {
				return;
			}
			short setQty;
			try {
				// The cast keeps the low 16 bits, so 65536 becomes 0 and 40000 becomes negative;
				// both fall back to 1, as does text that fails to parse.
				setQty = (short) Integer.parseInt(inputField.input.text());
				if (setQty <= 0) {
					setQty = 1;
				}
			} catch (Exception e) {
				setQty = 1;
			}
			quantity = setQty;
			Game.clearInput();
			break;
		}
		case 3: {
			// Yes opens a quantity prompt whose button reports back here with id 2; the prompt is
			// stored in inputField so that case 2 can read its text.
			Game.dialog = inputField = Game.openDialog(Strings.QUANTITY_TITLE,
					new Button(Strings.QUANTITY_HINT, 2, 0, this), true, Strings.TITLE);
			break;
		}
		case 1: {
			if (quantity > 0) {
				Game.clearInput();
				Game.showNotice(Strings.USED, true);
				Network.instance().send((byte) 1, (byte) 1, options[0].itemId,
						options[0].price, quantity);
				break;
			}
			Game.showMessage(Strings.NOT_ENOUGH);
			break;
		}
		case 4: {
			Game.clearInput();
			// Confirm sends a fixed message whose payload fields are all zero.
			Network.instance().send((byte) 1, (byte) 4, (short) 0, (byte) 0,
					(short) 0);
			break;
		}
		default: {
			super.handleButton(btnId, extra);
			break;
		}
		}
	}

	@Override
	public final void draw(final Graphics g) {
		// The child panel is drawn first so that this dialog sits on top of it.
		if (inner != null) {
			inner.draw(g);
		}
		Game.draw(g);
		int y = panelY;
		Draw.panel(g, Screen.centerX - panelWidth / 2, y,
				panelWidth, panelHeight);
		// Clips the rest of the drawing to the panel's column.
		g.setClip(Screen.centerX - panelWidth / 2, 0, panelWidth,
				Screen.height);
		y += 12;
		g.setColor(0xFFD8BA89);
		g.fillRoundRect(panelX + 10, y, panelWidth - 20, 16, 4, 4);
		y += 3;
		TitleFont.draw(g, Strings.TITLE, panelX + panelWidth / 2, y, 2);
		y += Game.lineHeight;
		for (int i = 0; i < lines.length; ++i) {
			BodyFont.draw(g, lines[i], Screen.width / 2, y + 10, 2);
			y += Game.lineHeight;
		}
		// The centre arrow pointing at slot 0 is shown only while choosing.
		if (state == 0) {
			g.drawImage(Draw.ARROW, panelX + panelWidth / 2,
					optionPositions[0][1] + optionWidth / 2, 3);
		}
		for (int i = 0; i < optionPositions.length; ++i) {
			Draw.box(g, optionPositions[i][0], optionPositions[i][1], optionWidth,
					optionWidth, (byte) 1, 3);
			// Chosen options are hidden; each visible one shows its weight times quantity, so
			// weight 3 and quantity 5 shows 15, and the short cast wraps large products.
			if (options[i] != null && !options[i].chosen) {
				options[i].drawIcon(g, optionPositions[i][0] + optionWidth / 2,
						optionPositions[i][1] + optionWidth / 2, optionWidth - 1);
				options[i].draw(g, optionPositions[i][0] + optionWidth / 2,
						optionPositions[i][1] + optionWidth / 2, optionWidth, 0,
						options[i].icon, (short) (options[i].weight * quantity));
			}
		}
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); ++i) {
				final Button btn = (Button) buttons.get(i);
				btn.draw(g, btn.x, btn.y);
			}
		}
		Game.draw(g);

		// Effects with a negative ttl are kept in the list but not drawn.
		for (int i = 0; i < effects.size(); ++i) {
			final Effect effect = (Effect) effects.get(i);
			if (effect.ttl >= 0) {
				effect.draw(g);
			}
		}
	}

	@Override
	public final void update() {
		if (inner != null) {
			inner.update();
		}
		// Input and button ticks pause while a dialog such as the quantity prompt is open.
		if (Game.dialog == null) {
			handleInput();
			tickButtons();
		}
		if (state == 1) {
			++timer;
			// In the first phase the other slots each spawn an effect moving to slot 0 and are
			// hidden at timer 10. Setting phaseEnd stops this block from running again; for width
			// 210 it then waits 11 + 105/8 = 24 more ticks.
			if (phaseEnd == 0) {
				buttons.clear();
				quantity = 1;
				if (timer % 10 == 0) {
					for (int i = 1; i < optionPositions.length; ++i) {
						effects.add(Stage.spawnMoving((short) 78, 0,
								optionPositions[i][0] + optionWidth / 2,
								optionPositions[i][1] + optionWidth / 2,
								optionPositions[0][0] + optionWidth / 2,
								optionPositions[0][1] + optionWidth / 2));
						options[i].chosen = true;
					}
					phaseEnd = timer + 11 + panelWidth / 2 / 8;
				}
			} else if (timer >= phaseEnd) {
				effects.add(Stage.spawnMoving((short) 53, 0, optionPositions[0][0] + optionWidth / 2,
						optionPositions[0][1] + optionWidth / 2,
						optionPositions[0][0] + optionWidth / 2,
						optionPositions[0][1] + optionWidth / 2));
				state = 2;
				phaseEnd = timer = 0;
				quantity = 1;
				if (options != null && options.length > 0) {
					options[0].chosen = false;
				}
				buttons.clear();
				buttons.add(confirmButton);
				buttons.add(closeButton);
				selected = 0;
				if (Game.touch) {
					confirmButton.place(panelX + panelWidth / 2,
							panelY + panelHeight - Button.HEIGHT / 2 - 5, null, confirmButton.label);
				} else {
					confirmButton.place(panelX + panelWidth / 2 - Button.WIDTH / 2 - 10,
							panelY + panelHeight - 10 - Button.HEIGHT, null, confirmButton.label);
					confirmButton.highlighted = true;
					closeButton.place(panelX + panelWidth / 2 + Button.WIDTH / 2 + 10,
							panelY + panelHeight - 10 - Button.HEIGHT, null,
							closeButton.label);
				}
			}
		}
		// Finished effects are removed in place, and stepping i back keeps the next element from
		// being skipped.
		for (int i = 0; i < effects.size(); ++i) {
			final Effect effect = (Effect) effects.get(i);
			effect.update();
			if (effect.done) {
				effects.remove(effect);
				--i;
			}
		}
	}

	/**
	 * The up and down keys (0 and 2) move the index, which Draw.clamp bounds by the last index;
	 * highlight flags are rewritten only when the index changed. Key 5 presses the selected
	 * button.
	 */
	public final void handleInput() {
		if (state == 1) {
			return;
		}
		if (buttons != null) {
			final int count = buttons.size();
			if (!Game.touch && count > 0) {
				final int cur = selected;
				if (Game.isPressed(0)) {
					--selected;
					Game.consume(0);
				} else if (Game.isPressed(2)) {
					++selected;
					Game.consume(2);
				}
				selected = Draw.clamp(selected, count - 1, false);
				if (cur != selected && Game.wasPressed()) {
					for (int i = 0; i < count; ++i) {
						final Button btn = (Button) buttons.get(i);
						if (i == selected) {
							btn.highlighted = true;
						} else {
							btn.highlighted = false;
						}
					}
				}
			}
		}
		if (Game.keys[5]) {
			Game.clearKey(5);
			if (buttons != null && selected < buttons.size()) {
				((Button) buttons.get(selected)).press();
			}
		}
	}

	/**
	 * Ticks every button, except during the merge animation.
	 */
	public final void tickButtons() {
		if (state == 1) {
			return;
		}
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); ++i) {
				final Button btn = (Button) buttons.get(i);
				btn.tick();
			}
		}
	}

}
