package unnamed;

/**
 * What a kind of monster is made from. Type 1 gives a Boss, any other a Grunt; times in frames
 * unless named otherwise.
 */
public final class MonsterTemplate {

	public final short id;
	public final int type;
	public int patience = 40;
	public int sightRange = 40;
	/**
	 * Entity.turnBack walks at this value as its speed.
	 */
	public int roamRange = 2;
	public int attackRange = 8;
	/** Milliseconds, as Game.time. */
	public int orderTimeout = 5000;
	/**
	 * In seconds, unlike the other times here.
	 */
	public int respawnSeconds = 3;
	public int invulnerableTicks = 60;
	public int size = 16;

	public MonsterTemplate(final short id, final int type) {
		this.id = id;
		this.type = type;
	}
}
