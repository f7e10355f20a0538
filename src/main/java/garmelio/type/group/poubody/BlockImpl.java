/*
 * Holds one diagram block. PLCModel fills the type name, the instance name and the pin lists, and
 * XMLWriter writes them back in list order. The local ID, position and size come from
 * GraphicElementImpl.
 */
package garmelio.type.group.poubody;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariableInBlock;
import garmelio.inf.type.group.fbd.IOutVariableInBlock;

/**
 * A block with its type, instance name and pins.
 */
public class BlockImpl extends GraphicElementImpl implements IBlock {
	private String typeName;
	private String instanceName;
	/**
	 * The getters return these lists themselves, so callers add pins through them. Both lists
	 * start empty, never null.
	 */
	private List<IInVariableInBlock> inVariables = new ArrayList<IInVariableInBlock>();
	private List<IOutVariableInBlock> outVariables = new ArrayList<IOutVariableInBlock>();

	public List<IInVariableInBlock> getInVariables() {
		return inVariables;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public List<IOutVariableInBlock> getOutVariables() {
		return outVariables;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
