package unnamed;

/**
 * Holds the panel on screen.
 */
public final class Hud {

	public Panel panel;

	public final void close() {
		// With no panel, Main draws Game's prompt and notice instead.
		panel = null;
	}
}
