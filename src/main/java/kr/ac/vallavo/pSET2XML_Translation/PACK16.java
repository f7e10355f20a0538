/*
 * Packs sixteen one-bit inputs into one value. Verilog output is a concatenation of the bits, each
 * with its own inversion, optionally gated by an enable. Structured Text output is only a quoted
 * message saying the translation is not implemented. Its type is always PLCInstance.DEFAULTBITS.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class PACK16 extends Block16to1 { 
public PACK16() { super(); }
public String toST(int i, boolean inv) {
    // The message is returned as a quoted string literal in place of ST code, whatever the indent
    // or inversion.
    return "\"FBD PACK16 is not implemented to translate into (incomplete)ST\"";
}

/**
 * Verilog puts the first element of a concatenation in the most significant position, so BIT15 is
 * listed first and BIT0 ends up least significant.
 */
public String toVerilogExpr(int i, String outNodeName, String oriOutNodeName) {

	// Each bit is rendered one indent level deeper and prefixed by wrap of its own inversion flag
	// before it is placed in the concatenation.
	String strBIT0 =  wrap(invBIT0) + BIT0.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT1 =  wrap(invBIT1) + BIT1.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT2 =  wrap(invBIT2) + BIT2.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT3 =  wrap(invBIT3) + BIT3.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT4 =  wrap(invBIT4) + BIT4.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT5 =  wrap(invBIT5) + BIT5.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT6 =  wrap(invBIT6) + BIT6.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT7 =  wrap(invBIT7) + BIT7.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT8 =  wrap(invBIT8) + BIT8.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT9 =  wrap(invBIT9) + BIT9.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT10 =  wrap(invBIT10) + BIT10.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT11 =  wrap(invBIT11) + BIT11.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT12 =  wrap(invBIT12) + BIT12.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT13 =  wrap(invBIT13) + BIT13.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT14 =  wrap(invBIT14) + BIT14.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	String strBIT15 =  wrap(invBIT15) + BIT15.toVerilogExpr(i+1, outNodeName, oriOutNodeName);;
	
    if (EN == null) { 
    	return "{"
    			+ strBIT15 + ", " + strBIT14 + ", " + strBIT13 + ", " + strBIT12 + ", " + strBIT11 + ", "
    			+ strBIT10 + ", " + strBIT9 + ", " + strBIT8 + ", " + strBIT7 + ", " + strBIT6 + ", "
    			+ strBIT5 + ", " + strBIT4 + ", " + strBIT3 + ", " + strBIT2 + ", " + strBIT1 + ", " + strBIT0
    			+ "} ";
    } 
    else {
        // With an enable, a false EN yields outNodeName, so the output holds its old value; unlike
        // the bits, EN is rendered at the caller's indent level.
        return wrap(invEN) + EN.toVerilogExpr(i, outNodeName, oriOutNodeName) + " ? " + "(" + 
        		"{"
        		+ strBIT15 + ", " + strBIT14 + ", " + strBIT13 + ", " + strBIT12 + ", " + strBIT11 + ", "
        		+ strBIT10 + ", " + strBIT9 + ", " + strBIT8 + ", " + strBIT7 + ", " + strBIT6 + ", "
        		+ strBIT5 + ", " + strBIT4 + ", " + strBIT3 + ", " + strBIT2 + ", " + strBIT1 + ", " + strBIT0
        		+ "} " + ") :" + outNodeName;
    }
}

/**
 * The width does not depend on the inputs, so they are not asked for their types.
 */
public int calculateType() { return PLCInstance.DEFAULTBITS; }

} // class PACK16
