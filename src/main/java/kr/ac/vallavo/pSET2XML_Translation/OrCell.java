/*
 * Records one OR junction: an output block plus the blocks OR'd into it.
 */
package kr.ac.vallavo.pSET2XML_Translation;

// OrCell as 3-tuple <{1/0}, InBlock, OutBlock>
public class OrCell {

public PLCUnit inBlock[], outBlock;
public String part;
public int orCount;
public boolean inverted = false;

public OrCell(PLCUnit block) {
	inBlock = new PLCUnit[100];
	orCount = 0;
	outBlock = block;
}

public boolean addBlock(PLCUnit block) {
	// Slots fill from index 0 in call order; orCount is both the next free slot and the count of
	// filled ones.
	inBlock[orCount] = block;
	orCount++;
	return true;
}

public PLCUnit getOutBlock() {
	return outBlock;
}

public boolean isExist(PLCUnit block) {
	if(block.equals(outBlock))

		return true;
	
	else
		return false;
}
}
