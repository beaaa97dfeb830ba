package unnamed;

/**
 * What an order carries from one monster of a group to the next.
 */
public final class Task {
}
