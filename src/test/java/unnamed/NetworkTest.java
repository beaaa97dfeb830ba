/*
 * Tests client networking against a loopback socket standing in for the server. Class setup opens
 * a listener on a free port, stores that port in Config.port and starts Network, whose connection
 * is accepted. Each test then drives game code and reads or writes 7-byte packets (byte, byte,
 * short, byte, short) on that one static connection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkTest {

	private static Socket server;
	private static DataInputStream in;
	private final ChoiceDialog dialog = new ChoiceDialog();
	private final Option[] options = { new Option((short) 10, (byte) 5, 1),
			new Option((short) 11, (byte) 2, 3) };

	@BeforeClass
	public static void connect() throws Exception {
		final ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Config.port must be set before Network.instance(), so that the connection it opens
		// reaches this listener.
		Config.port = listener.getLocalPort();
		Network.instance();
		server = listener.accept();
		in = new DataInputStream(server.getInputStream());
	}

	/**
	 * Reads one packet in field order: bytes 1, 1, 0, 10, 5, 0, 1 give "1 1 10 5 1".
	 */
	private static String read() throws Exception {
		return in.readByte() + " " + in.readByte() + " " + in.readShort() + " " + in.readByte()
				+ " " + in.readShort();
	}

	private void open() {
		Game.hud.panel = dialog;
		dialog.setup("Merge?", options);
	}

	@Test
	public final void noSendsTheUseRequestAndConfirmItsOwn() throws Exception {
		open();
		Game.keys[2] = Game.pressed = true;
		Game.keys[5] = true;
		dialog.update();
		assertEquals("1 1 10 5 1", read());
		assertEquals(Strings.USED, Game.notice);
		dialog.handleButton(4, 0);
		assertEquals("1 4 0 0 0", read());
	}

	@Test
	public final void theServersAnswerStartsTheMerge() throws Exception {
		open();
		final DataOutputStream out = new DataOutputStream(server.getOutputStream());
		// Six bytes are one short of a packet; the last byte follows after a poll, so poll must
		// cope with a partial packet.
		out.write(new byte[] { 1, 1, 0, 30, 1, 0 });
		Network.instance().poll();
		out.write(3);
		// Polls every 10 ms, up to 200 times (about 2 s), until the merge shows up.
		for (int i = 0; i < 200 && options[0].itemId != 30; ++i) {
			Thread.sleep(10);
			Network.instance().poll();
		}
		assertEquals(30, options[0].itemId);
		assertEquals(9, options[1].weight);
	}

	@Test
	public final void aLocalMonsterSyncsOnA20thFrameAfterMoreThan5Seconds() throws Exception {
		Game.map = new TileMap(15, 20);
		Monster.templates.add(new MonsterTemplate((short) 0, 0));
		final Monster local = Monster.create((short) 8, 100, 100, (short) 0);
		final Monster remote = Monster.create((short) 7, 100, 100, (short) 0);
		remote.remote = true;
		Stage.partner = local;
		Game.frame = 20;
		Game.time = 5999;
		local.update();
		// Marker packet between the updates: reading it first shows that the update at time 5999
		// sent nothing.
		Network.instance().send((byte) 9, (byte) 9, (short) 0, (byte) 0, (short) 0);
		Game.time = 6000;
		remote.update();
		local.update();
		assertEquals("9 9 0 0 0", read());
		assertEquals("0 2 8 0 0", read());
	}
}
