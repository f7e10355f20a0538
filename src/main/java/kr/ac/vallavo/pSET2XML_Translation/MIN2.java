/*
 * Renders the smaller of two inputs. toST emits a nested MIN call, and toVerilogExpr builds the
 * conditional a < b ? a : b from the inputs' Verilog forms.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class MIN2 extends Block2to1 {
	public String toST(int i,boolean inv){
		return 
			indent(i) + inv(invOUT) + inv(inv) + "MIN (\n" +
			indent(i) +    "IN1  :=\n"			+ IN1.toST(i+1,invIN1) +",\n" +
			indent(i) +    "IN2  :=\n"			+ IN2.toST(i+1,invIN2) +")";
	}
	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName){
		String in1=wrap(invIN1) + IN1.toVerilogExpr(i+1,outNodeName,oriOutNodeName);
		String in2=wrap(invIN2) + IN2.toVerilogExpr(i+1,outNodeName,oriOutNodeName);
		if(EN==null)
			return wrap(invOUT, in1 + " < " + in2  + " ? " + in1 + " : " + in2 );
		// With EN, the inner choice is parenthesised so that a false enable selects outNodeName.
		return wrap(invOUT, wrap(invEN ) + EN.toVerilogExpr(i, outNodeName,oriOutNodeName) 
				+ " ? (" + in1 + " < " + in2  + " ? " + in1 + " : " + in2 + ") : "+ outNodeName ); 
	}
	public int calculateType() {
		int tin1 = IN1.calculateType();
		int tin2 = IN2.calculateType();
		// Takes the narrower input, e.g. widths 8 and 16 give 8.
		return tin1>tin2?tin2:tin1;
	}
}
