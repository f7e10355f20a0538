package garmelio.inf.type;

import java.util.List;

import garmelio.inf.model.IVariable;

/**
 * A list of variables declared together; the constant flag covers the whole list.
 */
public interface IVariableList {
	public static final String ID_CONSTANT = "constant";

	public List<IVariable> getVariables();

	public boolean isConstant();

	public void setConstant(boolean constant);
}
