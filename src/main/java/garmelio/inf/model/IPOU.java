/*
 * Declares a POU with its name, POUType, documentation, interface, body and lists of IActionType
 * and ITransitionType entries, plus the parent link inherited from IPLCElement.
 */
package garmelio.inf.model;

import java.util.List;

import garmelio.inf.type.IBody;
import garmelio.inf.type.POUType;
import garmelio.model.POUInterface;

public interface IPOU extends IPLCElement {
	public static final String ID_ACTIONS = "actions";
	public static final String ID_INTERFACE = "interface";
	public static final String ID_POU = "pou";
	public static final String ID_POUTYPE = "pouType";
	public static final String ID_TRANSITIONS = "transitions";
	public static final String ID_NAME = "name";
	public static final String ID_DOCUMENTATION = "documentation";

	public List<IActionType> getActionTypes();

	public IBody getBody();

	/**
	 * The body type is a String exposed apart from getBody; this interface does not tie the two
	 * together, so any link between them rests with the implementation.
	 */
	public String getBodyType();

	public String getDocumentation();

	/**
	 * Returns the concrete garmelio.model.POUInterface, not an interface type like the other
	 * members.
	 */
	public POUInterface getInterface();

	public String getName();

	public POUType getPouType();

	public List<ITransitionType> getTransitions();

	/**
	 * Setter and getter names differ: setActionTypes pairs with getActionTypes, and
	 * setTransitionTypes pairs with getTransitions.
	 */
	public void setActionTypes(List<IActionType> actions);

	public void setBody(IBody body);

	public void setDocumentation(String documentation);

	public void setInterface(POUInterface pouInterface);

	public void setName(String name);

	public void setPouType(POUType pouType);

	public void setTransitionTypes(List<ITransitionType> transitions);
}
