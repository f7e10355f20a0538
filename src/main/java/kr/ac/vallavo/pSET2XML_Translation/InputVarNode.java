/*
 * Wraps one named input as a leaf node whose text form is an identifier shared by the structured
 * text and Verilog output. The constructor normalises boolean names, getModifiedName makes the
 * name identifier-safe, and getIndexedName adds a suffix chosen by id, except for numeric and hex
 * constants.
 */
package kr.ac.vallavo.pSET2XML_Translation;

public class InputVarNode extends PLCUnit {
	String name;
	public int id = UNORDERED;
	public int bitrange=0;
	public int UDBbottom=0;
	
	/**
	 * TRUE and FALSE, in any letter case, are stored as "1" and "0".
	 */
	public InputVarNode(String name){
		super();
		if(name.equalsIgnoreCase("TRUE"))
			this.name = "1";
		else if(name.equalsIgnoreCase("FALSE"))
			this.name = "0";
		else
			this.name = name;
		
	}
	/**
	 * Equality uses the modified name, so "A.B" and "A_B" count as equal.
	 */
	public boolean equals(Object o){
		if(!(o instanceof InputVarNode)) return false;
		return getName().equals(((InputVarNode)o).getName());
	}
	public String toString(){
		return "-"+this.name;
	}
	
	public String setSource(PLCUnit src,String part,boolean inv){
		return "";
	}

	public String getName(){
		return getModifiedName();
	}
	public String getModifiedName(){
		// For example, "%IX0.1" becomes "_IX0_1".
		String modifiedName = this.name.replace("%", "_");
		modifiedName = modifiedName.replace(".", "_");

		return modifiedName;
	}
	public String getIndexedName(){
		String ret = getModifiedName();
		// A literal such as "1.0" is written "1"; its dot is already "_" in ret.
		if(ret.matches("^[0-9].*") && name.endsWith(".0"))
			return ret.substring(0,ret.length()-2);
		else if(ret.startsWith("16#")){
			// Hex literals become 32-bit Verilog constants, e.g. "16#FF" gives "32'hFF"; both
			// literal branches return before any id suffix.
			String tempStr = "32'h";
			tempStr = tempStr + ret.substring(ret.indexOf("16#")+3);
			return tempStr;
		}
		// For example, name "X" with id 3 gives "X_3", and with LAST gives "X_out".
		if(id == LAST)
			ret +=  "_out";
		else if(id!=UNORDERED && id!=0)	// unvisited and origin are exceptional
			ret += "_" + id;
		
		return ret;
	}
	public String toST(int i,boolean inv){
		return indent(i)+inv(inv) + getIndexedName();
	}
	public String toVerilogExpr(int i, String outNodeName, String oriOutNodeName){
		return getIndexedName();
	}
	@Override
	public int calculateType() {
		return bitrange;
	}
}
