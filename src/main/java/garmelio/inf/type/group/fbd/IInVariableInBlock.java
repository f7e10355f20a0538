/*
 * Describes one input pin of a block: the formal parameter it feeds, whether it is negated, and
 * the input point whose connections name the sources wired into it.
 */
package garmelio.inf.type.group.fbd;

import garmelio.inf.type.IConnectionPointIn;

/**
 * An input pin of a block, named by its formal parameter.
 */
public interface IInVariableInBlock {
	public static final String ID_VARIABLE = "variable";
	public static final String ID_FORMALPARAMETER = "formalParameter";
	public static final String ID_NEGATED = "negated";

	public IConnectionPointIn getConnectionPointIn();

	public String getFormalParameter();

	public boolean isNegated();

	public void setConnectionPointIn(IConnectionPointIn connectionPointIn);

	public void setFormalParameter(String formalParameter);

	public void setNegated(boolean negated);
}
