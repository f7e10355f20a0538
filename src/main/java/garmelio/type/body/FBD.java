package garmelio.type.body;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.model.IPLCElement;
import garmelio.inf.type.body.IFBD;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IOutVariable;

/**
 * A function block diagram body. The variable lists are public, so callers add to them directly.
 */
public class FBD implements IFBD {
	public List<IInVariable> inVariables = new ArrayList<IInVariable>();
	public List<IOutVariable> outVariables = new ArrayList<IOutVariable>();
	private List<IBlock> blocks = new ArrayList<IBlock>();
	private IPLCElement parent;

	public FBD(IPLCElement parent) {
		this.parent = parent;
	}

	/**
	 * Copies the parent and the elements of fbd; a null fbd gives an empty body without parent.
	 */
	public FBD(IFBD fbd) {
		if (fbd != null) {
			parent = fbd.getParent();
			inVariables.addAll(fbd.getInVariables());
			outVariables.addAll(fbd.getOutVariables());
			blocks.addAll(fbd.getBlocks());
		}
	}

	public IPLCElement getParent() {
		return parent;
	}

	public void setParent(IPLCElement parent) {
		this.parent = parent;
	}

	public List<IBlock> getBlocks() {
		return blocks;
	}

	public List<IInVariable> getInVariables() {
		return inVariables;
	}

	public List<IOutVariable> getOutVariables() {
		return outVariables;
	}
}
