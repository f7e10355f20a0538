/*
 * Base for single-input blocks such as ABS. setSource stores the upstream unit and inversion flag
 * for EN or IN1, and subclasses read them when printing or building expressions.
 */
package kr.ac.vallavo.pSET2XML_Translation;

abstract class Block1to1 extends Block {
   public PLCUnit EN    ;
   public PLCUnit IN1  ;
   PLCUnit OUT ;
   boolean invIN1  = false;
   boolean invEN   = false;
   /**
    * OUT and ENO are outputs, so setSource rejects them.
    */
   final static String[] shape = {"EN","IN1","ENO","OUT"};

public String[] getShape() { return shape; }

/**
 * Returns an empty string on success, otherwise a message naming the part and the class; a repeat
 * call for a port replaces its earlier source and flag.
 */
@Override
public String setSource(PLCUnit src,String part,boolean inv) { 
       if( part.equals("EN") ) {
                                  EN = src;
                                  invEN = inv;
                                  return("");
                              }
  else if( part.equals("IN1")) {
                                  IN1  = src;
                                  invIN1 = inv;
                                  return("");   }
  else       return( part+" not among EN,IN1  @ "+getClass().getName());
}

}
