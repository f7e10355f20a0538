/*
 * Abstract base for a block whose external inputs are G, IN1 and IN2, plus an optional EN.
 * setSource shifts these one slot up onto the fields IN1, IN2 and IN3, so subclasses read G from
 * field IN1.
 */
package kr.ac.vallavo.pSET2XML_Translation;

/**
 *  세 개의 Input(G, IN1, IN2) 과 하나의 Output 을 갖는 Block.
 */
abstract class Block3to1_2 extends Block{
	public PLCUnit EN,IN1,IN2,IN3;
	PLCUnit OUT;
	
	boolean invIN1 = false;
	boolean invIN2 = false;
	boolean invIN3 = false;
	boolean invEN = false;
	
	static final String[] shape = {"EN", "G","IN1", "IN2", "ENO", "OUT"};
	
	public Block3to1_2() {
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
    	else if(part.equals("G")) {
    		this.IN1 = src;
    		this.invIN1 = inv;
    		return "";
    	}
    	else if(part.equals("IN1")) {
    		this.IN2 = src;
    		this.invIN2 = inv;
    		return "";
    	}
    	else if(part.equals("IN2")) {
    		this.IN3 = src;
    		this.invIN3 = inv;
    		return "";
    	}
    	else {
    		return part + " not among EN,G, IN1, IN2  @ " +this.getClass().getName();
    	}
    }
}
