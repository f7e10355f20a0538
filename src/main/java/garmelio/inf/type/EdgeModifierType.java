package garmelio.inf.type;

/**
 * Edge detection of a variable, contact or coil: 1 none, 2 rising, 3 falling.
 */
public class EdgeModifierType {
	public static final String ID_EDGE = "edge";
	private static final String[] NAMES = { "none", "rising", "falling" };
	private final int type;

	public EdgeModifierType(int type) {
		this.type = type;
	}

	/**
	 * The PLCopen name: none, rising or falling.
	 */
	public String toString() {
		return NAMES[type - 1];
	}
}
