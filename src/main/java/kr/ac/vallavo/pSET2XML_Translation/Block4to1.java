/*
 * Abstract base for blocks with four data inputs and an optional EN. Each call to setSource fills
 * one field and its inversion flag by port name. Ports it does not know produce a message naming
 * the block class, and an empty string means the connection was accepted.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/**
 *  네 개의 Input 과 하나의 Output 을 갖는 Block.
 */
abstract class Block4to1 extends Block{
	public PLCUnit EN; //for EN,ENO pair
	public PLCUnit IN1;
	public PLCUnit IN2;
	public PLCUnit IN3;
	public PLCUnit IN4;
	PLCUnit OUT;
	
	boolean invIN1 = false;
	boolean invIN2 = false;
	boolean invIN3 = false;
	boolean invIN4 = false;
	boolean invEN = false;
	
	/**
	 * The order follows the block's pins: enable, the four inputs, then ENO and OUT.
	 */
	static final String[] shape = {"EN", "IN1", "IN2", "IN3","IN4", "ENO", "OUT"};
	
	public Block4to1() {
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
    	else if(part.equals("IN3")) {
    		this.IN3 = src;
    		this.invIN3 = inv;
    		return "";
    	}
    	else if(part.equals("IN4")) {
    		this.IN4 = src;
    		this.invIN4 = inv;
    		return "";
    	}
    	else {
    		// This also covers ENO and OUT, which describe outputs and cannot take a source.
    		return part + " not among EN,IN1, IN2, IN3, IN4  @ " +this.getClass().getName();
    	}
    }
}
