package garmelio.inf.type;

/**
 * The value of a variable, such as its initial value.
 */
public interface IValue {
	public static final String ID_SIMPLEVALUE = "simpleValue";
	public static final String ID_VALUE = "value";

	public String getValue();
}
