/*
 * Renders a two-input less-or-equal test. toST nests IN1 and IN2 one indent deeper, and
 * toVerilogExpr joins them with <=. When EN is present, a false enable selects outNodeName, and
 * invOUT wraps the whole choice.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class LE extends Block2to1 {
	public String toST(int i,boolean inv){
		return 
			indent(i) + inv(invOUT) + inv(inv) + "LE (\n" +
			indent(i) +    "IN1  :=\n"			+ IN1.toST(i+1,invIN1) +",\n" +
			indent(i) +    "IN2  :=\n"			+ IN2.toST(i+1,invIN2) +")";
	}
	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName){
		String in1=wrap(invIN1) + IN1.toVerilogExpr(i+1,outNodeName,oriOutNodeName);
		String in2=wrap(invIN2) + IN2.toVerilogExpr(i+1,outNodeName,oriOutNodeName);
		if(EN==null)
			return wrap(invOUT, in1 + " <= " + in2) ;

		return wrap(invOUT, wrap(invEN) + EN.toVerilogExpr(i, outNodeName,oriOutNodeName) + " ? " 
    			+ in1 + " <= " + in2 +" : "+ outNodeName ); 
	}
	/**
	 * The result is boolean, so the width is reported as 0, as in the other comparison blocks
	 * here.
	 */
	public int calculateType() {
		return 0;
	}
}
