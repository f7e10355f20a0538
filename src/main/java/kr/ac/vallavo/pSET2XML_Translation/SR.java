/*
 * Supplies a Verilog module for an SR flip-flop in which set wins. Q1 combines S1 and R with a
 * register prev that stores Q1 on each rising clk edge.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/* ST definition is:
 * Q1 := S1 || (!R && Q1)
 * */
class SR extends InternalStateBlock {
	
	/**
	 * Both arguments are ignored. Example: S1=1, R=1 gives Q1=1, while S1=0, R=0 keeps the stored
	 * prev.
	 */
	@Override
	public String toVerilogExpr(int rec, int bits) {
		
		String module = "\n"
				+ "module SR (clk, S1, R, Q1);\n"
				+ "input clk;\n"
				+ "input S1;\n"
				+ "input R;\n"
				+ "reg prev;\n"
				+ "output Q1;\n"
				+ "initial prev = 0;\n"
				+ "assign Q1 = S1 || (!R && prev);\n"
				+ "always @ (posedge clk) prev = Q1;\n"
				+ "endmodule\n";
				
						
		return module;
		
	}

}
