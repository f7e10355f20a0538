/*
 * One class stands for contacts, coils and both power rails. XMLWriter reads the single input and
 * output points of contacts and coils, and the point lists of the rails. The variable field holds
 * the name that is written as the contact or coil variable text.
 */
package garmelio.type.group.poubody;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.type.EdgeModifierType;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.StorageModifierType;
import garmelio.inf.type.group.ld.ICoil;
import garmelio.inf.type.group.ld.IContact;
import garmelio.inf.type.group.ld.ILeftPowerRail;
import garmelio.inf.type.group.ld.IRightPowerRail;

/**
 * A contact, coil or power rail of a ladder diagram. Contacts and coils use one input and one
 * output point; the rails keep a list of points, one per rung.
 */
public class LDObjectImpl extends GraphicElementImpl implements IContact, ICoil, ILeftPowerRail, IRightPowerRail {
	private String variable;
	/**
	 * XMLWriter always writes negated, as true or false. It writes edge and storage only when they
	 * are non-null.
	 */
	private boolean negated = false;
	private EdgeModifierType edge;
	private StorageModifierType storage;
	/**
	 * The single points of a contact or coil. When a point is null, XMLWriter writes no point
	 * element for it.
	 */
	private IConnectionPointIn connectionPointIn;
	private IConnectionPointOut connectionPointOut;
	/**
	 * The input points of the right rail. Neither list has a setter, so callers add to them
	 * through the getters. Both start empty.
	 */
	private List<IConnectionPointIn> connectionPointIns = new ArrayList<IConnectionPointIn>();
	/**
	 * The output points of the left rail. Each one becomes its own connectionPointOut element when
	 * the model is written.
	 */
	private List<IConnectionPointOut> connectionPointOutParams = new ArrayList<IConnectionPointOut>();

	public IConnectionPointIn getConnectionPointIn() {
		return connectionPointIn;
	}

	public List<IConnectionPointIn> getConnectionPointIns() {
		return connectionPointIns;
	}

	public IConnectionPointOut getConnectionPointOut() {
		return connectionPointOut;
	}

	public List<IConnectionPointOut> getConnectionPointOutParams() {
		return connectionPointOutParams;
	}

	public EdgeModifierType getEdge() {
		return edge;
	}

	public StorageModifierType getStorage() {
		return storage;
	}

	public String getVariable() {
		return variable;
	}

	public boolean isNegated() {
		return negated;
	}

	public void setConnectionPointIn(IConnectionPointIn connectionPointIn) {
		this.connectionPointIn = connectionPointIn;
	}

	public void setConnectionPointOut(IConnectionPointOut connectionPointOut) {
		this.connectionPointOut = connectionPointOut;
	}

	public void setEdge(EdgeModifierType edge) {
		this.edge = edge;
	}

	public void setNegated(boolean negated) {
		this.negated = negated;
	}

	public void setStorage(StorageModifierType storage) {
		this.storage = storage;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}
}
