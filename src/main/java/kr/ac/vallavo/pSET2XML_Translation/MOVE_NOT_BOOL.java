package kr.ac.vallavo.pSET2XML_Translation;

class MOVE_NOT_BOOL extends Block1to1 {

	public String toST(int i, boolean inv) {
		return
		inv(invOUT) + inv(inv) + IN1.toST(i,invIN1);
	}

	/**
	 * Passes IN1 through, gated by EN when present. invOUT negates the passed value, not the held
	 * outNodeName.
	 */
	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName) {
		if(EN==null)
			return wrap(invOUT) + wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName);

		return wrap(invEN) +  EN.toVerilogExpr(i, outNodeName,oriOutNodeName)  
				+ " ? " + wrap(invOUT) + wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName) +" : "+ outNodeName ; 
	}
	public int calculateType(){
		// Result width is fixed to DEFAULTBITS, whatever the input width.
		return PLCInstance.DEFAULTBITS;
	}

}
