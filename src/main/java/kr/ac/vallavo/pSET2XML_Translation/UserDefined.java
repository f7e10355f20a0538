/*
 * Holds a user-defined block's type, name, path and pin name lists. Its translation methods return
 * "" and calculateType returns 0, so the block adds nothing to generated ST or Verilog.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.util.ArrayList;
import java.util.List;

/**
 * User defined function block
 *
 */
class UserDefined extends Block
{
	public String type;
	public String name;
	public String path = "";
	public List<String> inlets = new ArrayList<String>();
	public List<String> outlets = new ArrayList<String>();
	public int y;

	public UserDefined()
	{
	}
		
	/**
	 * One unit per inlet below y: for example, y 5 with 3 inlets gives 8.
	 */
	public int getBottom()
	{
		return y + inlets.size();
	}

	public String[] getShape()
	{
		// A new empty array on each call.
		String[] empty = {};
		return empty;
	}
	
	public String toString()
	{
		return "(" + name + ") '" + type + "'\n    " + inlets + "\n    " + outlets + "\n"; 
	}
	
	/**
	 * (non-Javadoc)
	 * @see kr.ac.vallavo.pSET2XML_Translation.Block#toST()
	 */
	@Override
	public String  toST(int depth, boolean inv)
	{
		return "";
	}
	
	@Override
	public String setSource(PLCUnit src, String part, boolean inv)
	{
		return "";
	}
	
	@Override
	public String toVerilogExpr(int depth, String outNodeName, String oriOutNodeName)
	{
		return ""; 
	}
	
	@Override
	public int calculateType() {
		return 0;
	}

}
