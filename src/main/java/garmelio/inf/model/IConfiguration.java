/*
 * Declares a configuration's accessors: a name, documentation text, a list of global variable
 * lists and a list of resources, each paired with a string key constant.
 */
package garmelio.inf.model;

import java.util.List;

import garmelio.inf.type.IVariableList;

public interface IConfiguration {
	public static final String ID_DOCUMENTATION	= "documentation";
	public static final String ID_GLOBALVARS 	= "globalVars";
	public static final String ID_NAME 			= "name";
	public static final String ID_RESOURCE 		= "resource";

	/**
	 * Key for the configuration itself, kept apart from the keys of its members.
	 */
	public static final String ID_CONFIGURATION = "configuration";

	public String getDocumentation();

	public List<IVariableList> getGlobalVars();

	public String getName();

	public List<IResource> getResources();

	public void setDocumentation(String documentation);

	public void setGlobalVars(List<IVariableList> variable);

	public void setName(String name);

	public void setResources(List<IResource> resources);
}
