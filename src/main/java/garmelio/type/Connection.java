/*
 * Records one wire as seen from the receiving input point. It holds the local ID of the element
 * the wire comes from, the formal parameter naming which output of that element, and the points
 * along its path.
 */
package garmelio.type;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.type.IConnection;
import garmelio.inf.type.IPosition;

/**
 * A wire from the element with refLocalID, through its points.
 */
public class Connection implements IConnection {
	/**
	 * Zero until set, because a long field defaults to 0.
	 */
	private long refLocalID;
	private String formalParam;
	private List<IPosition> positions = new ArrayList<IPosition>();

	public String getFormalParam() {
		return formalParam;
	}

	public List<IPosition> getPositions() {
		return positions;
	}

	public long getRefLocalID() {
		return refLocalID;
	}

	public void setFormalParam(String formalParam) {
		this.formalParam = formalParam;
	}

	public void setRefLocalID(long refLocalID) {
		this.refLocalID = refLocalID;
	}
}
