/*
 * Holds one Verilog declaration and prints it as a single line.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class VarDecl
{
    public String name = "";   // variable name
    public String type = "";   // input / output / reg / wire
    public int bitrange = 0;

    public VarDecl(String name, String type, int bitrange)
    {
        this.name = name;
        this.type = type;
        this.bitrange = bitrange;
    }
	public String toString() {
        // Bitrange 0 prints no range; type reg, bitrange 7 and name x give reg, then a tab, [7:0],
        // a tab, and x;.
        if(bitrange == 0)
            return type + " \t\t" + name + ";\n";
        return type + " \t[" + bitrange + ":0]\t" + name + ";\n";
	}
}
