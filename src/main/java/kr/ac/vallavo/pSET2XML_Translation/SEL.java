/*
 * Renders the SEL selector as an ST call and as a Verilog conditional. IN1 is the selector G, IN2
 * is chosen when G is false and IN3 when G is true, matching the IN0 and IN1 labels in the ST
 * text.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class SEL extends Block3to1_2 {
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
		
		// Without an enable the conditional stands alone. With one, a false EN yields outNodeName,
		// and EN is rendered at the same rec depth rather than rec+1.
		if(EN == null) {
			return wrap(invOUT,
					in1 + " ? "
							+ in3 + " : " + in2);

		}
		else {
			return wrap(invOUT,
					wrap(invEN) + EN.toVerilogExpr(rec, outNodeName, oriOutNodeName)
							+ " ? (" + in1 + " ? "
							+ in3 + " : " + in2 + ") : " + outNodeName);
		}
	}
	
	@Override
	public int calculateType() {
		// The result type is the wider of the two data inputs; the selector IN1 does not take
		// part.
		return max(IN2.calculateType(), IN3.calculateType());
	}
}
