/*
 * Two-input addition block. toST prints an ADD call with IN1 and IN2 nested one level deeper,
 * toVerilogExpr joins both inputs with "+", and calculateType gives the bit width of the sum.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class ADD2 extends Block2to1 {
   public String toST(int level,boolean inv) {
      return indent(level)+inv(invOUT)+inv(inv)+"ADD ("
      +"\n" + indent(level)+"IN1  :=\n"+ IN1.toST(level+1,invIN1)+",\n"
       + indent(level)+"IN2  :=\n"+ IN2.toST(level+1,invIN2)+
          ")";
   }

public String toVerilogExpr(int level,String outNodeName,String oriOutNodeName)
    { String in1 = wrap(invIN1)+IN1.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      String in2 = wrap(invIN2)+IN2.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      // Without EN the sum is emitted directly. With EN, the sum is chosen when EN holds and
      // outNodeName is used otherwise, and invOUT wraps the whole conditional.
      if (EN==null)
        return wrap(invOUT,in1+" + "+in2);
      else return wrap( invOUT,
                        wrap(invEN)+
                         EN.toVerilogExpr(level,outNodeName,oriOutNodeName)+
                         " ? "+
                         in1+" + "+in2
                         + " : "+ outNodeName 
                  );
    }

  /**
   * One extra bit holds the carry: 8-bit and 16-bit inputs give 17, since 65535 + 255 needs 17
   * bits.
   */
  public int calculateType() { return max(IN1.calculateType(),IN2.calculateType())+1; }
}
