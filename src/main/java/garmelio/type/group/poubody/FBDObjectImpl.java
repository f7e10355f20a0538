/*
 * One class serves as both a diagram input variable and a diagram output variable. PLCModel sets
 * only the connection point that the role needs and leaves the other one null. XMLWriter reads
 * only the point its loop asks for and skips a null point. The expression field holds the text of
 * the expression element, both when it is read and when it is written.
 */
package garmelio.type.group.poubody;

import garmelio.inf.type.EdgeModifierType;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.StorageModifierType;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IOutVariable;

/**
 * An input or output variable of a diagram: an input variable uses the output point, an output
 * variable the input point.
 */
public class FBDObjectImpl extends GraphicElementImpl implements IInVariable, IOutVariable {
	private String expression;
	/**
	 * Stays false unless it is set. PLCModel parses the negated attribute, so a missing attribute
	 * also reads as false.
	 */
	private boolean negated = false;
	/**
	 * PLCModel never sets edge or storage, so a model read from a file keeps them null, and
	 * XMLWriter's attr then writes neither attribute.
	 */
	private EdgeModifierType edge;
	private StorageModifierType storage;
	private IConnectionPointIn connectionPointIn;
	private IConnectionPointOut connectionPointOut;

	public IConnectionPointIn getConnectionPointIn() {
		return connectionPointIn;
	}

	public IConnectionPointOut getConnectionPointOut() {
		return connectionPointOut;
	}

	public EdgeModifierType getEdge() {
		return edge;
	}

	public String getExpression() {
		return expression;
	}

	public StorageModifierType getStorage() {
		return storage;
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

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public void setNegated(boolean negated) {
		this.negated = negated;
	}

	public void setStorage(StorageModifierType storage) {
		this.storage = storage;
	}
}
