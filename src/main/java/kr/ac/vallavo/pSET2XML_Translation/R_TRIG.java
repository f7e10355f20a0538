/*
 * Supplies a fixed Verilog edge detector: Q is high when CLK is high now and prev, the CLK value
 * stored at the last clk edge, is low.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/* ST definition is:
 * Q := !prev && CLK
 * */
class R_TRIG extends InternalStateBlock {
	
	/**
	 * Both arguments are ignored. Example: CLK rises to 1 while prev is 0, so Q is 1 until the
	 * next clk edge copies 1 into prev.
	 */
	@Override
	public String toVerilogExpr(int rec, int bits) {
		
		String module = "\n"
				+ "module R_TRIG (clk, CLK, Q);\n"
				+ "input clk, CLK;\n"
				+ "output Q;\n"
				+ "reg prev;\n"
				+ "initial prev = 0;\n"
				+ "assign Q = !prev && CLK;\n"
				+ "always @ (posedge clk) prev = CLK;\n"
				+ "endmodule\n";
				
						
		return module;
		
	}

}
