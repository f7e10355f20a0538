/*
 * Two-input logical AND block. toST prints an AND call with both inputs nested one level deeper,
 * and toVerilogExpr joins them with Verilog "&&", optionally gated by EN.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class AND2 extends Block2to1 {
    public String toST(int level,boolean inv) {
      return indent(level)+inv(invOUT)+inv(inv)+"AND ("
      +"\n" + indent(level)+"IN1  :=\n"+ IN1.toST(level+1,invIN1)+",\n"
       + indent(level)+"IN2  :=\n"+ IN2.toST(level+1,invIN2)+
          ")";
   }

  public String toVerilogExpr(int level,String outNodeName,String oriOutNodeName)
    { String in1 = wrap(invIN1)+IN1.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      String in2 = wrap(invIN2)+IN2.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      // "&&" is logical, not bitwise, so multi-bit inputs count as true when any bit is set. With
      // EN present, outNodeName is used when EN is false.
      if (EN==null)
        return wrap(invOUT,in1+" && "+in2);
      else return wrap( invOUT,
                        wrap(invEN)+
                         EN.toVerilogExpr(level,outNodeName,oriOutNodeName)+
                         " ? "+
                         in1+" && "+in2
                         + " : "+ outNodeName
                  );
    }

  /**
   * The width comes from IN1 alone; IN2's width is not consulted.
   */
  public int calculateType() { return IN1.calculateType(); }
}
