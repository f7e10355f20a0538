package garmelio.inf.type;

/**
 * Storage of a variable or coil: none, set or reset.
 */
public class StorageModifierType {
	public static final String ID_STORAGE = "storage";
	public static final String NONE = "none";
	public static final String SET = "set";
	public static final String RESET = "reset";
	private final String type;

	public StorageModifierType(String type) {
		this.type = type;
	}

	public String toString() {
		return type;
	}
}
