/*
 * Describes a ladder coil sitting between two points. Its input point holds the wires arriving at
 * the coil, and its output point is where further elements connect. Unlike a contact, it also has
 * a storage modifier.
 */
package garmelio.inf.type.group.ld;

import garmelio.inf.model.IGraphicElement;
import garmelio.inf.type.EdgeModifierType;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.StorageModifierType;

/**
 * A coil writing a boolean variable, plain, negated, set, reset or on an edge.
 */
public interface ICoil extends IGraphicElement {
	public static final String ID_COIL = "coil";
	public static final String ID_VARIABLE = "variable";
	public static final String ID_NEGATED = "negated";

	/**
	 * Connections listed here name, by local ID, the elements that drive the coil.
	 */
	public IConnectionPointIn getConnectionPointIn();

	public IConnectionPointOut getConnectionPointOut();

	public EdgeModifierType getEdge();

	public StorageModifierType getStorage();

	public String getVariable();

	public boolean isNegated();

	public void setConnectionPointIn(IConnectionPointIn connectionPointIn);

	public void setConnectionPointOut(IConnectionPointOut connectionPointOut);

	public void setEdge(EdgeModifierType edge);

	public void setNegated(boolean negated);

	public void setStorage(StorageModifierType storage);

	public void setVariable(String variable);
}
