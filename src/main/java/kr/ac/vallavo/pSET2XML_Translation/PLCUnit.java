package kr.ac.vallavo.pSET2XML_Translation;

/* Abstract input/output node of logic block */
abstract public class PLCUnit {
	public abstract String toST(int indentation, boolean inv);

	/**
	 * Links this unit to its source node at the pin named part, with a negation flag.
	 */
	public abstract String setSource(PLCUnit source, String part, boolean negated);

	public String toST() {
		return toST(0, false);
	}
	
	public int localID;
	
	static public int UNORDERED = -1;
	static public int LAST = -2;
	public static final String tab = "    ";

	/**
	 * Each level adds four spaces, so indent(3) gives 12 spaces.
	 */
	public static String indent(int n) {
		String in = "";
		for (int i = 0; i < n; i++) {
			in += tab;
		}
		return in;
	}

	/**
	 * inv gives the ST keyword "NOT ", while wrap gives the Verilog operator "!".
	 */
	static String inv(boolean inv) {
		return inv ? "NOT " : "";
	}

	static String wrap(boolean inv) {
		return (inv ? "! " : "");
	}

	/**
	 * Always parenthesises the expression: wrap(true, "a & b") gives "! (a & b)".
	 */
	static String wrap(boolean inv, String expr) {
		return (inv ? ("! (" + expr + ")") : ("(" + expr + ")"));
	}

	// Convert PLC expression to Verilog expression
	public abstract String toVerilogExpr(int indentation, String outNodeName, String oriOutNodeName);
	
	public abstract int calculateType();
	
	public static int max(int i1, int i2) {
		return (i1 > i2) ? i1 : i2;
	}
	
	/**
	 * Example: max(3, 7, 5) is 7.
	 */
	public static int max(int i1, int i2, int i3) {
		int i12 = max(i1, i2);
		return max(i12, i3);
	}
	
	public static int max(int i1, int i2, int i3, int i4) {
		int i12 = max(i1, i2);
		int i34 = max(i3, i4);
		return max(i12, i34);
	}
}
