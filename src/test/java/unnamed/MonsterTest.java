/*
 * JUnit tests of Monster and its Grunt and Boss kinds in a 15 x 20 tile room walled round its
 * edge, starting at frame 1 and time 0. Set-up registers three templates, with kind 1 giving a
 * Boss, places a kind-0 partner in the stage list and makes a Boss as leader. The tests drive
 * update, die, assignTask and the leader commands, and check state codes, positions, removal,
 * respawn timing and how orders pass along a group.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.silvershield.onepiece.ObjectList;
import org.junit.Before;
import org.junit.Test;

public class MonsterTest {

	private Monster partner;

	@Before
	public final void setUp() {
		Game.map = new TileMap(15, 20);
		Game.time = 0;
		Game.frame = 1;
		for (int i = 0; i < 3; ++i) {
			Monster.templates.add(new MonsterTemplate((short) i, i == 1 ? 1 : 0));
		}
		partner = place(Monster.create((short) 1, 100, 200, (short) 0), 100, 200);
		Stage.partner = partner;
		Stage.leader = Monster.create((short) 2, 100, 100, (short) 1);
	}

	/**
	 * Entity.find searches Stage.entities, so place makes the monster findable; it also overrides
	 * the position it was created at.
	 */
	private static Monster place(final Monster m, final int x, final int y) {
		m.x = x;
		m.y = y;
		Stage.entities.add(m);
		return m;
	}

	@Test
	public final void createBuildsTheTemplatesType() {
		assertTrue(Stage.leader instanceof Boss);
		final Monster grunt = Monster.create((short) 3, 100, 100, (short) 2);
		assertFalse(grunt instanceof Boss);
		assertEquals(2, grunt.getKind());
		assertNull(Monster.create((short) 4, 100, 100, (short) 9));
	}

	@Test
	public final void diesAfterInvulnerabilityFadesAndRespawnsNearHome() {
		final Monster m = place(Monster.create((short) 3, 100, 100, (short) 2), 100, 100);
		// After 20 updates the monster is still alive and the 21st puts it in state 4; it is then
		// updated until removed, which leaves one effect in the stage list.
		m.invulnerable = 0;
		for (int i = 0; i < 20; ++i) {
			m.update();
		}
		assertTrue(m.state != 4);
		m.update();
		assertEquals(4, m.state);
		while (!m.removed) {
			m.update();
		}
		assertEquals(1, Stage.effects.size());
		// At 3999 ms it stays removed; at 4000 ms it is back in state 0, shown, invulnerable for
		// the template's 60 ticks, and within 48 px of home on a floor tile.
		Game.frame = 10;
		Game.time = 3999;
		m.update();
		assertTrue(m.removed);
		Game.time = 4000;
		m.update();
		assertEquals(0, m.state);
		assertFalse(m.removed);
		assertEquals(60, m.invulnerable);
		assertTrue(Rand.abs(m.x - 100) <= 48 && Rand.abs(m.y - 100) <= 48);
		assertEquals(0, Game.map.tileAt(m.x, m.y));
	}

	@Test
	public final void aHitKnocksAGruntAwayAndEndsABossAtOnce() {
		final Monster m = place(Monster.create((short) 3, 130, 200, (short) 2), 130, 200);
		// Hit by the partner to its left at x 100, the grunt enters state 4 without being removed
		// and is knocked right by a push of length at most 20; the Boss leader is removed as soon
		// as it dies.
		m.die(partner);
		assertEquals(4, m.state);
		assertFalse(m.removed);
		assertTrue(m.knockVx > 0 && Entity.length(m.knockVx, m.knockVy) <= 20);
		m.update();
		assertTrue(m.x > 130);
		Stage.leader.die(partner);
		assertTrue(Stage.leader.removed);
	}

	@Test
	public final void ordersAreTakenCompletedAndHandedOn() {
		// Three grunts 40 px apart form the group; with b in state 4, a's completed order skips b
		// and goes to c, and a is left in the pause of state 2.
		final Monster a = place(Monster.create((short) 3, 60, 60, (short) 2), 60, 60);
		final Monster b = place(Monster.create((short) 4, 60, 100, (short) 2), 60, 100);
		final Monster c = place(Monster.create((short) 5, 60, 140, (short) 2), 60, 140);
		final ObjectList group = new ObjectList();
		group.add(a);
		group.add(b);
		group.add(c);
		final Task task = new Task();
		a.assignTask(task, group);
		assertEquals(1, a.pendingOrders.size());
		b.state = 4;
		a.update();
		assertNull(a.order);
		assertEquals(2, a.state);
		assertEquals(0, b.pendingOrders.size());
		assertSame(task, ((PendingTask) c.pendingOrders.get(0)).task);

		// When a dies with an order pending, its own task goes to b, which is alive again, and a's
		// order list is emptied.
		b.state = 0;
		a.task = new Task();
		a.assignTask(task, group);
		a.die(null);
		assertEquals(0, a.pendingOrders.size());
		assertSame(a.task, ((PendingTask) b.pendingOrders.get(0)).task);
	}

	@Test
	public final void anOrderForAFarMonsterIsWalkedWithoutStopping() {
		final Monster a = place(Monster.create((short) 3, 60, 60, (short) 2), 60, 60);
		final Monster b = place(Monster.create((short) 4, 60, 140, (short) 2), 60, 140);
		final ObjectList group = new ObjectList();
		group.add(a);
		group.add(b);
		// b is 80 px below a, so the order is walked: a takes a downward step, facing 3, and stays
		// in state 1.
		a.pendingOrders.add(new PendingTask(b, group, new Task()));
		a.taskAssigned = true;
		a.state = 1;
		a.update();
		assertEquals(3, a.stepDir);
		assertEquals(1, a.state);
	}

	@Test
	public final void leaderCommandsMoveThePartnerUnlessTheLeaderIsDying() {
		// While the leader is in state 4, a command leaves the partner's position and velocity as
		// they were; back in state 0, the command moves the partner to within 48 px of x 100 and
		// changes its velocity.
		partner.x = 0;
		partner.vx = 99;
		Stage.leader.state = 4;
		partner.resetLeader();
		partner.commandLeader(5);
		assertEquals(0, partner.x);
		assertEquals(99, partner.vx);
		Stage.leader.state = 0;
		partner.resetLeader();
		partner.commandLeader(5);
		assertTrue(Rand.abs(partner.x - 100) <= 48);
		assertTrue(partner.vx != 99);
	}

	@Test
	public final void aGruntRoamsInsideItsLeashAndGoesHomePastItOrWhenStuck() {
		// Placed 70 px right of home, the grunt goes straight back to x 100. At x 8, inside the
		// left wall, it turns and walks right. At 120, within its range, it is not sent home. At y
		// 10, in the top wall, it is put back at home y 40.
		final Monster m = place(Monster.create((short) 3, 100, 100, (short) 2), 170, 100);
		m.update();
		assertEquals(100, m.x);
		m.x = 8;
		m.update();
		assertEquals(1, m.state);
		assertTrue(m.vx > 0);
		m.x = 120;
		m.update();
		assertTrue(m.x > 110);
		m.homeY = 40;
		m.y = 10;
		m.update();
		assertEquals(40, m.y);
	}
}
