/*
 * Fixed English texts that the interface shows, kept together as constants.
 */
package unnamed;

public final class Strings {

	public static final String YES = "Yes";
	public static final String NO = "No";
	public static final String CLOSE = "Close";
	public static final String CONFIRM = "Confirm";
	public static final String QUANTITY_TITLE = "How many?";
	public static final String QUANTITY_HINT = "OK";
	public static final String TITLE = "Merge";
	/**
	 * ChoiceDialogTest expects this as the notice after a use request is made with no server.
	 */
	public static final String USED = "Used";
	public static final String NOT_ENOUGH = "Not enough";
}
