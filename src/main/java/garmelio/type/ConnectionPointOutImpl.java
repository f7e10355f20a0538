/*
 * Holds only the relative position of an output point. Wires are recorded on the input points that
 * refer back to its element.
 */
package garmelio.type;

import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.IPosition;

/**
 * An output point.
 */
public class ConnectionPointOutImpl implements IConnectionPointOut {
	private IPosition relativePosition;

	public IPosition getRelativePosition() {
		return relativePosition;
	}

	public void setRelativePosition(IPosition relativePosition) {
		this.relativePosition = relativePosition;
	}
}
