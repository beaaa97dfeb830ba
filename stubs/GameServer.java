/*
 * Stand-in for the game's server, which can't be had: listens on Config's port on this machine,
 * prints each 7-byte packet and answers a use request (1, 1, ...) with the same bytes.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import unnamed.Config;

public final class GameServer {

	public static void main(final String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(Config.port, 1, InetAddress.getLoopbackAddress())) {
			System.out.println("Game server stand-in listening on port " + Config.port);
			final byte[] packet = new byte[7];
			while (true) {
				try (Socket client = server.accept()) {
					final DataInputStream in = new DataInputStream(client.getInputStream());
					while (true) {
						in.readFully(packet);
						final ByteBuffer b = ByteBuffer.wrap(packet);
						System.out.println("packet " + b.get() + " " + b.get() + " " + b.getShort()
								+ " " + b.get() + " " + b.getShort());
						if (packet[0] == 1 && packet[1] == 1) {
							client.getOutputStream().write(packet);
						}
					}
				} catch (final EOFException e) {
					System.out.println("client left");
				}
			}
		}
	}
}
