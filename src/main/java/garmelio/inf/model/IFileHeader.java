/*
 * Declares file header metadata: company name and URL, product name, version and release, content
 * description and creation time, each paired with a string key constant; extending IPLCElement
 * lets a header report its parent.
 */
package garmelio.inf.model;

import garmelio.inf.type.DateTime;

public interface IFileHeader extends IPLCElement {
	public static final String ID_COM_NAME = "companyName";
	public static final String ID_COM_URL = "companyURL";
	public static final String ID_DATE = "creationDateTime";
	public static final String ID_DESCRIPTION = "contentDescription";
	/**
	 * Key for the header element itself.
	 */
	public static final String ID_FILEHEADER = "fileHeader";
	public static final String ID_PRO_NAME = "productName";
	public static final String ID_PRO_REL = "productRelease";
	public static final String ID_PRO_VER = "productVersion";

	public String getCompanyName();

	public String getCompanyURL();

	public String getContentDescription();

	/**
	 * Creation time is the only member not typed as String; it uses DateTime.
	 */
	public DateTime getCreationDateTime();

	public String getProductName();

	public String getProductRelease();

	public String getProductVersion();

	public void setCompanyName(String companyName);

	public void setCompanyURL(String companyURL);

	public void setContentDescription(String contentDescription);

	public void setCreationDateTime(DateTime dt);

	public void setProductName(String productName);

	public void setProductRelease(String productRelease);

	public void setProductVersion(String productVersion);
}
