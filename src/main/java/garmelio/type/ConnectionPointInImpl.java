/*
 * Holds an input point's relative position and its incoming connections. The list starts empty and
 * is returned live, while setConnections swaps in the caller's list.
 */
package garmelio.type;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.type.IConnection;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IPosition;

/**
 * An input point and the wires that reach it.
 */
public class ConnectionPointInImpl implements IConnectionPointIn {
	/**
	 * Null until setRelativePosition is called. The position is kept by reference, so pass a
	 * Position copy if it must move independently.
	 */
	private IPosition relativePosition;
	private List<IConnection> connections = new ArrayList<IConnection>();

	public List<IConnection> getConnections() {
		return connections;
	}

	public IPosition getRelativePosition() {
		return relativePosition;
	}

	public void setConnections(List<IConnection> connections) {
		this.connections = connections;
	}

	public void setRelativePosition(IPosition relativePosition) {
		this.relativePosition = relativePosition;
	}
}
