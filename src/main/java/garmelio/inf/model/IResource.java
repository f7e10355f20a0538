/*
 * Declares a resource that holds lists of tasks, global variable lists and POU instances, plus a
 * name and documentation, with the parent link from IPLCElement.
 */
package garmelio.inf.model;

import java.util.List;

import garmelio.inf.type.IPOUInstance;
import garmelio.inf.type.IVariableList;

public interface IResource extends IPLCElement {
	public static final String ID_GLOBALVARS = "globalVars";
	public static final String ID_NAME		= "name";
	/**
	 * Key for the resource element; no key constant is declared here for tasks or POU instances.
	 */
	public static final String ID_RESOURCE	= "resource";
	public static final String ID_DOCUMENTATION = "documentation";

	public List<IPLCTask> getTasks();

	public void setTasks(List<IPLCTask> tasks);

	public List<IVariableList> getGlobalVars();

	public void setGlobalVars(List<IVariableList> variableList);

	public List<IPOUInstance> getPouInstance();

	public void setPouInstance(List<IPOUInstance> pouInstance);

	public String getDocumentation();

	public void setDocumentation(String documentation);

	public String getName();

	public void setName(String name);
}
