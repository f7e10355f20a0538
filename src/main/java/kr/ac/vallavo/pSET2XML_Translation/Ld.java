/*
 * Only records a connection. setSource stores src in conn, while the shape, ST and Verilog methods
 * return null and the width is 0.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class Ld extends Block{
	public PLCUnit conn;
	public String name;
	
	public String[] getShape(){
		return null;
	}
	
	public int calculateType() {
		return 0;
	}

	public String setSource(PLCUnit src, String part, boolean inv) {
		conn = src;
		return "";
	}

	public String toST(int i, boolean inv) {
		return null;
	}

	public String toVerilogExpr(int i, String outNodeName,String oriOutNodeName) {
		return null;
	}
}
