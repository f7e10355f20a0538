package garmelio.inf.type;

/**
 * An output point of an element, with its position relative to the element.
 */
public interface IConnectionPointOut {
	public static final String ID_CONNECTIONPOINTOUT = "connectionPointOut";
	public static final String ID_RELPOSITION = "relPosition";

	public IPosition getRelativePosition();

	public void setRelativePosition(IPosition relativePosition);
}
