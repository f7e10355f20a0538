/*
 * Renders a two-input division block either as an ST DIV call with named IN1 and IN2 arguments or
 * as a Verilog / expression. Its type is the wider of the two input types.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class DIV extends Block2to1{
	public String toST(int indent, boolean inv){
		String result = "";
		result += indent(indent) + inv(invOUT) + inv(inv);
		result += "DIV (\n";
		
		result += indent(indent) + "IN1  :=\n";
		result += IN1.toST(indent+1, invIN1) + ",\n";
		result += indent(indent) + "IN2  :=\n";
		result += IN2.toST(indent+1, invIN2)+")";
		return result;
	}
	public String toVerilogExpr(int indent,  String outNodeName, String oriOutNodeName){
		String in1 = wrap(invIN1) + IN1.toVerilogExpr(indent+1, outNodeName, oriOutNodeName);
		String in2 = wrap(invIN2) + IN2.toVerilogExpr(indent+1, outNodeName, oriOutNodeName);
		// Without EN the output is the plain quotient, such as a / b. With EN it becomes en ? a /
		// b : outNodeName, so the output node is kept when EN is false.
		if(EN == null){ 
			return wrap(invOUT, in1 + " / "+ in2);
		}
		else{
			return wrap(invOUT, wrap(invEN) + EN.toVerilogExpr(indent, outNodeName, oriOutNodeName)+ " ? " + in1+" / "+ in2 + " : "+ outNodeName);
		}
	}
	
	public int calculateType(){
		return max(IN1.calculateType(), IN2.calculateType());
	}
}
