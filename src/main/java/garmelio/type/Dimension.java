package garmelio.type;

import garmelio.inf.type.IDimension;

/**
 * The height and width of a graphic element.
 */
public class Dimension implements IDimension {
	private final int height;
	private final int width;

	public Dimension(int height, int width) {
		this.height = height;
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
}
