package kr.ac.vallavo.pSET2XML_Translation;

/**
 * EN 연결 없이 input 하나, output 하나만을 갖는 경우, 그냥 연결
 */
class Bypass_1 extends Block1to1_1{
	public String toST(int indent, boolean inv){
		return inv(invOUT) + inv(inv)+ IN1.toST(indent, invIN1);
	}
	/**
	 * The parentheses keep the result a single operand inside a larger expression.
	 */
	public String toVerilogExpr(int indent,  String outNodeName, String oriOutNodeName){
			return "(" + wrap(invIN1) + IN1.toVerilogExpr(indent, outNodeName, oriOutNodeName) + ")";
	}
	public int calculateType(){
		return IN1.calculateType();
	}
}
