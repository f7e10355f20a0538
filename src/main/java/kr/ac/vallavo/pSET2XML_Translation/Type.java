/*
 * Holds a value type name and its initial value, printed as type 'init' and a newline.
 */
package kr.ac.vallavo.pSET2XML_Translation;

class Type
{
    public String valueType = "";
    public String initValue = "";

	public Type()
	{
	}
	
	public Type(String t, String i)
	{
		valueType = t;
		initValue = i;
	}
	
	public String toString() {
		return valueType + " '" + initValue + "'\n";
	}
}
