/*
 * Renders the larger of two inputs. toST emits a nested MAX call, while Verilog has no max
 * operator, so toVerilogExpr builds a conditional from the inputs' expressions.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class MAX2 extends Block2to1 {
	public String toST(int i,boolean inv){
		return 
			indent(i) + inv(invOUT) + inv(inv) + "MAX (\n" +
			indent(i) +    "IN1  :=\n"			+ IN1.toST(i+1,invIN1) +",\n" +
			indent(i) +    "IN2  :=\n"			+ IN2.toST(i+1,invIN2) +")";
	}
	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName){
		String in1=wrap(invIN1) + IN1.toVerilogExpr(i+1,outNodeName,oriOutNodeName);
		String in2=wrap(invIN2) + IN2.toVerilogExpr(i+1,outNodeName,oriOutNodeName);

		if(EN==null)
			return wrap(invOUT, in1 + " > " + in2  + " ? " + in1 + " : " + in2 );
		
		// With EN, the inner choice is parenthesised so that a false enable selects outNodeName.
		return wrap(invOUT, wrap(invEN) + EN.toVerilogExpr(i, outNodeName,oriOutNodeName) 
				+ " ? (" + in1 + " > " + in2  + " ? " + in1 + " : " + in2 + ") : "+ outNodeName); 
	}
	public int calculateType() {
		// Takes the wider input, e.g. widths 8 and 16 give 16.
		return max(IN1.calculateType(),IN2.calculateType());
	}
}
