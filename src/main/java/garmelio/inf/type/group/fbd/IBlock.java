/*
 * Describes a call placed in a diagram. typeName names what is called and instanceName the
 * instance. The two lists hold its pins: input pins receive wires through their own input points,
 * and output pins offer output points.
 */
package garmelio.inf.type.group.fbd;

import java.util.List;

import garmelio.inf.model.IGraphicElement;

/**
 * A function or function block call with its input and output pins.
 */
public interface IBlock extends IGraphicElement {
	public static final String ID_BLOCK = "block";
	public static final String ID_TYPENAME = "typeName";
	public static final String ID_INSTANCENAME = "instanceName";
	public static final String ID_INPUTVARIABLES = "inputVariables";
	public static final String ID_OUTPUTVARIABLES = "outputVariables";

	public List<IInVariableInBlock> getInVariables();

	public String getInstanceName();

	public List<IOutVariableInBlock> getOutVariables();

	public String getTypeName();

	public void setInstanceName(String instanceName);

	public void setTypeName(String typeName);
}
