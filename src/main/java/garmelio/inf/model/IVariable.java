/*
 * Declares a variable with a name, address, documentation, an IValue initial value and an
 * IDataType type; it does not extend IPLCElement, so it has no parent link.
 */
package garmelio.inf.model;

import garmelio.inf.type.IDataType;
import garmelio.inf.type.IValue;

public interface IVariable {
	public static final String ID_NAME = "name";
	public static final String ID_DOCUMENTATION = "documentation";
	public static final String ID_INITVALUE = "initialValue";
	public static final String ID_ADDRESS = "address";
	public static final String ID_TYPE = "type";

	/**
	 * Key for the variable element itself, separate from its attribute keys.
	 */
	public static final String ID_VARIABLE	= "variable";

	public String getName();

	public void setName(String name);

	public String getAddress();

	public void setAddress(String address);

	public String getDocumentation();

	public void setDocumentation(String documentation);

	public IValue getInitialValue();

	public void setInitialValue(IValue initialValue);

	public void setType(IDataType type);

	public IDataType getType();
}
