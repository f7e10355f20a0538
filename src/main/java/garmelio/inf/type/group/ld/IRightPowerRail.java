package garmelio.inf.type.group.ld;

import java.util.List;

import garmelio.inf.model.IGraphicElement;
import garmelio.inf.type.IConnectionPointIn;

/**
 * The right power rail, one input point per rung.
 */
public interface IRightPowerRail extends IGraphicElement {
	public static final String ID_RIGHTPOWERRAIL = "rightPowerRail";

	public List<IConnectionPointIn> getConnectionPointIns();
}
