/*
 * Bundles an order's monster, the group it belongs to and the task it carries; cancel clears only
 * the monster and leaves the group and task in place.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class PendingTask {

	public Monster monster;
	public final ObjectList group;
	public Task task;

	public PendingTask(final Monster monster, final ObjectList group, final Task task) {
		this.monster = monster;
		this.group = group;
		this.task = task;
	}

	/**
	 * Without a monster, pursue drops the order.
	 */
	public final void cancel() {
		monster = null;
	}
}
