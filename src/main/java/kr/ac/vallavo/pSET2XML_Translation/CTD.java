/*
 * Emits a fixed Verilog down-counter module whose PV, CV and count are outputBits+1 bits wide; for
 * example, outputBits 15 declares them as [15:0].
 */
package kr.ac.vallavo.pSET2XML_Translation;

class CTD extends InternalStateBlock{
	public String toVerilogExpr(int indent, int outputBits){
		String result = "";
		result += "\n";
		result += "module CTD (clk, CD, LD, PV, Q, CV);\n";
		result += "input clk;\n";
		result += "input CD;\n";
		result += "input LD;\n";
		result += "input ["+outputBits+":0] PV;\n";
		result += "output Q;\n";
		result += "output ["+outputBits+":0] CV;\n";
		result += "wire sig;\n";
		result += "reg prev;\n";
		result += "reg ["+outputBits+":0] cnt;\n";		
		result += "initial begin\n";
		result += "cnt = PV;\n";
		result += "prev = 0;\n";
		result += "end\n";
		// prev holds CD from the last clock, so sig is high only on a falling edge of CD.
		result += "assign sig = prev && !CD;\n";
		// LD reloads PV; otherwise an edge decrements, but never below 0, and Q turns true once CV
		// reaches 0.
		result += "assign CV = LD ? PV : ((sig && cnt > 0) ? cnt-1 : cnt);\n";
		result += "assign Q = (CV <= 0);\n";
		result += "always @ (posedge clk) begin\n";
		result += "prev = CD;\n";
		result += "cnt = CV;\n";
		result += "end\n";
		result += "endmodule\n";
		return result;
	}
}
