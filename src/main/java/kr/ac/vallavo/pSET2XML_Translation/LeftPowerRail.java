/*
 * Produces nothing: setSource, toST and toVerilogExpr return null and calculateType returns 0, so
 * the node contributes no text or width.
 */
package kr.ac.vallavo.pSET2XML_Translation;

public class LeftPowerRail extends PLCUnit {
	String name;
	
	public int calculateType() {
		return 0;
	}
	public String setSource(PLCUnit src, String part, boolean inv) {
		return null;
	}
	@Override
	public String toST(int i, boolean inv) {
		return null;
	}
	@Override
	public String toVerilogExpr(int i,String outNodeName,String oriOutNodeName) {
		return null;
	}
}
