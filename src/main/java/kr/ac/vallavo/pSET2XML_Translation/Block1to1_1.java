package kr.ac.vallavo.pSET2XML_Translation;

/**
 *  하나의 Input 과 하나의 Output 을 갖는 Block. EN 연결은 받지 않음.
 */
abstract class Block1to1_1 extends Block{
	public PLCUnit EN; //for EN,ENO pair
	public PLCUnit IN1;
	PLCUnit OUT;
	
	boolean invIN1 = false;
	boolean invEN = false;
	
	static final String[] shape = {"IN1"};
	
	public Block1to1_1() {
	}
	

	/**
	 * Only IN1 can be connected. EN and ENO are not listed, so setSource rejects them.
	 */
	public String[] getShape(){
		return shape;
	}

	/**
	 * Returns "" on success, or an error message naming the rejected port and this class.
	 */
	public String setSource(PLCUnit src, String part, boolean inv) {
    	if(part.equals("IN1")) {
    		this.IN1 = src;
    		this.OUT = src;
    		this.invIN1 = inv;
    		return "";
    	}
    	else {
    		return part + " not among IN1  @ " +this.getClass().getName();
    	}
    }
}
