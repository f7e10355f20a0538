/*
 * Emits a fixed Verilog up-counter module with outputBits+1-bit PV and CV; the count starts at 0.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class CTU extends InternalStateBlock{
	public String toVerilogExpr(int indent, int outputBits){
		String result = "";
		result += "\n";
		result += "module CTU (clk, CU, R, PV, Q, CV);\n";
		result += "input clk;\n";
		result += "input CU;\n";
		result += "input R;\n";
		result += "input ["+outputBits+":0] PV;\n";
		result += "output Q;\n";
		result += "output ["+outputBits+":0] CV;\n";
		result += "wire sig;\n";
		result += "reg prev;\n";
		result += "reg ["+outputBits+":0] cnt;\n";		
		result += "initial begin\n";
		result += "cnt = 0;\n";
		result += "prev = 0;\n";
		result += "end\n";
		// sig is high on a rising edge of CU, because prev still holds CU from the previous clock.
		result += "assign sig = !prev && CU;\n";
		// R clears to 0; otherwise each edge adds 1 until cnt reaches PV, so CV saturates at PV
		// and Q stays true from then on.
		result += "assign CV = R ? 0 : ((sig && cnt < PV) ? cnt+1 : cnt);\n";
		result += "assign Q = (CV >= PV);\n";
		result += "always @ (posedge clk) begin\n";
		result += "prev = CU;\n";
		result += "cnt = CV;\n";
		result += "end\n";
		result += "endmodule\n";
		return result;
	}
}
