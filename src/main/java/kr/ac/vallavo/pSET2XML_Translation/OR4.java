/*
 * Renders a four-input OR block either as a Structured Text call with named IN1 to IN4 arguments
 * or as a Verilog expression, each input rendered recursively one indent level deeper with its own
 * inversion flag; its type is that of the first input.
 */
package kr.ac.vallavo.pSET2XML_Translation;

// (EN, IN1, IN2, ...)
class OR4 extends Block4to1 {
public OR4() { super(); }

public String toST(int i, boolean inv) {
    return indent(i) + inv(invOUT) + inv(inv) + "OR (\n" + 
                indent(i) + "IN1  :=\n" + IN1.toST(i+1, invIN1) + ",\n" + 
                indent(i) + "IN2  :=\n" + IN2.toST(i+1, invIN2) + ",\n" + 
                indent(i) + "IN3  :=\n" + IN3.toST(i+1, invIN3) + ",\n" + 
                indent(i) + "IN4  :=\n" + IN4.toST(i+1, invIN4) + 
                ")";
}

public String toVerilogExpr(int i, String outNodeName, String oriOutNodeName) {
	
	String in1 = wrap(invIN1) + IN1.toVerilogExpr(i+1, outNodeName, oriOutNodeName);
	String in2 = wrap(invIN2) + IN2.toVerilogExpr(i+1, outNodeName, oriOutNodeName);
	String in3 = wrap(invIN3) + IN3.toVerilogExpr(i+1, outNodeName, oriOutNodeName);
	String in4 = wrap(invIN4) + IN4.toVerilogExpr(i+1, outNodeName, oriOutNodeName);
	
	if(EN == null) {
		return wrap(invOUT, in1 + " || " + in2 + " || " + in3 + " || " + in4);		
	}
	else { // has EN
		// Since || binds tighter than ?:, the whole OR is the true branch; when the enable is
		// false the expression yields outNodeName, so the output keeps its value.
		return wrap(invOUT, wrap(invEN) + EN.toVerilogExpr(i, outNodeName, oriOutNodeName) + 
					" ? " + in1 + " || " + in2 + " || " + in3 + " || " + in4 + " : " + outNodeName);
	}
}

public int calculateType() {
    // type is taken from the first input only
    return IN1.calculateType();
}

} // class OR4
