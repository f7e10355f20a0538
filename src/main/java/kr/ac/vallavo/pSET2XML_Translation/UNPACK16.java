/*
 * Turns one output pin of a 16-bit unpack block into a Verilog expression that ANDs the UNPACK
 * input's expression with a one-hot mask chosen from the pin name. An EN input, when present,
 * wraps the result in a conditional. ST translation yields only a quoted message, and the type
 * comes from the UNPACK input.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/**
 * UNPACK16 block
 *
 */
class UNPACK16 extends Block1to16
{
	@Override
	public String toST(int depth, boolean inv)
	{
		// Returns a string literal, so the ST output holds this text rather than working code.
		return "\"FBD UNPACK16 is not implemented to translate into (incomplete)ST\"";
	}

	@Override
	public String toVerilogExpr(int depth, String outNodeName, String oriOutNodeName)
	{
        // Takes the text from index 1 up to the next '_', so "X12_a" gives "12". A name with no
        // '_' after its first character makes substring throw.
        String bitPos = oriOutNodeName.substring(1, oriOutNodeName.indexOf('_',1));
        // "1"–"16" or "A"–"P" set bit 0–15, so "3" or "C" masks with 16'b0000000000000100. Any
        // other text leaves this empty, and the method then returns "" or an EN conditional around
        // empty parentheses.
        String strUNPACK = "";
        
        if (bitPos.equals("1") || bitPos.equals("A"))
        	strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000000000001";
		else if (bitPos.equals("2") || bitPos.equals("B"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000000000010";
		else if (bitPos.equals("3") || bitPos.equals("C"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000000000100";
		else if (bitPos.equals("4") || bitPos.equals("D"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000000001000";
		else if (bitPos.equals("5") || bitPos.equals("E"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000000010000";
		else if (bitPos.equals("6") || bitPos.equals("F"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000000100000";
		else if (bitPos.equals("7") || bitPos.equals("G"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000001000000";
		else if (bitPos.equals("8") || bitPos.equals("H"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000010000000";
		else if (bitPos.equals("9") || bitPos.equals("I"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000000100000000";
		else if (bitPos.equals("10") || bitPos.equals("J"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000001000000000";
		else if (bitPos.equals("11") || bitPos.equals("K"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000010000000000";
		else if (bitPos.equals("12") || bitPos.equals("L"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0000100000000000";
		else if (bitPos.equals("13") || bitPos.equals("M"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0001000000000000";
		else if (bitPos.equals("14") || bitPos.equals("N"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0010000000000000";
		else if (bitPos.equals("15") || bitPos.equals("O"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b0100000000000000";
		else if (bitPos.equals("16") || bitPos.equals("P"))
			strUNPACK = wrap(invUNPACK) + UNPACK.toVerilogExpr(depth + 1, outNodeName, oriOutNodeName) + " & 16'b1000000000000000";
		    
		// Without EN the masked value is returned alone. With EN a false enable yields
		// outNodeName unchanged.
		if(EN == null) return strUNPACK;
        // The EN expression is built at the same depth, while the UNPACK input is built at depth +
        // 1.
        return EN.toVerilogExpr(depth, outNodeName, oriOutNodeName) + " ? (" + strUNPACK + ") :" + outNodeName;
	}
	
	@Override
	public int calculateType() {
		// Any inversion has no effect on the reported type.
		return UNPACK.calculateType();
	}
}
