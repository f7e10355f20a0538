package garmelio.inf.model;

import garmelio.inf.type.IBody;

/**
 * A named transition of a POU with its own body.
 */
public interface ITransitionType {
	public static final String ID_DOCUMENTATION = "documentation";
	public static final String ID_NAME = "name";
	public static final String ID_TRANSITION = "transition";

	/**
	 * ST, IL, LD, SFC, FBD
	 * */
	public IBody getBody();

	public String getDocumentation();

	public String getName();

	/**
	 * ST, IL, LD, SFC, FBD
	 * */
	public void setBody(IBody body);

	public void setDocumentation(String documentation);

	public void setName(String name);
}
