/*
 * Base for function blocks. instantiate maps a block type name to a concrete subclass, each
 * subclass names its ports through getShape, and invOUT records whether the block's output is
 * negated for the emit methods to apply.
 */
package kr.ac.vallavo.pSET2XML_Translation;

public abstract class Block extends PLCUnit {

/**
 * Tests run top to bottom and the first match wins, so specific prefixes must stay above general
 * ones: DINT_TO_BOOL before DINT_TO_, LD1SEL_ and LD2SEL_ before LD, MOVE_BOOL before MOVE_, and
 * NOT_BOOL before NOT_. For example, "DINT_TO_BOOL" yields Bypass, while "DINT_TO_REAL" yields
 * MOVE_NOT_BOOL. Any other name starting with LD becomes Ld. RS, SR, R_TRIG, F_TRIG, CTU, CTD, TON
 * and TOF must match exactly. A name that matches nothing becomes UserDefined, so null is never
 * returned.
 */
public static Block instantiate (String name,LDAParser parser) {
       if (name.startsWith("BOOL_TO_")) return new MOVE_NOT_BOOL();
  else if (name.startsWith("DINT_TO_BOOL")) return new Bypass();
  else if (name.startsWith("DINT_TO_")) return new MOVE_NOT_BOOL();
  else if (name.startsWith("REAL_TO_")) return new MOVE_NOT_BOOL();
  else if (name.startsWith("WORD_TO_")) return new MOVE_NOT_BOOL();
  else if (name.startsWith("DWORD_TO_")) return new MOVE_NOT_BOOL();
  else if (name.startsWith("LD1SEL_"	)) return new SEL_1 ();
  else if (name.startsWith("LD2SEL_"	)) return new SEL_2 ();
  else if (name.startsWith("LD"		)) return new Ld ();
  else if (name.startsWith("MOVE_BOOL")) {
        return new Bypass();
  }
  else if (name.startsWith("MOVE_"	)) return new MOVE_NOT_BOOL();
  else if (name.startsWith("INPUTPOINT")) return new Bypass_1();
  else if (name.startsWith("ABS_"	)) return new ABS ();
  else if (name.startsWith("NOT_BOOL")) return new NOT();
  else if (name.startsWith("NOT_"	)) return new NOT_NOT_BOOL();
  else if (name.startsWith("LT_"	)) return new LT  ();
  else if (name.startsWith("LE_"	)) return new LE  ();
  else if (name.startsWith("GT_"	)) return new GT  ();
  else if (name.startsWith("GE_"	)) return new GE  ();
  else if (name.startsWith("EQ_"	)) return new EQ  ();
  else if (name.startsWith("NE_"	)) return new NE  ();
  else if (name.startsWith("SEL_"	)) return new SEL ();

  else if (name.startsWith("AND2_"	)) return new AND2();
  else if (name.startsWith("AND3_"	)) return new AND3();
  else if (name.startsWith("AND4_"	)) return new AND4();
  else if (name.startsWith("OR2_"	)) return new OR2();
  else if (name.startsWith("OR3_"	)) return new OR3();
  else if (name.startsWith("OR4_"	)) return new OR4();
  else if (name.startsWith("XOR2_"	)) return new XOR();

  else if (name.startsWith("ADD2_"	)) return new ADD2();
  else if (name.startsWith("ADD3_"	)) return new ADD3();
  else if (name.startsWith("ADD4_"	)) return new ADD4();
  else if (name.startsWith("SUB_"	)) return new SUB();
  else if (name.startsWith("MUL2_"	)) return new MUL2();
  else if (name.startsWith("DIV_"	)) return new DIV();
  else if (name.startsWith("MOD_"	)) return new MOD();
  else if (name.startsWith("MIN2_"	)) return new MIN2();
  else if (name.startsWith("MAX2_"	)) return new MAX2();

  else if (name.startsWith("SHRN"	)) return new SHRN();
  else if (name.startsWith("SHLN"	)) return new SHLN();

  else if (name.equals("RS"		)) return new RS();
  else if (name.equals("SR"		)) return new SR();
  else if (name.equals("R_TRIG"	)) return new R_TRIG();
  else if (name.equals("F_TRIG"	)) return new F_TRIG();
  else if (name.equals("CTU"	)) return new CTU();
  else if (name.equals("CTD"	)) return new CTD();
  else if (name.equals("TON"	)) return new TON();
  else if (name.equals("TOF"	)) return new TOF();

  else if (name.startsWith("PACK"	)) return new PACK16();
  else if (name.startsWith("UNPACK" )) return new UNPACK16();
  else return new UserDefined ();
}

    /**
     * Port names in order, inputs and outputs together.
     */
    public abstract String[] getShape();

    public String toString() { return this.getClass().getName(); }

    /**
     * Starts false and is only ever set true here, through setInvOut; subclasses pass it to inv
     * and wrap when emitting.
     */
    boolean invOUT = false;

    public void setInvOut () { invOUT = true; }
}
