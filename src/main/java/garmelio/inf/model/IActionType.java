package garmelio.inf.model;

import garmelio.inf.type.IBody;

/**
 * A named action of a POU, holding its own body in one of the five languages.
 */
public interface IActionType {
	/**
	 * Each ID_ value is the XML node name this type maps to.
	 */
	public static final String ID_ACTION = "action";
	public static final String ID_DOCUMENTATION = "documentation";
	public static final String ID_NAME		= "name";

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
