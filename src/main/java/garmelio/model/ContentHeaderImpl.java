/*
 * Holds the content header. Name and author are read through the getters but written only through
 * the public fields, while the coordination info and the parent go through setters.
 */
package garmelio.model;

import garmelio.inf.model.IContentHeader;
import garmelio.inf.model.ICoordinationInfo;
import garmelio.inf.model.IPLCElement;

/**
 * The content header. name and author are public fields, set directly by the callers.
 */
public class ContentHeaderImpl implements IContentHeader {
	public String name;
	public String author;
	/**
	 * Null until setCoordinationInfo is called; nothing here creates a default.
	 */
	private ICoordinationInfo coordinationInfo;
	private IPLCElement parent;

	public IPLCElement getParent() {
		return parent;
	}

	public void setParent(IPLCElement parent) {
		this.parent = parent;
	}

	public String getAuthor() {
		return author;
	}

	public ICoordinationInfo getCoordinationInfo() {
		return coordinationInfo;
	}

	public String getName() {
		return name;
	}

	public void setCoordinationInfo(ICoordinationInfo coordinationInfo) {
		this.coordinationInfo = coordinationInfo;
	}
}
