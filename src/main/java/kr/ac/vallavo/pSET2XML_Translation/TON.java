/*
 * Emits a Verilog on-delay timer module: t counts clock edges while IN is high, saturating at PT
 * and clearing when IN drops.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/**
 * TON function block
 *
 */
class TON extends InternalStateBlock 
{
	@Override
	public String toVerilogExpr(int depth, int size)
	{
		// Q becomes true once IN has held for PT edges.
		return "\nmodule TON (clk, IN, PT, Q, ET);\n"
				+ "input clk;\n"
				+ "input IN;\n"
				+ "input ["+ size +":0] PT;\n"
				+ "output Q;\n"
				+ "output [" + size +":0] ET;\n"
				+ "reg [" + size +":0] t;\n"
				+ "initial t = 0;\n"
				+ "assign ET = t;\n"
				+ "assign Q = IN && (ET >= PT);\n"
				+ "always @ (posedge clk)\n"
				+"t = IN ? ((t < PT) ? t+1 : PT) : 0;\n"
				+ "endmodule\n";
	}
}
