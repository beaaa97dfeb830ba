package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The one connection to the game's server. Packets are 7 bytes: kind, op, a short, a byte and a
 * short. Without a server, what is sent is dropped.
 */
public final class Network {

	private static Network instance;
	private DataInputStream in;
	private DataOutputStream out;

	public static Network instance() {
		// This connects once, on first use. A failure leaves in and out null, so send and poll do
		// nothing.
		if (instance == null) {
			instance = new Network();
			try {
				final Socket socket = new Socket(Config.host, Config.port);
				instance.in = new DataInputStream(socket.getInputStream());
				instance.out = new DataOutputStream(socket.getOutputStream());
			} catch (final IOException e) {
				System.err.println("No server at " + Config.host + ":" + Config.port
						+ ", playing offline");
			}
		}
		return instance;
	}

	public final void send(final byte kind, final byte op, final short a, final byte b,
			final short c) {
		if (out != null) {
			try {
				out.writeByte(kind);
				out.writeByte(op);
				out.writeShort(a);
				out.writeByte(b);
				out.writeShort(c);
				out.flush();
			} catch (final IOException e) {
				// A failed write drops the connection for good, and later sends are skipped.
				out = null;
			}
		}
	}

	public final void sync(final short id) {
		// Kind 0, op 2, with the id as the first short and the rest zero.
		send((byte) 0, (byte) 2, id, (byte) 0, (short) 0);
	}

	/**
	 * Reads the whole answers that have come; the answer to a use request starts the merge.
	 */
	public final void poll() {
		try {
			// It reads only when a whole 7-byte packet has come, so no read waits part-way.
			while (in != null && in.available() >= 7) {
				final byte kind = in.readByte();
				final byte op = in.readByte();
				final short itemId = in.readShort();
				final byte price = in.readByte();
				final short count = in.readShort();
				// Every other packet is read and dropped. Kind 1, op 1 only acts while the choice
				// dialog is the hud's panel.
				if (kind == 1 && op == 1 && Game.hud.panel instanceof ChoiceDialog) {
					((ChoiceDialog) Game.hud.panel).confirmOption(new Option(itemId, price, count));
				}
			}
		} catch (final IOException e) {
			in = null;
		}
	}
}
