package kr.ac.vallavo.pSET2XML_Translation;

/**
 * input 하나, output 하나를 그냥 연결. EN 이 연결되어 있으면 EN 이 참일 때만 입력값을 전달
 */
class Bypass extends Block1to1{
	/**
	 * Both the block's own output negation and the caller's are prefixed.
	 */
	public String toST(int indent, boolean inv){
		return inv(invOUT) + inv(inv)+ IN1.toST(indent, invIN1);
	}
	/**
	 * Without EN the output is the input itself. With EN it becomes "EN ? IN1 : outNodeName", so
	 * the node keeps its previous value while EN is false.
	 */
	public String toVerilogExpr(int indent,  String outNodeName, String oriOutNodeName){
		if(EN == null){
			return wrap(invIN1) + IN1.toVerilogExpr(indent, outNodeName, oriOutNodeName);
		} else {
			return wrap(invEN) + EN.toVerilogExpr(indent, outNodeName, oriOutNodeName) 
					+" ? " +wrap(invIN1) + IN1.toVerilogExpr(indent, outNodeName, oriOutNodeName) +" : "+ outNodeName;
		}
	}
	public int calculateType(){
		return IN1.calculateType();
	}
}
