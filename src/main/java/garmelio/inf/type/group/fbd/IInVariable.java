/*
 * Describes a source in a diagram: an expression whose value leaves through one output point. Its
 * negation, edge and storage settings are carried as a boolean, an EdgeModifierType and a
 * StorageModifierType.
 */
package garmelio.inf.type.group.fbd;

import garmelio.inf.model.IGraphicElement;
import garmelio.inf.type.EdgeModifierType;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.StorageModifierType;

/**
 * A variable or expression read into the diagram through its output point.
 */
public interface IInVariable extends IGraphicElement {
	public static final String ID_INVARIABLE = "inVariable";
	public static final String ID_EXPRESSION = "expression";
	public static final String ID_NEGATED = "negated";

	/**
	 * An output point carries no wires of its own. Wires are stored on the receiving input points,
	 * which refer back to this element by local ID.
	 */
	public IConnectionPointOut getConnectionPointOut();

	public EdgeModifierType getEdge();

	public String getExpression();

	public StorageModifierType getStorage();

	public boolean isNegated();

	public void setConnectionPointOut(IConnectionPointOut connectionPointOut);

	public void setEdge(EdgeModifierType edge);

	public void setExpression(String expression);

	public void setNegated(boolean negated);

	public void setStorage(StorageModifierType storage);
}
