package kr.ac.vallavo.pSET2XML_Translation;

class F_TRIG extends InternalStateBlock {
	@Override
	public String toVerilogExpr(int level, int bits) {
		// Returns a fixed module text; neither level nor bits changes it.
		return "\nmodule F_TRIG (clk, CLK, Q);\ninput clk, CLK;\noutput Q;\nreg prev;\ninitial prev = 0;\nassign Q = prev && !CLK;\nalways @ (posedge clk) prev = CLK;\nendmodule\n";
	}
}
