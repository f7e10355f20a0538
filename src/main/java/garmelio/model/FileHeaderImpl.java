/*
 * Holds the file header. Each string can be set either through its setter or by writing the public
 * field directly. Both ways change the same value, so a getter returns whatever was written last.
 * The creation time and the parent can be set only through their setters.
 */
package garmelio.model;

import garmelio.inf.model.IFileHeader;
import garmelio.inf.model.IPLCElement;
import garmelio.inf.type.DateTime;

/**
 * The file header. Its strings are public fields, set directly by the callers.
 */
public class FileHeaderImpl implements IFileHeader {
	/**
	 * All fields are null by default, and no value here is checked for empty or null.
	 */
	public String companyName;
	public String companyURL;
	public String contentDescription;
	public String productName;
	public String productRelease;
	public String productVersion;
	/**
	 * Printed through DateTime.toString, which uses the calendar's own time zone. Null until
	 * setCreationDateTime is called.
	 */
	private DateTime creationDateTime;
	private IPLCElement parent;

	public IPLCElement getParent() {
		return parent;
	}

	public void setParent(IPLCElement parent) {
		this.parent = parent;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyURL() {
		return companyURL;
	}

	public String getContentDescription() {
		return contentDescription;
	}

	public DateTime getCreationDateTime() {
		return creationDateTime;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductRelease() {
		return productRelease;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyURL(String companyURL) {
		this.companyURL = companyURL;
	}

	public void setContentDescription(String contentDescription) {
		this.contentDescription = contentDescription;
	}

	/**
	 * Stores the reference, so the same DateTime object is shared with the caller.
	 */
	public void setCreationDateTime(DateTime dt) {
		this.creationDateTime = dt;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductRelease(String productRelease) {
		this.productRelease = productRelease;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
}
