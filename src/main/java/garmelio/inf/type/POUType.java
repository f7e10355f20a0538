package garmelio.inf.type;

/**
 * The kind of a POU, in the PLCopen order: function 1, functionBlock 2, program 3.
 */
public class POUType {
	public static final String FUNCTION = "function";
	public static final String FUNCTION_BLOCK = "functionBlock";
	public static final String PROGRAM = "program";
	private final String name;

	public POUType(String name) {
		this.name = name;
	}

	/**
	 * 1 for function, 2 for functionBlock, 3 for program and 0 for any other name.
	 */
	public int getType() {
		if (FUNCTION.equals(name)) {
			return 1;
		} else if (FUNCTION_BLOCK.equals(name)) {
			return 2;
		} else if (PROGRAM.equals(name)) {
			return 3;
		}
		return 0;
	}

	public String toString() {
		return name;
	}
}
