package garmelio.type;

import garmelio.inf.type.IValue;

/**
 * A value held as its text, such as "TRUE" or "255".
 */
public class SimpleValue implements IValue {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
