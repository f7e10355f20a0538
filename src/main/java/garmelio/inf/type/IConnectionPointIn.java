package garmelio.inf.type;

import java.util.List;

/**
 * An input point of an element, with its position relative to the element and its wires.
 */
public interface IConnectionPointIn {
	public static final String ID_CONNECTIONPOINTIN = "connectionPointIn";
	public static final String ID_RELPOSITION = "relPosition";

	public List<IConnection> getConnections();

	public IPosition getRelativePosition();

	public void setConnections(List<IConnection> connections);

	public void setRelativePosition(IPosition relativePosition);
}
