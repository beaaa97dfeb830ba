/*
 * Holds one sprite type's id, draw layer, pixel offset and three frame index arrays, which start
 * empty rather than null.
 */
package unnamed;

public final class SpriteData {

	public short typeId;
	public byte layer;
	public int offsetX;
	public int offsetY;
	public int[] frames;
	public int[] altFrames;
	public int[] extraFrames;

	public SpriteData(final short id, final byte layer) {
		frames = new int[0];
		altFrames = new int[0];
		extraFrames = new int[0];
		typeId = id;
		this.layer = layer;
	}

	public final void setOffset(final int x, final int y) {
		offsetX = x;
		offsetY = y;
	}
}
