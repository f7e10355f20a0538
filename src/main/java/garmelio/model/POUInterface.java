/*
 * Groups a POU's declarations into four lists of variable lists. Each section can hold several
 * lists, such as a constant one and a non-constant one. The lists are created here and only
 * getters exist, so callers fill them in place.
 */
package garmelio.model;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.type.IVariableList;

/**
 * The variable lists a POU declares: input, output, in-out and local.
 */
public class POUInterface {
	/**
	 * Names of the four sections, one for each getter below.
	 */
	public static final String ID_INPUTVARS = "inputVars";
	public static final String ID_OUTPUTVARS = "outputVars";
	public static final String ID_INOUTVARS = "inOutVars";
	public static final String ID_LOCALVARS = "localVars";

	private List<IVariableList> inputVars = new ArrayList<IVariableList>();
	private List<IVariableList> outputVars = new ArrayList<IVariableList>();
	private List<IVariableList> inOutVars = new ArrayList<IVariableList>();
	private List<IVariableList> localVars = new ArrayList<IVariableList>();

	public List<IVariableList> getInputVars() {
		return inputVars;
	}

	public List<IVariableList> getOutputVars() {
		return outputVars;
	}

	public List<IVariableList> getInOutVars() {
		return inOutVars;
	}

	public List<IVariableList> getLocalVarLists() {
		return localVars;
	}
}
