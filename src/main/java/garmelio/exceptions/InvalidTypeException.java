/*
 * Checked exception that carries only the offending type name, read back through getTypeName.
 */
package garmelio.exceptions;

/**
 * 잘못된 타입 입력 예외
 * */
public class InvalidTypeException extends Exception {
	private static final long serialVersionUID = -6695139995811483933L;
	private final String type;
	
	public InvalidTypeException(String type) {
	    this.type = type;
	}
	
	public String getTypeName()
	{
		return type;
	}
}
