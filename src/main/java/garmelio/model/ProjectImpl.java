/*
 * Root of the model tree. It owns the project name, the file and content headers, and the lists of
 * data types, POUs and configurations. The three lists start empty, and their getters hand out the
 * live objects.
 */
package garmelio.model;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.model.IConfiguration;
import garmelio.inf.model.IContentHeader;
import garmelio.inf.model.IDataTypeType;
import garmelio.inf.model.IFileHeader;
import garmelio.inf.model.IPLCElement;
import garmelio.inf.model.IPLCProject;
import garmelio.inf.model.IPOU;

/**
 * The root of the model. The lists start empty, so callers add to them directly.
 */
public class ProjectImpl implements IPLCProject {
	/**
	 * The root has no parent unless setParent is called.
	 */
	private IPLCElement parent;
	private String projectName;
	/**
	 * Both headers stay null until they are set; nothing here builds defaults.
	 */
	private IFileHeader fileHeader;
	private IContentHeader contentHeader;
	private List<IDataTypeType> dataTypes = new ArrayList<IDataTypeType>();
	private List<IPOU> pous = new ArrayList<IPOU>();
	private List<IConfiguration> configurations = new ArrayList<IConfiguration>();

	public IPLCElement getParent() {
		return parent;
	}

	public void setParent(IPLCElement parent) {
		this.parent = parent;
	}

	public List<IConfiguration> getConfigurations() {
		return configurations;
	}

	public IContentHeader getContentHeader() {
		return contentHeader;
	}

	public List<IDataTypeType> getDataTypes() {
		return dataTypes;
	}

	public IFileHeader getFileHeader() {
		return fileHeader;
	}

	public List<IPOU> getPOUs() {
		return pous;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * Like the other list setters, this replaces the list object. A reference taken earlier from
	 * the getter keeps pointing at the old list.
	 */
	public void setConfigurations(List<IConfiguration> configurations) {
		this.configurations = configurations;
	}

	public void setContentHeader(IContentHeader contentHeader) {
		this.contentHeader = contentHeader;
	}

	public void setDataTypes(List<IDataTypeType> dataTypes) {
		this.dataTypes = dataTypes;
	}

	public void setFileHeader(IFileHeader fileHeader) {
		this.fileHeader = fileHeader;
	}

	/**
	 * Replaces the POU list. A caller still holding the old list from getPOUs no longer changes
	 * the project by adding to it.
	 */
	public void setPOUS(List<IPOU> pouList) {
		this.pous = pouList;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
}
