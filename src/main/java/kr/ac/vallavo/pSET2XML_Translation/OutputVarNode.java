/*
 * Models an output variable of a network. It holds a single source block, renders an assignment to
 * an indexed variable name in Structured Text or Verilog, and caches its bit width from the
 * source. extractInputs walks the OR table's cells whose output is this node and collects,
 * depth-first, the input variables behind each OR'd block. It caches that list in inputs, which
 * fromUDBout then reads. Nodes sort by vertical position.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OutputVarNode extends PLCUnit implements Comparable {

public final String signature = "out";
String name;
public PLCUnit from;
public int ypos;
/**
 * Cached result of extractInputs; null until its first call, after which the same list is returned
 * whatever table is passed.
 */
List<InputVarNode> inputs = null;
/**
 * Bit width last taken from the source by calculateType; 0 until then.
 */
public int bitrange = 0;
/**
 * Network index that picks the suffix in getIndexedName and getPreviousIndexedName.
 */
public int id = UNORDERED;
public int previousId = -1;
/**
 * When set, toVerilogExpr negates the whole source expression.
 */
public boolean coilInverted = false;

public String initValue;
public List<OrCell> orTable;

public OutputVarNode(String name, int ypos) {
    this.name = name;
    this.ypos = ypos;
}

public String toString() { 
    return ">" + name; 
}

public String getName() {
    return getModifiedName();
}

public String setSource(PLCUnit src, String part, boolean inv) {
	// The inversion is only reported on standard error, not applied, and part is ignored; a new
	// source replaces any earlier one.
	if(inv) System.err.println("Invertor at "+ name + "?");
    from = src;
    return "";
}
public int compareTo(Object o) throws ClassCastException {
    if (!(o instanceof OutputVarNode)) throw new ClassCastException();
    OutputVarNode oo = (OutputVarNode)o;
    // Only ypos is compared, so two different outputs on the same row compare as equal.
    if (ypos == oo.ypos) return 0;
    return ypos < oo.ypos ? -1 : 1;
}

public int fromUDBout(List<OrCell> orTable) {
    // Returns the UDBbottom of the first input, in extraction order, that has a positive one; e.g.
    // bottoms 0, 4, 7 give 4, and none positive gives 0.
    List<InputVarNode> inputs = extractInputs(orTable);
    for (InputVarNode input : inputs)
        if (input.UDBbottom > 0) return input.UDBbottom;
    return 0;
}

List<InputVarNode> extractInputs(List<OrCell> orTable) {
    if (inputs != null) return inputs;
    inputs = new LinkedList<InputVarNode>();

	for(int j = 0; j < orTable.size(); j++) {
		// isExist compares with equals against each cell's output block, so only cells driving
		// this node contribute.
		if(orTable.get(j).getOutBlock() instanceof OutputVarNode && orTable.get(j).isExist(this) == true ) {
			for(int k = 0; k < orTable.get(j).orCount; k++) {
				// A fresh list per OR'd block is appended after the earlier blocks' inputs, so the
				// result follows the cell's slot order and keeps duplicates.
				List<InputVarNode> tempInputs = new LinkedList<InputVarNode>(); // clear
       			extractInputsHelper(orTable.get(j).inBlock[k], tempInputs);
				inputs.addAll(tempInputs);
			}
		}
	}

    return inputs;
}

/**
 * Depth-first walk that appends input nodes in EN, IN1, IN2 order. An OutputVarNode is followed
 * through its from, when set, so inputs feeding another output are traced back to their own
 * sources.
 * Unrecognized types are logged and add nothing.
 */
static void extractInputsHelper(PLCUnit cur, List<InputVarNode> inputs) {

    if (cur instanceof InputVarNode) {
		// The test looks only at the first character, so a name such as "1abc" is skipped too.
		System.out.println("extractInputsHelper_InputVarNode");
        // if the 'name' of a node is a number, ignore it.
        if (!((InputVarNode)cur).getName().matches("^[0-9].*"))
            inputs.add((InputVarNode)cur);
        return;
    } else if (cur instanceof OutputVarNode) {
    	System.err.println("extractInputsHelper_OutputVarNode: " + ((OutputVarNode)cur).getName());
		System.out.println("extractInputsHelper_OutputVarNode");
        // An output with no source ends the walk there and adds nothing.
        if (((OutputVarNode)cur).from != null) extractInputsHelper(((OutputVarNode)cur).from, inputs);
        return;    
    // Deal with 'Block' instances
	} else if (cur instanceof Block1to1) {
		System.out.println("extractInputsHelper_Block1to1");
        if (((Block1to1)cur).EN != null)
            extractInputsHelper(((Block1to1)cur).EN, inputs);
        extractInputsHelper(((Block1to1)cur).IN1, inputs);
        return; 
    } else if (cur instanceof Block1to1_1) {
    	// No EN is followed for this block type, unlike Block1to1.
    	extractInputsHelper(((Block1to1_1)cur).IN1, inputs);
		System.out.println("extractInputsHelper_Block1to1_1"); 
  return;
    } else if (cur instanceof Block2to1) {
        if (((Block2to1)cur).EN != null) extractInputsHelper(((Block2to1)cur).EN, inputs);
        extractInputsHelper(((Block2to1)cur).IN1, inputs);
        extractInputsHelper(((Block2to1)cur).IN2, inputs);
        return; 
    } else if (cur instanceof Block3to1) {
        if (((Block3to1)cur).EN != null) extractInputsHelper(((Block3to1)cur).EN, inputs);
        extractInputsHelper(((Block3to1)cur).IN1, inputs);
        extractInputsHelper(((Block3to1)cur).IN2, inputs);
        extractInputsHelper(((Block3to1)cur).IN3, inputs);
        return; 
    } else if (cur instanceof Block3to1_1) {
        // Neither this type nor Block3to1_2 has its EN followed; only the three data inputs are
        // walked.
        extractInputsHelper(((Block3to1_1)cur).IN1, inputs);
        extractInputsHelper(((Block3to1_1)cur).IN2, inputs);
        extractInputsHelper(((Block3to1_1)cur).IN3, inputs);
        return; 
    } else if (cur instanceof Block3to1_2) {
        extractInputsHelper(((Block3to1_2)cur).IN1, inputs);
        extractInputsHelper(((Block3to1_2)cur).IN2, inputs);
        extractInputsHelper(((Block3to1_2)cur).IN3, inputs);
        return; 
    } else if (cur instanceof Block4to1) {
        if (((Block4to1)cur).EN != null) extractInputsHelper(((Block4to1)cur).EN, inputs);
        extractInputsHelper(((Block4to1)cur).IN1, inputs);
        extractInputsHelper(((Block4to1)cur).IN2, inputs);
        extractInputsHelper(((Block4to1)cur).IN3, inputs);
        extractInputsHelper(((Block4to1)cur).IN4, inputs);
        return; 
    } else if (cur instanceof Block16to1) {
        if (((Block16to1)cur).EN != null) {
            extractInputsHelper(((Block16to1)cur).EN, inputs);
        }
        // Bits are visited from BIT0 up to BIT15, so their inputs land in that order.
        extractInputsHelper(((Block16to1)cur).BIT0, inputs);
        extractInputsHelper(((Block16to1)cur).BIT1, inputs);
        extractInputsHelper(((Block16to1)cur).BIT2, inputs);
        extractInputsHelper(((Block16to1)cur).BIT3, inputs);
        extractInputsHelper(((Block16to1)cur).BIT4, inputs);
        extractInputsHelper(((Block16to1)cur).BIT5, inputs);
        extractInputsHelper(((Block16to1)cur).BIT6, inputs);
        extractInputsHelper(((Block16to1)cur).BIT7, inputs);
        extractInputsHelper(((Block16to1)cur).BIT8, inputs);
        extractInputsHelper(((Block16to1)cur).BIT9, inputs);
        extractInputsHelper(((Block16to1)cur).BIT10, inputs);
        extractInputsHelper(((Block16to1)cur).BIT11, inputs);
        extractInputsHelper(((Block16to1)cur).BIT12, inputs);
        extractInputsHelper(((Block16to1)cur).BIT13, inputs);
        extractInputsHelper(((Block16to1)cur).BIT14, inputs);
        extractInputsHelper(((Block16to1)cur).BIT15, inputs);
        return; 
    } else if (cur instanceof Block1to16) {
        if (((Block1to16)cur).EN != null) extractInputsHelper(((Block1to16)cur).EN, inputs);
        extractInputsHelper(((Block1to16)cur).UNPACK, inputs);
        return; 
    } 
    System.err.println("extractInputsHelper: Unknown instance: "+cur.getClass().getName());
    return;
}

/**
 * Makes a new name for a variable
 */
public String getModifiedName() {
	// For example "%QX1.0" becomes "_QX1_0"; only these two characters are replaced.
	String modifiedName = name.replace("%","_");
	modifiedName = modifiedName.replace(".","_");	
	
    return modifiedName;
}

/**
 * getIndexedName returns the name of a variable with a suffix for its network index:
 * "_sub" for id -100, "_out" for the last, unordered or 0 id, otherwise "_" + id.
 */ 
public String getIndexedName() {
	String ret = getModifiedName(); // returns modified name
	
	// For example id 3 on "%QX1.0" gives "_QX1_0_3", and id -100 gives "_QX1_0_sub".
	if (id == -100)
        ret += "_sub"; 
        else
            if (id == LAST || id == UNORDERED || id == 0) ret += "_out"; 
            else 
                if (id != UNORDERED && id != 0) ret += "_" + id;  
	
	return ret;
}

public String getPreviousIndexedName() {

    String ret = getModifiedName();
	 // An ordinary id gives id - 1, e.g. id 3 gives "name_2"; LAST uses previousId - 1 unless
	 // previousId is 1; id 1, UNORDERED, and LAST after previousId 1 get the bare name.
	 if (id != LAST && id != UNORDERED && id != 1) {
	 	ret += "_" + (id - 1); // Notice "- 1" 
	 }
	 else if (id == LAST && id != UNORDERED && previousId != 1) ret += "_" + (previousId - 1);

    return ret;
}

public String toST(int i, boolean inv) {
    // An output with no source renders as an empty string; otherwise the source is rendered one
    // level deeper with the inversion flag passed on to it.
    if (from == null) return "";
    return getIndexedName() + " :=\n" + from.toST(i+1, inv);
}

public String toVerilogExpr(int i, String outNodeName, String oriOutNodeName) {	
	
	if (from == null) return "";
    
	// The inverted coil negates the entire right-hand side, e.g. a source rendering "a" gives the
	// indexed name followed by " = !(a)".
	if(coilInverted) {
		return getIndexedName() + " = " + "!(" + from.toVerilogExpr(i+1, outNodeName, oriOutNodeName) + ")";
	}
	else {
		return getIndexedName() + " = " + from.toVerilogExpr(i+1, outNodeName, oriOutNodeName);
	}
}

public int calculateType() {
    // The source's type is cached in bitrange as well as returned. An output with no source keeps
    // its bitrange.
    if (from == null) return bitrange;
    return bitrange = from.calculateType();
}

} // class OutputVarNode
