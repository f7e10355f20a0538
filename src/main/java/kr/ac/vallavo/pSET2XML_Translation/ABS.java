/*
 * Models an absolute-value block with one input. toST prints it as an ABS call with IN1 nested one
 * indent level deeper, toVerilogExpr builds a conditional Verilog expression, and calculateType
 * reports a fixed width.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class ABS extends Block1to1 {
  public String toST(int level,boolean inv) {
    // In Verilog a negative IN1 gives the "(~IN1 + 1'b1)" branch. invIN1 is applied to the chosen
    // value only, not to the ">= 0" test.
    return indent(level)+inv(invOUT)+inv(inv)+"ABS (\n"+
    indent(level)+"IN1  :=\n"+IN1.toST(level+1,invIN1)+")";
}

/**
 * A negative value is negated in two's complement: 4-bit 1101 (-3) becomes 0010 + 1 = 0011 (3).
 * IN1's expression is generated three times, each at the same level. With EN present, the result
 * is chosen when EN holds, and outNodeName is used otherwise.
 */
public String toVerilogExpr(int level,String outNodeName,String oriOutNodeName)
    { if (EN==null)
        return wrap(invOUT,IN1.toVerilogExpr(level,outNodeName,oriOutNodeName)+" >= 0 ? "+wrap(invIN1)+IN1.toVerilogExpr(level,outNodeName,oriOutNodeName)+" : "+wrap(invIN1)+"(~"+IN1.toVerilogExpr(level,outNodeName,oriOutNodeName)+" + 1'b1)");
      else 
        return (
          wrap(false,
              wrap(invEN)+
              EN.toVerilogExpr(level,outNodeName,oriOutNodeName)+
              " ? "+
              wrap(invOUT,IN1.toVerilogExpr(level,outNodeName,oriOutNodeName)+" >= 0 ? "+wrap(invIN1)+IN1.toVerilogExpr(level,outNodeName,oriOutNodeName)+" : "+wrap(invIN1)+"(~"+IN1.toVerilogExpr(level,outNodeName,oriOutNodeName)+" + 1'b1)")
              + " : "+ outNodeName 
              ));
      }
  /**
   * The width does not depend on IN1's width; it is always PLCInstance.DEFAULTBITS.
   */
  public int calculateType() { 
      return PLCInstance.DEFAULTBITS; }
}
