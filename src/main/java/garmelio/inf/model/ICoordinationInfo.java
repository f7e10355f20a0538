/*
 * Declares the page size and the FBD, LD and SFC scalings, all typed as IPosition, plus the parent
 * link inherited from IPLCElement.
 */
package garmelio.inf.model;

import garmelio.inf.type.IPosition;

public interface ICoordinationInfo extends IPLCElement {
	public static final String ID_PAGESIZE	= "PageSize";

	/**
	 * Key for the scaling group; the three keys below name its language-specific entries.
	 */
	public static final String ID_SCALING	= "scaling";
	public static final String ID_FBDSCALING	= "fbd";
	public static final String ID_LDSCALING		= "ld";
	public static final String ID_SFCSCALING	= "sfc";

	public IPosition getPageSize();

	public IPosition getFBDScaling();

	public IPosition getLDScaling();

	public IPosition getSFCScaling();

	public void setFBDScaling(IPosition fbdScaling);

	public void setLDScaling(IPosition ldScaling);

	public void setPageSize(IPosition pagesize);

	public void setSFCScaling(IPosition sfcScaling);

}
