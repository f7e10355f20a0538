package garmelio.inf.type;

/**
 * A point in the diagram, absolute or relative to its element.
 */
public interface IPosition {
	public static final String ID_X = "x";
	public static final String ID_Y = "y";

	public int getX();

	public int getY();

	public void setX(int x);

	public void setY(int y);
}
