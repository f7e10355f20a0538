/*
 * Models one POU as a mutable holder for its name, documentation, type, interface and body, plus
 * lists of actions and transitions. The body is held through IBody, and getBodyType works out its
 * language by checking the runtime type. An LD or FBD body is therefore reported only if it
 * implements ILD or IFBD.
 */
package garmelio.model;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.model.IActionType;
import garmelio.inf.model.IPLCElement;
import garmelio.inf.model.IPOU;
import garmelio.inf.model.ITransitionType;
import garmelio.inf.type.IBody;
import garmelio.inf.type.POUType;
import garmelio.inf.type.body.IFBD;
import garmelio.inf.type.body.ILD;

/**
 * A POU of the project: name, type, interface and body.
 */
public class POU implements IPOU {
	private IPLCElement parent;
	private String name;
	private String documentation;
	private POUType pouType;
	private POUInterface pouInterface;
	private IBody body;
	/**
	 * Both lists start empty and the getters return them live, so callers can add to them. The
	 * setters replace the list object instead.
	 */
	private List<IActionType> actions = new ArrayList<IActionType>();
	private List<ITransitionType> transitions = new ArrayList<ITransitionType>();

	public POU(IPLCElement parent) {
		this.parent = parent;
	}

	public IPLCElement getParent() {
		return parent;
	}

	public void setParent(IPLCElement parent) {
		this.parent = parent;
	}

	public List<IActionType> getActionTypes() {
		return actions;
	}

	public IBody getBody() {
		return body;
	}

	/**
	 * "LD" or "FBD" after the body held, or null for any other body.
	 */
	public String getBodyType() {
		// ILD is tested first, so an object implementing both interfaces is reported as LD.
		if (body instanceof ILD) {
			return ILD.ID_LD;
		} else if (body instanceof IFBD) {
			return IFBD.ID_FBD;
		}
		// Also returned when no body has been set, because instanceof is false for null.
		return null;
	}

	public String getDocumentation() {
		return documentation;
	}

	public POUInterface getInterface() {
		return pouInterface;
	}

	public String getName() {
		return name;
	}

	public POUType getPouType() {
		return pouType;
	}

	public List<ITransitionType> getTransitions() {
		return transitions;
	}

	public void setActionTypes(List<IActionType> actions) {
		this.actions = actions;
	}

	public void setBody(IBody body) {
		this.body = body;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public void setInterface(POUInterface pouInterface) {
		this.pouInterface = pouInterface;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPouType(POUType pouType) {
		this.pouType = pouType;
	}

	public void setTransitionTypes(List<ITransitionType> transitions) {
		this.transitions = transitions;
	}
}
