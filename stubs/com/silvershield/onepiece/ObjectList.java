/*
 * Stand-in for the onepiece engine's list, which can't be had.
 */
package com.silvershield.onepiece;

import java.util.ArrayList;

public final class ObjectList extends ArrayList<Object> {

	public final void removeAt(final int i) {
		remove(i);
	}
}
