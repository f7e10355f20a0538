package kr.ac.vallavo.pSET2XML_Translation;

/**
 *  세 개의 Input 과 하나의 Output 을 갖는 Block. EN 없음, 알 수 없는 포트는 무시.
 */
abstract class Block3to1_1 extends Block{
	public PLCUnit IN1,IN2,IN3;
	PLCUnit OUT;
	
	boolean invIN1 = false;
	boolean invIN2 = false;
	boolean invIN3 = false;
	boolean invEN = false;
	
	/**
	 * There is no EN port here. OUT is listed, but setSource ignores it.
	 */
	static final String[] shape = {"IN1", "IN2", "IN3", "OUT"};
	
	public Block3to1_1() {
	}
	

	public String[] getShape(){
		return shape;
	}

	/**
	 * Always returns "", so an unknown or misspelled port is dropped without being reported.
	 */
	public String setSource(PLCUnit src, String part, boolean inv) {
    	if(part.equals("IN1")) {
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
    		return "";
    	}
    }
}
