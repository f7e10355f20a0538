package garmelio.inf.model;

/**
 * The project's name and author, with the coordinate scaling of its diagrams.
 */
public interface IContentHeader extends IPLCElement {
	public static final String ID_CONTENTHEADER = "contentHeader";
	public static final String ID_NAME = "name";
	public static final String ID_AUTHOR = "author";
	public static final String ID_COORDINATEINFO = "coordinateInfo";

	public String getAuthor();

	public ICoordinationInfo getCoordinationInfo();

	public String getName();

	public void setCoordinationInfo(ICoordinationInfo coordinationInfo);
}
