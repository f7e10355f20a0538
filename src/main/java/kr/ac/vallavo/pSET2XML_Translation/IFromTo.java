/*
 * Marker interface for connection endpoints, holding the type strings that name the kind of
 * element an endpoint refers to.
 */
package kr.ac.vallavo.pSET2XML_Translation;

interface IFromTo {
	public static final String TYPE_FFB = "FFB";
	public static final String TYPE_LD = "LD";
	public static final String TYPE_INVARIABLE = "inVariable";
	public static final String TYPE_OUTVARIABLE = "outVariable";
}
