/*
 * Three-input addition block. toST prints an ADD call with IN1 to IN3 nested one level deeper,
 * toVerilogExpr chains the inputs with "+", and calculateType widens the result to hold the sum.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class ADD3 extends Block3to1 {
   public String toST(int level,boolean inv) {
      return indent(level)+inv(invOUT)+inv(inv)+"ADD ("
      +"\n" + indent(level)+"IN1  :=\n"+ IN1.toST(level+1,invIN1)+",\n"
       + indent(level)+"IN2  :=\n"+ IN2.toST(level+1,invIN2)+",\n"
       + indent(level)+"IN3  :=\n"+ IN3.toST(level+1,invIN3)+
          ")";
   }

public String toVerilogExpr(int level,String outNodeName,String oriOutNodeName)
    { String in1 = wrap(invIN1)+IN1.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      String in2 = wrap(invIN2)+IN2.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      String in3 = wrap(invIN3)+IN3.toVerilogExpr(level+1,outNodeName,oriOutNodeName);
      // With EN, the sum is selected only when EN holds, and outNodeName is used otherwise; invOUT
      // wraps the entire conditional in both branches.
      if (EN==null)
        return wrap(invOUT,in1+" + "+in2+" + "+in3);
      else return wrap( invOUT,
                        wrap(invEN)+
                         EN.toVerilogExpr(level,outNodeName,oriOutNodeName)+
                         " ? "+
                         in1+" + "+in2+" + "+in3
                         + " : "+ outNodeName 
                  );
    }

  /**
   * Two extra bits cover a three-way sum: three 8-bit inputs reach 3 × 255 = 765, which fits in
   * max 8 + 2 = 10 bits.
   */
  public int calculateType() { return max(IN1.calculateType(),IN2.calculateType(),IN3.calculateType())+2; }
}
