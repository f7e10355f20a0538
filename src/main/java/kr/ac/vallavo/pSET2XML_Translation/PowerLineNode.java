/*
 * Declares a class that has no fields, methods or behaviour of its own.
 */
package kr.ac.vallavo.pSET2XML_Translation;

public class PowerLineNode {
}
