package kr.ac.vallavo.pSET2XML_Translation;

/**
 * Variant whose Verilog form takes a bit width instead of the output node names.
 */
abstract class InternalStateBlock extends UserDefined{
	public abstract String toVerilogExpr(int i, int bits);

}
