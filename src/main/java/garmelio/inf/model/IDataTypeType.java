/*
 * Declares a user data type with its name, base IDataType, initial IValue and documentation;
 * unlike several sibling interfaces it does not extend IPLCElement, so it has no parent link.
 */
package garmelio.inf.model;

import garmelio.inf.type.IDataType;
import garmelio.inf.type.IValue;

public interface IDataTypeType {
	/**
	 * Key for the data type element as a whole.
	 */
	public static final String ID_DATATYPE		= "dataType";

	public static final String ID_NAME = "name";
	public static final String ID_BASETYPE = "baseType";
	public static final String ID_INITIALVALUE = "initialValue";
	public static final String ID_DOCUMENTATION = "documentation";

	public void setName(String newDataTypeName);

	public String getName();

	public void setBaseType(IDataType baseType);

	public IDataType getBaseType();

	public void setDocumentation(String documentation);

	public String getDocumentation();

	public void setInitialValue(IValue initialValue);

	public IValue getInitialValue();
}
