/*
 * Declares what a graphical element carries: a local ID, position, size and documentation, plus an
 * initial local ID and a flag read through getIsAdjuestID and written through setIsAdjustID.
 */
package garmelio.inf.model;

import garmelio.inf.type.IDimension;
import garmelio.inf.type.IPosition;

public interface IGraphicElement {
	public static final String ID_LOCALID = "localId";
	public static final String ID_POSITION = "position";
	/**
	 * Unlike the other keys here, this value starts with a capital letter.
	 */
	public static final String ID_SIZE = "Size";
	public static final String ID_DOCUMENTATION = "documentation";

	public static final String ID_HEIGHT		= "height";
	public static final String ID_WIDTH		= "width";

	public String getDocumentation();

	public long getInitialLocalID();

	public boolean getIsAdjuestID();

	public long getLocalID();

	public IPosition getPosition();

	public IDimension getSize();

	public void setDocumentation(String documentation);

	public void setInitialLocalID(long initialLocalID);

	public void setIsAdjustID(boolean isAdustID);

	public void setLocalID(long localID);

	public void setPosition(IPosition position);

	public void setSize(IDimension size);

	/**
	 * Each takes a single int and pairs with the ID_HEIGHT or ID_WIDTH key, alongside setSize,
	 * which takes a whole IDimension.
	 */
	public void setSizeHeight(int height);

	public void setSizeWidth(int width);
}
