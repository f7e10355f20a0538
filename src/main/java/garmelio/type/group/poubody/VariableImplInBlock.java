/*
 * Stands for a block pin, either an input pin or an output pin. PLCModel sets only the input point
 * for an input pin and only the output point for an output pin, and XMLWriter reads just that one.
 * The formal parameter names the pin on the block.
 */
package garmelio.type.group.poubody;

import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.group.fbd.IInVariableInBlock;
import garmelio.inf.type.group.fbd.IOutVariableInBlock;

/**
 * A pin of a block: an input pin uses the input point, an output pin the output point.
 */
public class VariableImplInBlock implements IInVariableInBlock, IOutVariableInBlock {
	private String formalParameter;
	/**
	 * PLCModel parses the negated attribute with Boolean.parseBoolean, so a missing attribute
	 * gives false.
	 */
	private boolean negated = false;
	private IConnectionPointIn connectionPointIn;
	private IConnectionPointOut connectionPointOut;

	public IConnectionPointIn getConnectionPointIn() {
		return connectionPointIn;
	}

	public IConnectionPointOut getConnectionPointOut() {
		return connectionPointOut;
	}

	public String getFormalParameter() {
		return formalParameter;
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

	public void setFormalParameter(String formalParameter) {
		this.formalParameter = formalParameter;
	}

	public void setNegated(boolean negated) {
		this.negated = negated;
	}
}
