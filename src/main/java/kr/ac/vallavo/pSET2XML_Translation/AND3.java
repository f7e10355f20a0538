/*
 * Three-input logical AND block. toST prints an AND call with IN1 to IN3 nested one level deeper,
 * and toVerilogExpr joins the inputs with "&&", optionally gated by EN.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class AND3 extends Block3to1 {
   public String toST(int level,boolean inv) {
      return indent(level)+inv(invOUT)+inv(inv)+"AND ("
      +"\n" + indent(level)+"IN1  :=\n"+ IN1.toST(level+1,invIN1)+",\n"
       + indent(level)+"IN2  :=\n"+ IN2.toST(level+1,invIN2)+",\n"
       + indent(level)+"IN3  :=\n"+ IN3.toST(level+1,invIN3)+
          ")";
   }

public String toVerilogExpr(int level,String outNodeName,String oriOutNodeName)
    { String in1 = wrap(invIN1)+IN1.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      String in2 = wrap(invIN2)+IN2.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      String in3 = wrap(invIN3)+IN3.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      // All three inputs are combined with logical "&&". With EN present, the conjunction is
      // chosen when EN holds, and outNodeName is used otherwise.
      if (EN==null)
        return wrap(invOUT,in1+" && "+in2+" && "+in3);
      else return wrap( invOUT,
                        wrap(invEN)+
                         EN.toVerilogExpr(level,outNodeName,oriOutNodeName)+
                         " ? "+
                         in1+" && "+in2+" && "+in3
                         + " : "+ outNodeName
                  );
    }

  /**
   * Only IN1's width is reported; IN2 and IN3 do not affect it.
   */
  public int calculateType() { return IN1.calculateType(); }
}
