/*
 * Renders subtraction of IN2 from IN1 as an ST SUB call and as a Verilog minus expression,
 * optionally gated by EN. The result type is the wider of the two input types.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class SUB extends Block2to1 {
	@Override
	public String toST(int indentation, boolean inv) {
		return indent(indentation) + inv(invOUT) + inv(inv)
				+ "SUB (\n" + indent(indentation) + "IN1  :=\n"
				+ IN1.toST(indentation + 1, invIN1) + ",\n"
				+ indent(indentation) + "IN2  :=\n"
				+ IN2.toST(indentation + 1, invIN2) + ")";
	}
	
	public String toVerilogExpr(int rec, String outNodeName, String oriOutNodeName) {
		String in1 = wrap(invIN1) + IN1.toVerilogExpr(rec+1, outNodeName, oriOutNodeName);
		String in2  = wrap(invIN2) + IN2.toVerilogExpr(rec+1, outNodeName, oriOutNodeName);
		
		if (EN == null) {
			return wrap(invOUT, in1 + " - " + in2);
		}
		else {
			// Here invOUT wraps the whole conditional, so an inversion also applies to the
			// outNodeName branch. EN is rendered at depth rec, while the operands use rec+1.
			return wrap(invOUT, wrap(invEN) + EN.toVerilogExpr(rec, outNodeName, oriOutNodeName) + " ? " + in1 + " - " + in2 + " : " + outNodeName);
		}
	}
	
	@Override
	public int calculateType() {
		return max(IN1.calculateType(), IN2.calculateType());
	}
}
