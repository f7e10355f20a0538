/*
 * Holds one declaration: name, address, documentation, initial value and data type. Each is stored
 * and returned as given with no checks, so any of them can be null.
 */
package garmelio.model;

import garmelio.inf.model.IVariable;
import garmelio.inf.type.IDataType;
import garmelio.inf.type.IValue;

/**
 * One declared variable.
 */
public class VariableImpl implements IVariable {
	private String name;
	private String address;
	private String documentation;
	private IValue initialValue;
	/**
	 * An ElementaryType with a null name stands for an unknown type, so a non-null type can still
	 * report a null name.
	 */
	private IDataType type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public IValue getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(IValue initialValue) {
		this.initialValue = initialValue;
	}

	public void setType(IDataType type) {
		this.type = type;
	}

	public IDataType getType() {
		return type;
	}
}
