/*
 * Abstract base for blocks with three data inputs and an optional EN. setSource stores each source
 * and its inversion flag under the port's name, returning an empty string on success and,
 * otherwise, an error message that names the concrete block class.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/**
 *  세 개의 Input 과 하나의 Output 을 갖는 Block.
 */
abstract class Block3to1 extends Block{
	public PLCUnit EN; //for EN,ENO pair
	public PLCUnit IN1;
	public PLCUnit IN2;
	public PLCUnit IN3;
	PLCUnit OUT;
	
	boolean invIN1 = false;
	boolean invIN2 = false;
	boolean invIN3 = false;
	boolean invEN = false;
	
	/**
	 * Lists every port in order, but only EN and IN1 to IN3 are accepted by setSource.
	 */
	static final String[] shape = {"EN", "IN1", "IN2", "IN3", "ENO", "OUT"};
	
	public Block3to1() {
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
    	else {
    		// A non-empty result reports the failed connection to the caller instead of throwing.
    		return part + " not among EN,IN1, IN2, IN3  @ " +this.getClass().getName();
    	}
    }
}
