/*
 * Equality block with two inputs. toST prints an EQ call with indented IN1 and IN2 arguments, and
 * toVerilogExpr builds the same test as a Verilog "==" expression from the inputs' own
 * expressions.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class EQ extends Block2to1 {
	@Override
	public String toST(int level, boolean inv) {
		return indent(level) + inv(invOUT) + inv(inv) + "EQ (\n"
		+ indent(level) + "IN1  :=\n"
		+ IN1.toST(level + 1, invIN1) + ",\n"
		+ indent(level) + "IN2  :=\n"
		+ IN2.toST(level + 1, invIN2) + ")";
	}

	@Override
	public String toVerilogExpr(int level, String outNodeName, String oriOutNodeName) {
		String in1 = wrap(invIN1) + IN1.toVerilogExpr(level+1, outNodeName, oriOutNodeName);
		String in2 = wrap(invIN2) + IN2.toVerilogExpr(level+1, outNodeName, oriOutNodeName);
		// With no EN the result is the bare comparison. With EN it becomes "en ? (a == b) :
		// outNodeName", so the output keeps its node's value while disabled. The invOUT wrap
		// covers only the comparison branch, never the fallback.
		return EN == null ? wrap(invOUT, in1 + " == " + in2)
				: wrap(false, wrap(invEN) + EN.toVerilogExpr(level, outNodeName, oriOutNodeName) + " ? " + wrap(invOUT, in1 + " == " + in2) + " : " + outNodeName);
	}

	@Override
	public int calculateType() {
		return 7;
	}
}
