package garmelio.inf.type.group.ld;

import java.util.List;

import garmelio.inf.model.IGraphicElement;
import garmelio.inf.type.IConnectionPointOut;

/**
 * The left power rail, one output point per rung.
 */
public interface ILeftPowerRail extends IGraphicElement {
	public static final String ID_LEFTPOWERRAIL = "leftPowerRail";

	public List<IConnectionPointOut> getConnectionPointOutParams();
}
