/*
 * Supplies a Verilog module for an RS flip-flop in which reset wins. Q1 combines S and R1 with a
 * register prev that stores Q1 on each rising clk edge.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/* ST definition is:
 * Q1 := !R1 && (S || Q1)
 * */
class RS extends InternalStateBlock {
	
	/**
	 * Both arguments are ignored, and the same module text is returned on every call. Example:
	 * S=1, R1=1 gives Q1=0.
	 */
	@Override
	public String toVerilogExpr(int rec, int bits) {
		
		String module = "\n"
				+ "module RS (clk, S, R1, Q1);\n"
				+ "input clk;\n"
				+ "input S;\n"
				+ "input R1;\n"
				+ "reg prev;\n"
				+ "output Q1;\n"
				+ "initial prev = 0;\n"
				+ "assign Q1 = !R1 && (S || prev);\n"
				+ "always @ (posedge clk) prev = Q1;\n"
				+ "endmodule\n";
				
						
		return module;
		
	}

}
