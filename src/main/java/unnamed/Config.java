package unnamed;

public final class Config {

	/** Distances in pixels. */
	public static int aggro = 20;
	/** The detail level: at 4 walking monsters leave dust. */
	public static int mode = 4;
	/**
	 * Network connects here on first use. With nothing listening, play goes on offline.
	 */
	public static String host = "localhost";
	public static int port = 7070;
}
