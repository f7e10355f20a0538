/*
 * Emits a Verilog off-delay timer module: Q follows IN and, once IN has been high at a clock edge,
 * stays true after IN falls until the counter t reaches PT.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/**
 * TOF function block
 *
 */
class TOF extends InternalStateBlock 
{
	@Override
	public String toVerilogExpr(int depth, int size)
	{
		// size is the top bit index, so PT, ET and t are size+1 bits wide; t saturates at PT and
		// returns to 0 while IN is high.
		return "\nmodule TOF (clk, IN, PT, Q, ET);\n"
				+ "input clk;\n"
				+ "input IN;\n"
				+ "input ["+ size +":0] PT;\n"
				+ "output Q;\n"
				+ "output [" + size +":0] ET;\n"
				+ "reg [" + size +":0] t;\n"
				+ "reg active;\n"
				+ "initial begin\n"
				+ "t = 0;\n"
				+ "active = 0;\n"
				+ "end\n"
				+ "assign ET = t;\n"
				+ "assign Q = IN || (active && (ET < PT));\n"
				+ "always @ (posedge clk) begin\n"
				+ "active = IN ? 1 : active;\n"
				+ "t = (active && !IN) ? ((t < PT) ? t+1 : PT) : 0;\n"
				+ "end\n"
				+ "endmodule\n";
	}
}
