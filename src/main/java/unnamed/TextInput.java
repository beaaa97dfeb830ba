/*
 * A growing text buffer fed one character at a time by the key listener and shortened from the end
 * by erase.
 */
package unnamed;

/**
 * Typed text; a numeric one lets only digits in.
 */
public final class TextInput {

	private final StringBuilder text = new StringBuilder();
	private final boolean numeric;

	public TextInput(final boolean numeric) {
		this.numeric = numeric;
	}

	public final String text() {
		return text.toString();
	}

	public final void type(final char c) {
		if (!numeric || Character.isDigit(c)) {
			text.append(c);
		}
	}

	public final void erase() {
		// Erasing empty text does nothing.
		if (text.length() > 0) {
			text.setLength(text.length() - 1);
		}
	}
}
