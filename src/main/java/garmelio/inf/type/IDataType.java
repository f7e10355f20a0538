package garmelio.inf.type;

/**
 * The type of a variable. An elementary type is written as an empty node named after it.
 */
public interface IDataType {
	/**
	 * Null when the type is unknown.
	 */
	public String getName();
}
