/*
 * Holds four IPosition values and a parent, each stored and returned as given. Page size and the
 * three scalings all reuse the point type, so a size or a scaling is read as its x and y.
 */
package garmelio.model;

import garmelio.inf.model.ICoordinationInfo;
import garmelio.inf.model.IPLCElement;
import garmelio.inf.type.IPosition;

/**
 * Page size and the scaling of the FBD, LD and SFC diagrams.
 */
public class CoordinationInfoImpl implements ICoordinationInfo {
	/**
	 * All four start null, and the getters return the fields as they are, so they must be set
	 * before use.
	 */
	private IPosition pageSize;
	private IPosition fbdScaling;
	private IPosition ldScaling;
	private IPosition sfcScaling;
	private IPLCElement parent;

	public IPLCElement getParent() {
		return parent;
	}

	public void setParent(IPLCElement parent) {
		this.parent = parent;
	}

	public IPosition getPageSize() {
		return pageSize;
	}

	public IPosition getFBDScaling() {
		return fbdScaling;
	}

	public IPosition getLDScaling() {
		return ldScaling;
	}

	public IPosition getSFCScaling() {
		return sfcScaling;
	}

	/**
	 * Keeps the caller's reference, so a later setX or setY on the passed position also changes
	 * this info.
	 */
	public void setFBDScaling(IPosition fbdScaling) {
		this.fbdScaling = fbdScaling;
	}

	public void setLDScaling(IPosition ldScaling) {
		this.ldScaling = ldScaling;
	}

	public void setPageSize(IPosition pagesize) {
		this.pageSize = pagesize;
	}

	public void setSFCScaling(IPosition sfcScaling) {
		this.sfcScaling = sfcScaling;
	}
}
