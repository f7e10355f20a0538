package kr.ac.vallavo.pSET2XML_Translation;

class NOT extends Block1to1 {

	public String toST(int i, boolean inv) {
		return
		inv(true) + inv(invOUT) + inv(inv) + IN1.toST(i,invIN1);
	}

	/**
	 * The negation is applied unconditionally and covers the whole enable ternary.
	 */
	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName) {
		if(EN==null)
			return wrap(true,wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName));
		
		return wrap(true, wrap(invEN) + EN.toVerilogExpr(i, outNodeName,oriOutNodeName) 
				+ " ? " + wrap(invIN1) + IN1.toVerilogExpr(i, outNodeName,oriOutNodeName) +" : "+ outNodeName ); 
	}
	public int calculateType(){
		return 0;
	}

}
