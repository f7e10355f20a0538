package garmelio.inf.type;

import java.util.List;

/**
 * A wire into a connection point: the local ID of its source, the source's formal parameter and
 * the points it runs through.
 */
public interface IConnection {
	public static final String ID_CONNECTION = "connection";
	public static final String ID_REFLOCALID = "refLocalId";
	public static final String ID_FORMALPARAMETER = "formalParameter";
	public static final String ID_POSITION = "position";

	public String getFormalParam();

	public List<IPosition> getPositions();

	public long getRefLocalID();

	public void setFormalParam(String formalParam);

	public void setRefLocalID(long refLocalID);
}
