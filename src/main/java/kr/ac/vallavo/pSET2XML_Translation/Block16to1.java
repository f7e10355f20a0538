/*
 * Base for blocks that combine sixteen single-bit inputs into one packed output. setSource wires
 * an upstream unit and its inversion flag into EN or one of BIT0 to BIT15, and subclasses read
 * those fields when generating code.
 */
package kr.ac.vallavo.pSET2XML_Translation;

abstract class Block16to1 extends Block {
   public PLCUnit EN    ;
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
   public PLCUnit BIT10 ;
   public PLCUnit BIT11 ;

   public PLCUnit BIT12 ;
   public PLCUnit BIT13 ;
   public PLCUnit BIT14 ;

   public PLCUnit BIT15 ;
   /**
    * Not assigned by setSource, which rejects "PACK" as a part name.
    */
   PLCUnit PACK ;

   /**
    * Each flag pairs with the BITn field of the same number. It stays false unless setSource is
    * called with inv true for that port.
    */
   boolean invBIT0  = false;
   boolean invBIT1  = false;
   boolean invBIT2  = false;

   boolean invBIT3  = false;
   boolean invBIT4  = false;
   boolean invBIT5  = false;

   boolean invBIT6  = false;
   boolean invBIT7  = false;
   boolean invBIT8  = false;

   boolean invBIT9  = false;
   boolean invBIT10 = false;
   boolean invBIT11 = false;

   boolean invBIT12 = false;
   boolean invBIT13 = false;
   boolean invBIT14 = false;

   boolean invBIT15 = false;
   boolean invEN    = false;

   /**
    * The seventeen wirable inputs, EN and BIT0 to BIT15, come first, followed by the ENO and PACK
    * outputs, 19 names in all.
    */
   final static String[] shape = {"EN","BIT0","BIT1","BIT2","BIT3","BIT4","BIT5","BIT6","BIT7","BIT8",
                                  "BIT9","BIT10","BIT11","BIT12","BIT13","BIT14","BIT15","ENO","PACK"};

public String[] getShape() { return shape; }

/**
 * Returns an empty string on success, or a message naming the rejected part and the class; it does
 * not throw, so callers must check the result. Matching is case-sensitive, and a null part throws
 * NullPointerException from equals. Wiring the same port again overwrites both the earlier source
 * and its flag.
 */
@Override
public String setSource(PLCUnit src,String part,boolean inv) { 
       if( part.equals("EN") ) {
                                  EN = src;
                                  invEN = inv;
                                  return("");
                              }
  else if( part.equals("BIT0")) {
                                  // Source and flag are always stored together, so rewiring a port
                                  // never leaves a stale inversion from an earlier call.
                                  BIT0  = src;
                                  invBIT0 = inv;
                                  return("");   }
  else if( part.equals("BIT1")) {
                                  BIT1 = src;
                                  invBIT1 = inv;
                                  return("");      }
  else if( part.equals("BIT2")) {
                                  BIT2 = src;
                                  invBIT2 = inv;
                                  return("");      }
  else if( part.equals("BIT3")) {
                                  BIT3 = src;
                                  invBIT3 = inv;
                                  return("");   }
  else if( part.equals("BIT4")) {
                                  BIT4 = src;
                                  invBIT4 = inv;
                                  return("");      }
  else if( part.equals("BIT5")) {
                                  BIT5 = src;
                                  invBIT5 = inv;
                                  return("");      }
  else if( part.equals("BIT6"))   {
                                  BIT6  = src;
                                  invBIT6 = inv;
                                  return("");   }
  else if( part.equals("BIT7")) {
                                  BIT7 = src;
                                  invBIT7 = inv;
                                  return("");      }
  else if( part.equals("BIT8")) {
                                  BIT8 = src;
                                  invBIT8 = inv;
                                  return("");      }
  else if( part.equals("BIT9")) {
                                  BIT9 = src;
                                  invBIT9 = inv;
                                  return("");   }
  else if( part.equals("BIT10")) {
                                  BIT10 = src;
                                  invBIT10 = inv;
                                  return("");      }
  else if( part.equals("BIT11")) {
                                  BIT11 = src;
                                  invBIT11 = inv;
                                  return("");      }
  else if( part.equals("BIT12")) {
                                  BIT12 = src;
                                  invBIT12 = inv;
                                  return("");   }
  else if( part.equals("BIT13")) {
                                  BIT13 = src;
                                  invBIT13 = inv;
                                  return("");      }
  else if( part.equals("BIT14")) {
                                  BIT14 = src;
                                  invBIT14 = inv;
                                  return("");      }
  else if( part.equals("BIT15"))   {
                                  // BIT15 is the last accepted name. Anything else, including the
                                  // ENO and PACK names from the shape, falls through to the error
                                  // message.
                                  BIT15  = src;
                                  invBIT15 = inv;
                                  return("");   }
   else       return( part+" not among EN,BIT0,BIT1,BIT2,BIT3,BIT4,BIT5,BIT6,BIT7,BIT8,BIT9,BIT10,BIT11,BIT12,BIT13,BIT14,BIT15  @ "+getClass().getName());
}






}
