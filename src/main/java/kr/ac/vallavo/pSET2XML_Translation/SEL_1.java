/*
 * Renders SEL without an enable. In the ST text IN2 is labelled IN0 and IN3 is labelled IN1, while
 * the Verilog picks IN2 when IN1 is true and IN3 otherwise.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class SEL_1 extends Block3to1_1 {
	@Override
	public String toST(int indentation, boolean inv) {
		return indent(indentation) + inv(invOUT) + inv(inv)
				+ "SEL (\n" + indent(indentation) +"G    :=\n"
				+ IN1.toST(indentation + 1, invIN1) + ",\n"
				+ indent(indentation) + "IN0  :=\n"
				+ IN2.toST(indentation + 1, invIN2) + ",\n"
				+ indent(indentation) + "IN1  :=\n"
				+ IN3.toST(indentation + 1, invIN3) + ")";
	}
	
	public String toVerilogExpr(int rec, String outNodeName, String oriOutNodeName) {
		
		String in1 = wrap(invIN1) + IN1.toVerilogExpr(rec+1, outNodeName, oriOutNodeName);
		String in2  = wrap(invIN2) + IN2.toVerilogExpr(rec+1, outNodeName, oriOutNodeName);
		String in3 = wrap(invIN3) + IN3.toVerilogExpr(rec+1, outNodeName, oriOutNodeName);
		
		// Example: with G, IN0 and IN1 rendering as a, b and c and no inversions, the result is (a
		// ? b : c).
		return wrap(invOUT,
				in1 + " ? "
						+ in2 + " : " + in3);
	}
	
	@Override
	public int calculateType() {
		return max(IN2.calculateType(), IN3.calculateType());
	}
}
