/*
 * Holds variables that share one constant flag, which starts false. The list starts empty and is
 * returned live, so callers add to it; no setter replaces it.
 */
package garmelio.type;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.model.IVariable;
import garmelio.inf.type.IVariableList;

/**
 * A list of variables, constant or not.
 */
public class VarList implements IVariableList {
	private boolean constant = false;
	private List<IVariable> variables = new ArrayList<IVariable>();

	public List<IVariable> getVariables() {
		return variables;
	}

	public boolean isConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}
}
