package garmelio.type;

import garmelio.inf.type.IPosition;

/**
 * A point with integer coordinates.
 */
public class Position implements IPosition {
	private int x;
	private int y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Copies the coordinates, so the copy moves on its own.
	 */
	public Position(IPosition position) {
		this(position.getX(), position.getY());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * For example "(240, 30)".
	 */
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
