package kr.ac.vallavo.pSET2XML_Translation;

class NOT extends Block1to1 {

	public String toST(int i, boolean inv) {
		return
		inv(true) + inv(invOUT) + inv(inv) + IN1.toST(i,invIN1);
	}

	/**
	 * The negation, cancelled by invOUT, covers IN1 only, so with EN false the output keeps
	 * outNodeName.
	 */
	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName) {
		if(EN==null)
			return wrap(!invOUT,wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName));
		
		return wrap(false, wrap(invEN) + EN.toVerilogExpr(i, outNodeName,oriOutNodeName) 
				+ " ? " + wrap(!invOUT, wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName)) +" : "+ outNodeName ); 
	}
	public int calculateType(){
		return 0;
	}

}
