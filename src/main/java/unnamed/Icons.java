/*
 * A 12 x 12 one-colour placeholder image, made once when the class loads.
 */
package unnamed;

import java.awt.Image;

public final class Icons {

	/** Placeholder art. */
	public static final Image CLOSE = Draw.image(12, 12, 0xC04040);
}
