/*
 * Base for blocks that split one packed input into sixteen single-bit outputs. Only EN and UNPACK
 * can be wired through setSource, while BIT0 to BIT15 appear in the shape as outputs.
 */
package kr.ac.vallavo.pSET2XML_Translation;

abstract class Block1to16 extends Block {
   public PLCUnit EN    ;
   public PLCUnit UNPACK  ;
   /**
    * setSource never assigns the BITn fields; naming a BITn port there returns the error message.
    */
   public PLCUnit BIT0  ;
   public PLCUnit BIT1  ;

   public PLCUnit BIT2  ;
   public PLCUnit BIT3  ;
   public PLCUnit BIT4  ;

   public PLCUnit BIT5  ;
   public PLCUnit BIT6  ;
   public PLCUnit BIT7  ;

   public PLCUnit BIT8  ;
   public PLCUnit BIT9  ;
   public PLCUnit BIT10;

   public PLCUnit BIT11 ;
   public PLCUnit BIT12;
   public PLCUnit BIT13 ;

   public PLCUnit BIT14 ;
   public PLCUnit BIT15 ;

   boolean invUNPACK  = false;
   boolean invEN   = false;

   /**
    * Inputs EN and UNPACK come first, then the outputs ENO and BIT0 to BIT15.
    */
   final static String[] shape = {"EN","UNPACK","ENO","BIT0","BIT1","BIT2","BIT3","BIT4","BIT5","BIT6",
                                  "BIT7","BIT8","BIT9","BIT10","BIT11","BIT12","BIT13","BIT14","BIT15"};

public String[] getShape() { return shape; }

/**
 * Returns an empty string on success, otherwise a message naming the part and the class; it does
 * not throw.
 */
@Override
public String setSource(PLCUnit src,String part,boolean inv) { 
       if( part.equals("EN") ) {
                                  EN = src;
                                  invEN = inv;
                                  return("");
                              }
  else if( part.equals("UNPACK")) {
                                  UNPACK  = src;
                                  invUNPACK = inv;
                                  return("");   }
   else       return( part+" not among EN,UNPACK  @ "+getClass().getName());
}
}
