package garmelio.type.group.datatype;

import garmelio.inf.type.IDataType;

/**
 * An elementary type such as BOOL, INT or DINT.
 */
public class ElementaryType implements IDataType {
	private final String name;

	/**
	 * The name may be null for a type that is not known.
	 */
	public ElementaryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
