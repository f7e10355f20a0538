/*
 * Holds the base state of every diagram element in the model: the local ID, a copy of that ID
 * taken when it was read, an adjust flag, the position, the size and the documentation. PLCModel
 * fills these through its graphic helper, and XMLWriter writes the local ID, size and position.
 */
package garmelio.type.group.poubody;

import garmelio.inf.model.IGraphicElement;
import garmelio.inf.type.IDimension;
import garmelio.inf.type.IPosition;
import garmelio.type.Dimension;

/**
 * What every element of a diagram holds: local IDs, position, size and documentation.
 */
public abstract class GraphicElementImpl implements IGraphicElement {
	private long localID;
	/**
	 * PLCModel sets this equal to localID when it reads the element, so it keeps the file's ID
	 * even after localID is changed.
	 */
	private long initialLocalID;
	private boolean isAdjustID = false;
	private String documentation;
	private IPosition position;
	/**
	 * Starts at 0 by 0 so that setSizeHeight and setSizeWidth can read the other side before any
	 * size has been set.
	 */
	private IDimension size = new Dimension(0, 0);

	public String getDocumentation() {
		return documentation;
	}

	public long getInitialLocalID() {
		return initialLocalID;
	}

	public boolean getIsAdjuestID() {
		return isAdjustID;
	}

	public long getLocalID() {
		return localID;
	}

	public IPosition getPosition() {
		return position;
	}

	public IDimension getSize() {
		return size;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public void setInitialLocalID(long initialLocalID) {
		this.initialLocalID = initialLocalID;
	}

	public void setIsAdjustID(boolean isAdustID) {
		this.isAdjustID = isAdustID;
	}

	public void setLocalID(long localID) {
		this.localID = localID;
	}

	public void setPosition(IPosition position) {
		this.position = position;
	}

	public void setSize(IDimension size) {
		this.size = size;
	}

	public void setSizeHeight(int height) {
		// Each setter builds a new Dimension that keeps the other side of the current size. For
		// example, with a width of 40, setSizeHeight(20) gives height 20 and width 40.
		size = new Dimension(height, size.getWidth());
	}

	public void setSizeWidth(int width) {
		size = new Dimension(size.getHeight(), width);
	}
}
