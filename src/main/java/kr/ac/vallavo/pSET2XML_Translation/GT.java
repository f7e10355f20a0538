/*
 * Greater-than block with two inputs. toST prints a GT call with indented IN1 and IN2 arguments,
 * and toVerilogExpr builds a Verilog ">" expression from the inputs' own expressions.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class GT extends Block2to1 {
	@Override
	public String toST(int level, boolean inv) {
		return indent(level) + inv(invOUT) + inv(inv) + "GT (\n"
				+ indent(level) + "IN1  :=\n"
				+ IN1.toST(level + 1, invIN1) + ",\n"
				+ indent(level) + "IN2  :=\n"
				+ IN2.toST(level + 1, invIN2) + ")";
	}

	@Override
	public String toVerilogExpr(int level, String outNodeName, String oriOutNodeName) {
		String in1 = wrap(invIN1) + IN1.toVerilogExpr(level+1, outNodeName, oriOutNodeName);
		String in2 = wrap(invIN2) + IN2.toVerilogExpr(level+1, outNodeName, oriOutNodeName);
		// With EN the result is "en ? a > b : outNodeName", so the output holds its node's value
		// while disabled. Here the invOUT wrap covers the whole conditional, fallback included.
		return EN == null ? wrap(invOUT, in1 + " > " + in2)
				: wrap(invOUT, wrap(invEN) + EN.toVerilogExpr(level, outNodeName, oriOutNodeName) + " ? " + in1 + " > " + in2 + " : " + outNodeName);
	}

	@Override
	public int calculateType() {
		return 0;
	}
}
