package garmelio.inf.type;

/**
 * The size of a graphic element.
 */
public interface IDimension {
	public int getHeight();

	public int getWidth();
}
