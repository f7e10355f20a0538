package garmelio.inf.type.body;

import java.util.List;

import garmelio.inf.type.IBody;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IOutVariable;

/**
 * A function block diagram body: blocks and the variables wired to them.
 */
public interface IFBD extends IBody {
	public static final String ID_FBD = "FBD";

	public List<IBlock> getBlocks();

	public List<IInVariable> getInVariables();

	public List<IOutVariable> getOutVariables();
}
