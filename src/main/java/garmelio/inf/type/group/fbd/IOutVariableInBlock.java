/*
 * Describes one output pin of a block by formal parameter and negation. Its output point carries
 * only a relative position, so later elements reach it through a connection that gives the block's
 * local ID and this formalParameter.
 */
package garmelio.inf.type.group.fbd;

import garmelio.inf.type.IConnectionPointOut;

/**
 * An output pin of a block, named by its formal parameter.
 */
public interface IOutVariableInBlock {
	public static final String ID_VARIABLE = "variable";
	public static final String ID_FORMALPARAMETER = "formalParameter";
	public static final String ID_NEGATED = "negated";

	public IConnectionPointOut getConnectionPointOut();

	public String getFormalParameter();

	public boolean isNegated();

	public void setConnectionPointOut(IConnectionPointOut connectionPointOut);

	public void setFormalParameter(String formalParameter);

	public void setNegated(boolean negated);
}
