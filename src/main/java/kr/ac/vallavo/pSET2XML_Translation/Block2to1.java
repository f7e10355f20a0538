/*
 * Abstract base for blocks with two data inputs, an optional EN and one output. setSource stores
 * each incoming source in the field named by the port, together with its inversion flag, and
 * subclasses such as DIV read those fields when rendering.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/**
 *  두 개의 Input 과 하나의 Output 을 갖는 Block.
 */
abstract class Block2to1 extends Block{
	public PLCUnit EN; //for EN,ENO pair
	public PLCUnit IN1;
	public PLCUnit IN2;
	PLCUnit OUT;
	
	boolean invIN1 = false;
	boolean invIN2 = false;
	boolean invEN = false;
	
	static final String[] shape = {"EN", "IN1", "IN2", "ENO", "OUT"};
	
	public Block2to1() {
	}
	

	public String[] getShape(){
		return shape;
	}

	public String setSource(PLCUnit src, String part, boolean inv) {
    	if(part.equals("EN")) {
    		this.EN = src;
    		this.invEN = inv;
    		return "";
    	}
    	else if(part.equals("IN1")) {
    		this.IN1 = src;
    		this.invIN1 = inv;
    		return "";
    	}
    	else if(part.equals("IN2")) {
    		this.IN2 = src;
    		this.invIN2 = inv;
    		return "";
    	}
    	else {
    		// This branch is also reached for ENO and OUT, which are listed in shape but are never
    		// accepted as sources.
    		return part + " not among EN,IN1, IN2  @ " +this.getClass().getName();
    	}
    }
}
