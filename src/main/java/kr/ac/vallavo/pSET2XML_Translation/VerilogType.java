package kr.ac.vallavo.pSET2XML_Translation;

// wrapper of Type class
// type has bit range instead of word types (boolean, word, and real)
class VerilogType extends Type
{
    public String type = "";
    public int bitrange = 0;
    public int endid = 0;

	public VerilogType(String type, Type t)
	{
		this.type = type;
		// The width comes from PLCInstance.toBitrange; the inherited valueType stays empty and the
		// kind is held in type.
		bitrange = PLCInstance.toBitrange(t);
		// BOOL values come as TRUE/FALSE, which Verilog takes as 1/0.
		initValue = t.initValue.equalsIgnoreCase("TRUE") ? "1" : t.initValue.equalsIgnoreCase("FALSE") ? "0" : t.initValue;
		// Only reg gets a default initial value of "0"; other kinds keep an empty one.
		if (type.equalsIgnoreCase("reg") && initValue.equals("")) initValue = "0";
	}

	public String toString() {
        return type + " " + bitrange + " _" + endid + "_ '" + initValue + "'\n";
	}
}
