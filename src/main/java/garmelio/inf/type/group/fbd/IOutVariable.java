/*
 * Describes a sink in a diagram. The expression it writes is given as text and is fed by the wires
 * on its single input point. Negation, edge and storage work as on an in-variable.
 */
package garmelio.inf.type.group.fbd;

import garmelio.inf.model.IGraphicElement;
import garmelio.inf.type.EdgeModifierType;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.StorageModifierType;

/**
 * A variable written by the diagram through its input point.
 */
public interface IOutVariable extends IGraphicElement {
	public static final String ID_OUTVARIABLE = "outVariable";
	public static final String ID_EXPRESSION = "expression";
	public static final String ID_NEGATED = "negated";

	/**
	 * The connections on this point hold the local IDs of the sources that drive this variable.
	 */
	public IConnectionPointIn getConnectionPointIn();

	public EdgeModifierType getEdge();

	public String getExpression();

	public StorageModifierType getStorage();

	public boolean isNegated();

	public void setConnectionPointIn(IConnectionPointIn connectionPointIn);

	public void setEdge(EdgeModifierType edge);

	public void setExpression(String expression);

	public void setNegated(boolean negated);

	public void setStorage(StorageModifierType storage);
}
