/*
 * Bitwise-negates IN1. toST adds an extra inversion mark, and toVerilogExpr puts ~ before the
 * wrapped input unless invOUT is set, which cancels it.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class NOT_NOT_BOOL extends Block1to1 {

	public String toST(int i, boolean inv) {
		return
		inv(true) + inv(invOUT) + inv(inv) + IN1.toST(i,invIN1);
	}

	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName) {
		if(EN==null)
			return (invOUT ? "" : "~") + wrap(false,wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName));
		
		// With EN, only the selected IN1 branch is negated, so a false enable yields outNodeName
		// unchanged.
		return wrap(false, wrap(invEN) + EN.toVerilogExpr(i, outNodeName,oriOutNodeName) 
				+ " ? " + (invOUT ? "" : "~") + wrap(false, wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName)) +" : "+ outNodeName ); 
	}
	public int calculateType(){
		// Like NOT, but the negation is bitwise, so the width is DEFAULTBITS instead of 0.
		return PLCInstance.DEFAULTBITS;
	}
}
