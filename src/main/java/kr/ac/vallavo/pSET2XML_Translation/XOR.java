/*
 * Renders a two-input XOR block, whose inputs and inversion flags come from Block2to1, either as
 * ST text or as a Verilog expression.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class XOR extends Block2to1 {
  public String toST(int indentLevel, boolean inv) {
    StringBuilder sb = new StringBuilder();
    String I = indent(indentLevel);

		sb.append(I).append(inv(invOUT)).append(inv(inv))
		  .append(  "XOR (\n"					)
		  .append(I).append("IN1  :=\n"	).append(IN1.toST(indentLevel+1, invIN1))
		  .append(",\n").append(I).append("IN2  :=\n"	).append(IN2.toST(indentLevel+1, invIN2))
		  .append(")"								);

    return sb.toString();
  }

  public String toVerilogExpr(int indentLevel, String whichFF, String portInAssign) {
    String in1 = wrap(invIN1)+IN1.toVerilogExpr(indentLevel+1,whichFF,portInAssign);
    String in2 = wrap(invIN2)+IN2.toVerilogExpr(indentLevel+1,whichFF,portInAssign);
    // Without EN the inner text is in1 ^ in2; with EN it becomes en ? in1 ^ in2 : whichFF, so a
    // false enable yields the value named by whichFF.
    if (EN==null) return wrap(invOUT, in1+" ^ "+in2);
    else return wrap(invOUT, wrap(invEN)+EN.toVerilogExpr(indentLevel,whichFF,portInAssign)+" ? "+in1+" ^ "+in2+" : "+whichFF);
  }

  /**
   * The result type is taken from IN1 only.
   */
  public int calculateType() { return IN1.calculateType(); }
}
