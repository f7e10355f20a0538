package kr.ac.vallavo.pSET2XML_Translation;

/**
 *  2개의 입력(IN, N), 1개의 출력 존재
 *  쉬프트 펑션 블록들을 위한 구조. 입력포트명만 Block2to1 과 다름
 */
abstract class Block2to1_SHRN extends Block{
	public PLCUnit EN; //for EN,ENO pair
	public PLCUnit IN1;
	public PLCUnit IN2;
	PLCUnit OUT;
	
	boolean invIN1 = false;
	boolean invIN2 = false;
	boolean invEN = false;
	
	/**
	 * Shift blocks name their inputs IN and N. setSource stores IN in IN1 and N in IN2.
	 */
	static final String[] shape = {"EN", "IN", "N", "ENO", "OUT"};
	
	public Block2to1_SHRN() {
	}
	

	public String[] getShape(){
		return shape;
	}

	/**
	 * Returns "" on success. Any other name, including ENO and OUT, gets an error message.
	 */
	public String setSource(PLCUnit src, String part, boolean inv) {
    	if(part.equals("EN")) {
    		this.EN = src;
    		this.invEN = inv;
    		return "";
    	}
    	else if(part.equals("IN")) {
    		this.IN1 = src;
    		this.invIN1 = inv;
    		return "";
    	}
    	else if(part.equals("N")) {
    		this.IN2 = src;
    		this.invIN2 = inv;
    		return "";
    	}
    	else {
    		return part + " not among EN,IN, N  @ " +this.getClass().getName();
    	}
    }
}
