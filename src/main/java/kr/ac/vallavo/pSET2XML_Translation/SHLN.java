/*
 * Renders a left shift of IN1 by IN2 bits, as an ST SHL call and as a Verilog << expression,
 * optionally gated by EN. The result type follows IN1 alone.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class SHLN extends Block2to1_SHRN {

	@Override
	public String toST(int indentation, boolean inv) {
		return indent(indentation) + inv(invOUT) + inv(inv)
				+ "SHL (\n" + indent(indentation) + "IN   :=\n"
				+ IN1.toST(indentation + 1, invIN1) + ",\n"
				+ indent(indentation) + "N    :=\n"
				+ IN2.toST(indentation + 1, invIN2) + ")";
	}
	
	public String toVerilogExpr(int rec, String outNodeName, String oriOutNodeName) {
		String in1 = wrap(invIN1) + IN1.toVerilogExpr(rec+1, outNodeName, oriOutNodeName);
		String in2  = wrap(invIN2) + IN2.toVerilogExpr(rec+1, outNodeName, oriOutNodeName);
		
		if (EN == null) {
			return wrap(invOUT, in1 + " << " + in2);
		}
		else {
			// With EN present, invOUT negates only the shift and not the outNodeName fallback.
			// Example: EN e, operands x and n, invOUT true gives ((e ? ! (x << n) : out)).
			return wrap(false,
					wrap(invEN) + EN.toVerilogExpr(rec, outNodeName, oriOutNodeName)
							+ " ? " + wrap(invOUT, in1 + " << "
							+ in2) + " : " + outNodeName);
		}
	}
	
	@Override
	public int calculateType() {
		return IN1.calculateType();
	}
}
